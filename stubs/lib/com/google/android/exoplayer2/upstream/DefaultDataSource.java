// Stand-in for ExoPlayer 2.16.1's DefaultDataSource (not served by any registry): its factory over an HTTP one.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSource {

    public static final class Factory {
        final Context context;
        final DefaultHttpDataSource.Factory upstreamFactory;

        public Factory(Context context, DefaultHttpDataSource.Factory upstreamFactory) {
            this.context = context;
            this.upstreamFactory = upstreamFactory;
        }
    }
}
