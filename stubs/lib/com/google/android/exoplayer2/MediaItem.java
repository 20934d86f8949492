// Stand-in for ExoPlayer 2.16.1's MediaItem and MediaItem.Builder (not served by any registry).
package com.google.android.exoplayer2;

import android.net.Uri;

/**
 * Builder keeps only a URI, and build() gives a MediaItem whose localConfiguration is null when no
 * URI was set.
 */
public final class MediaItem {

    public static final class LocalConfiguration {
        public final Uri uri;

        LocalConfiguration(Uri uri) {
            this.uri = uri;
        }
    }

    public static final class Builder {
        private Uri uri;

        public Builder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public MediaItem build() {
            return new MediaItem(uri == null ? null : new LocalConfiguration(uri));
        }
    }

    public final LocalConfiguration localConfiguration;

    private MediaItem(LocalConfiguration localConfiguration) {
        this.localConfiguration = localConfiguration;
    }
}
