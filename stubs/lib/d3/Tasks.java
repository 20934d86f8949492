package d3;

/**
 * Stands in for ExoPlayer's ListenerSet event delivery (ExoPlayer is not served), under the name the
 * app's CallbackDispatcher implements: the callback that hands a listener its event.
 */
public final class Tasks {

    public interface Callback {
        void handleSuccess(Object listener);
    }
}
