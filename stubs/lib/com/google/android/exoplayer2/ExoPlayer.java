// Stand-in for ExoPlayer 2.16.1's ExoPlayer and ExoPlayer.Builder (not served by any registry).
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.source.MediaSource;

/**
 * Builder makes one SimpleExoPlayer for its context, and a second build() throws
 * IllegalStateException.
 */
public interface ExoPlayer extends Player {

    void setMediaSource(MediaSource mediaSource);

    final class Builder {
        private final Context context;
        private boolean buildCalled;

        public Builder(Context context) {
            this.context = context;
        }

        public ExoPlayer build() {
            if (buildCalled) {
                throw new IllegalStateException();
            }
            buildCalled = true;
            return new SimpleExoPlayer(context);
        }
    }
}
