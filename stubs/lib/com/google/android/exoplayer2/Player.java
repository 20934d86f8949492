// Stand-in for ExoPlayer 2.16.1's Player (not served by any registry): the members MusicService calls.
package com.google.android.exoplayer2;

/**
 * Declares the playback-state and repeat-mode constants, the three listener callbacks, and the
 * control and query calls that MusicService uses on a player.
 */
public interface Player {

    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    int REPEAT_MODE_OFF = 0;
    int REPEAT_MODE_ONE = 1;

    interface Listener {
        default void onIsPlayingChanged(boolean isPlaying) {
        }

        default void onPlaybackStateChanged(int playbackState) {
        }

        default void onPlayerError(PlaybackException error) {
        }
    }

    void addListener(Listener listener);

    void prepare();

    int getPlaybackState();

    int getPlaybackSuppressionReason();

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    boolean isPlaying();

    void setRepeatMode(int repeatMode);

    void seekTo(int mediaItemIndex, long positionMs);

    int getCurrentMediaItemIndex();

    long getCurrentPosition();

    long getDuration();

    PlaybackParameters getPlaybackParameters();

    void release();
}
