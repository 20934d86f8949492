// Stand-in for ExoPlayer 2.16.1's MediaSource (not served by any registry).
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;

public interface MediaSource {

    MediaItem getMediaItem();
}
