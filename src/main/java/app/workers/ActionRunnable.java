/*
 * Runs one of several deferred actions chosen by taskType, casting target and argument to the
 * types that branch expects, so a mismatched pair throws ClassCastException when run. Types 0 and
 * 3 report disabled audio or video counters, and 4 reports a video codec error. Type 1 finishes a
 * pending flush of an asynchronous codec and restarts it, and 2 applies a seek table to a
 * progressive period. Every other value arms a one-shot camera preview callback. The runnable
 * keeps no state beyond its three final fields.
 */
package app.workers;

import android.hardware.Camera;
import android.media.MediaCodec;

import camera.CameraHandle;
import camera.CameraSession;
import camera.FrameCallback;
import decoder.CodecCounters;
import extractor.SeekTable;
import mediacodec.AsyncCodecCallback;
import source.ProgressivePeriod;
import source.ProgressiveSource;
import video.VideoEventListener;

public final class ActionRunnable implements Runnable {

    public final Object target;

    public final Object argument;

    /**
     * Selects the branch in run(); any value other than 0 through 4 falls through to the camera
     * branch.
     */
    public final int taskType;

    public ActionRunnable(Object target, Object argument, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (taskType) {
            case 0:
                AudioEventListener.EventDispatcher dispatcher = (AudioEventListener.EventDispatcher) target;
                CodecCounters counters = (CodecCounters) argument;
                // Takes the counters' lock once so that pending updates are visible.
                synchronized (counters) {
                }
                dispatcher.listener.onAudioDisabled(counters);
                break;
            case 3:
                VideoEventListener.EventDispatcher videoDispatcher = (VideoEventListener.EventDispatcher) target;
                counters = (CodecCounters) argument;
                // The same empty lock handoff as the audio branch, done before the video listener
                // reads the counters.
                synchronized (counters) {
                }
                videoDispatcher.listener.onVideoDisabled(counters);
                break;
            case 1:
                AsyncCodecCallback codecCallback = (AsyncCodecCallback) target;
                MediaCodec codec = (MediaCodec) argument;
                // The flush count, shutdown flag and codec restart are handled under the
                // callback's lock so they do not interleave with other holders of that lock.
                synchronized (codecCallback.lock) {
                    // Each posted flush decrements the pending count, and only the run that brings
                    // it to exactly zero flushes and restarts. After shutdown nothing happens.
                    // Example: two queued flushes give counts 1 then 0, so only the second one
                    // acts. A count below zero means more runs than requests and is stored as an
                    // error.
                    if (!codecCallback.shutDown && --codecCallback.pendingFlushCount <= 0) {
                        if (codecCallback.pendingFlushCount < 0) {
                            codecCallback.setInternalException(new IllegalStateException());
                        } else {
                            codecCallback.flushInternal();
                            // A null codec still gets its callback state flushed but skips the
                            // restart.
                            if (codec != null) {
                                try {
                                    codec.start();
                                } catch (IllegalStateException e) {
                                    codecCallback.setInternalException(e);
                                } catch (Exception e) {
                                    codecCallback.setInternalException(new IllegalStateException(e));
                                }
                            }
                        }
                    }
                }
                break;
            case 4:
                videoDispatcher = (VideoEventListener.EventDispatcher) target;
                Exception ex = (Exception) argument;
                videoDispatcher.listener.onVideoCodecError(ex);
                break;
            case 2:
                ProgressivePeriod period = (ProgressivePeriod) target;
                SeekTable seekTable = (SeekTable) argument;
                // When icy headers are present the period becomes unseekable with the constant
                // -9223372036854775807, whatever the table reports; durationUs still comes from
                // the table.
                period.seekMap = period.icyHeaders == null ? seekTable : new SeekTable.Unseekable(-9223372036854775807L);
                period.durationUs = seekTable.getDurationUs();
                // Counts as live only when length is -1 and the table's duration equals that same
                // constant; the result then picks dataType 7 rather than 1.
                period.isLive = period.length == -1L && seekTable.getDurationUs() == -9223372036854775807L;
                period.dataType = period.isLive ? 7 : 1;
                ((ProgressiveSource) period.listener).onSourceInfoRefreshed(period.durationUs, seekTable.isSeekable(), period.isLive);
                // A released period skips finishing preparation.
                if (!period.released) {
                    period.maybeFinishPrepare();
                }
                break;
            default:
                CameraSession session = (CameraSession) target;
                FrameCallback frameCallback = (FrameCallback) argument;
                CameraHandle cameraHandle = session.cameraHandle;
                Camera cameraObject = cameraHandle.camera;
                // Does nothing unless a camera is present and previewing. The handle's single
                // reusable callback is pointed at the new frame callback before it is registered
                // for the next preview frame.
                if (cameraObject != null && cameraHandle.previewing) {
                    CameraHandle.OneShotCallback callback = cameraHandle.previewCallback;
                    callback.callback = frameCallback;
                    cameraObject.setOneShotPreviewCallback(callback);
                }
                break;
        }
    }
}
