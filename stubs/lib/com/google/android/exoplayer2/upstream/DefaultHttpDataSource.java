// Stand-in for ExoPlayer 2.16.1's DefaultHttpDataSource (not served by any registry): its factory's user agent.
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSource {

    public static final class Factory {
        String userAgent;

        public Factory setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }
    }
}
