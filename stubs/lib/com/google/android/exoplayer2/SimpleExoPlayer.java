// Stand-in for ExoPlayer 2.16.1's SimpleExoPlayer (not served by any registry). No audio output: it opens the
// source's local file, takes the duration from a WAV header (unknown for other files), and advances the position
// with SystemClock.elapsedRealtime() while it plays. A missing or unreadable file ends prepare() in an error.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The position is basePositionMs plus the time elapsed since playingSinceMs, which is -1 while not
 * playing. Each play, seek or repeat change rebases that value and reschedules endCheck on the
 * handler of the creating thread. endCheck moves the player to STATE_ENDED once the position
 * reaches the duration. REPEAT_MODE_ONE wraps the position instead and posts no end check. State
 * changes reach listeners at once, but the step to READY and any errors are posted to the handler.
 */
public class SimpleExoPlayer implements ExoPlayer {

    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable endCheck = this::checkEnd;
    private MediaSource mediaSource;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private long durationMs = TIME_UNSET;
    private long basePositionMs;
    private long playingSinceMs = -1;

    SimpleExoPlayer(Context context) {
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void setMediaSource(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        basePositionMs = 0;
        playingSinceMs = -1;
        setState(STATE_IDLE);
    }

    @Override
    public void prepare() {
        if (mediaSource == null || playbackState != STATE_IDLE) {
            return;
        }
        // Reads the file synchronously on the calling thread, whereas the real player loads media
        // on its own playback thread.
        File file = new File(mediaSource.getMediaItem().localConfiguration.uri.getPath());
        try (InputStream in = new FileInputStream(file)) {
            durationMs = wavDurationMs(in);
        } catch (IOException e) {
            PlaybackException error = new PlaybackException("Source error", e, PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND);
            handler.post(() -> {
                for (Listener listener : listeners) {
                    listener.onPlayerError(error);
                }
            });
            return;
        }
        setState(STATE_BUFFERING);
        handler.post(() -> {
            if (playbackState == STATE_BUFFERING) {
                boolean wasPlaying = isPlaying();
                setState(STATE_READY);
                playingChanged(wasPlaying);
            }
        });
    }

    /**
     * Duration of a RIFF/WAVE file from its fmt byte rate and data size; unknown for anything else.
     */
    private static long wavDurationMs(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(in);
        byte[] tag = new byte[4];
        if (data.read(tag) != 4 || !new String(tag, "US-ASCII").equals("RIFF")) {
            return TIME_UNSET;
        }
        data.skipBytes(4);
        if (data.read(tag) != 4 || !new String(tag, "US-ASCII").equals("WAVE")) {
            return TIME_UNSET;
        }
        long byteRate = 0;
        while (data.read(tag) == 4) {
            int size = Integer.reverseBytes(data.readInt());
            String id = new String(tag, "US-ASCII");
            if (id.equals("fmt ")) {
                data.skipBytes(8);
                byteRate = Integer.reverseBytes(data.readInt()) & 0xFFFFFFFFL;
                data.skipBytes(size - 12);
            } else if (id.equals("data")) {
                return byteRate == 0 ? TIME_UNSET : (size & 0xFFFFFFFFL) * 1000 / byteRate;
            } else {
                data.skipBytes(size);
            }
        }
        return TIME_UNSET;
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public int getPlaybackSuppressionReason() {
        // This is fixed at 0 (none), whereas the real player reports a reason such as the
        // transient loss of audio focus.
        return 0;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        boolean wasPlaying = isPlaying();
        this.playWhenReady = playWhenReady;
        playingChanged(wasPlaying);
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public boolean isPlaying() {
        return playWhenReady && playbackState == STATE_READY;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        basePositionMs = getCurrentPosition();
        playingSinceMs = playingSinceMs < 0 ? -1 : SystemClock.elapsedRealtime();
        this.repeatMode = repeatMode;
        scheduleEnd();
    }

    @Override
    public void seekTo(int mediaItemIndex, long positionMs) {
        // The stub ignores mediaItemIndex, whereas the real player seeks within the given item of
        // its playlist.
        basePositionMs = positionMs;
        playingSinceMs = playingSinceMs < 0 ? -1 : SystemClock.elapsedRealtime();
        scheduleEnd();
    }

    @Override
    public int getCurrentMediaItemIndex() {
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        long position = basePositionMs + (playingSinceMs < 0 ? 0 : SystemClock.elapsedRealtime() - playingSinceMs);
        if (durationMs == TIME_UNSET) {
            return position;
        }
        return repeatMode == REPEAT_MODE_ONE && durationMs > 0 ? position % durationMs : Math.min(position, durationMs);
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return PlaybackParameters.DEFAULT;
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        mediaSource = null;
        playbackState = STATE_IDLE;
        playingSinceMs = -1;
    }

    private void setState(int state) {
        if (playbackState != state) {
            playbackState = state;
            for (Listener listener : listeners) {
                listener.onPlaybackStateChanged(state);
            }
        }
    }

    private void playingChanged(boolean wasPlaying) {
        boolean playing = isPlaying();
        if (playing == wasPlaying) {
            return;
        }
        if (playing) {
            playingSinceMs = SystemClock.elapsedRealtime();
        } else {
            basePositionMs = getCurrentPosition();
            playingSinceMs = -1;
        }
        scheduleEnd();
        for (Listener listener : listeners) {
            listener.onIsPlayingChanged(playing);
        }
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endCheck);
        if (isPlaying() && durationMs != TIME_UNSET && repeatMode != REPEAT_MODE_ONE) {
            handler.postDelayed(endCheck, Math.max(0, durationMs - getCurrentPosition()));
        }
    }

    private void checkEnd() {
        if (isPlaying() && getCurrentPosition() >= durationMs) {
            basePositionMs = durationMs;
            playingSinceMs = -1;
            setState(STATE_ENDED);
            for (Listener listener : listeners) {
                listener.onIsPlayingChanged(false);
            }
        }
    }
}
