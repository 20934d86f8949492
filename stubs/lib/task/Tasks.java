package task;

/**
 * Stands in for ExoPlayer's ListenerSet event delivery (ExoPlayer is not served), under the name the
 * app's ApiResultHandler, FlagCallback and ResponseErrorHandler implement: the callback that hands a
 * listener its event.
 */
public final class Tasks {

    public interface Callback {
        void onResult(Object listener);
    }
}
