/*
 * Runs one of two deferred actions on a boolean. taskType 0 tells an audio listener whether
 * silence skipping is enabled. Any other value switches the camera torch on or off through the
 * session's handle.
 */
package app.workers;

import camera.CameraSession;

public final class BooleanActionRunnable implements Runnable {

    public final Object target;

    public final boolean flag;

    public final int taskType;

    public BooleanActionRunnable(Object target, boolean flag, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (taskType) {
            case 0:
                AudioEventListener.EventDispatcher dispatcher = (AudioEventListener.EventDispatcher) target;
                dispatcher.listener.onSkipSilenceEnabledChanged(flag);
                break;
            default:
                CameraSession session = (CameraSession) target;
                session.cameraHandle.setTorch(flag);
                break;
        }
    }
}
