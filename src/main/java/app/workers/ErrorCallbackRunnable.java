/*
 * Runs one of two deferred error callbacks. taskType 0 passes an audio sink exception to the audio
 * listener. Any other value tells the DRM listener given as argument that keys were removed for
 * the dispatcher's window index and media period. Target and argument must match the types each
 * branch casts to.
 */
package app.workers;

import drm.DrmEventListener;

public final class ErrorCallbackRunnable implements Runnable {

    public final Object target;

    public final Object argument;

    public final int taskType;

    public ErrorCallbackRunnable(Object target, Object argument, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (taskType) {
            case 0:
                AudioEventListener.EventDispatcher dispatcher = (AudioEventListener.EventDispatcher) target;
                Exception ex = (Exception) argument;
                dispatcher.listener.onAudioSinkError(ex);
                break;
            default:
                DrmEventListener.EventDispatcher drmDispatcher = (DrmEventListener.EventDispatcher) target;
                DrmEventListener drmListener = (DrmEventListener) argument;
                drmListener.onDrmKeysRemoved(drmDispatcher.windowIndex, drmDispatcher.mediaPeriodId);
                break;
        }
    }
}
