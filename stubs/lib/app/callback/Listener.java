package app.callback;

/**
 * Stands in for an ExoPlayer event listener (ExoPlayer is not served), under the name the app's
 * CallbackDispatcher calls: the event it fires.
 */
public interface Listener {

    void onEvent();
}
