package d3;

/**
 * Stands in for an ExoPlayer util-package callback (ExoPlayer is not served) that the app's
 * CallbackDispatcher implements; nothing calls through it.
 */
public interface Task {
}
