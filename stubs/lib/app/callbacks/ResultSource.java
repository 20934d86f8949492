package app.callbacks;

/**
 * Stands in for ExoPlayer's event dispatcher callback (ExoPlayer is not served), under the name the
 * app's CallbackDispatcher implements: the handler that delivers an error or a listener to notify.
 */
public interface ResultSource {

    interface ResultHandler {
        void handleError(Object value);
    }
}
