package app.callbacks;

/**
 * Stands in for ExoPlayer's load result (ExoPlayer is not served); the app's CallbackDispatcher only
 * passes it on.
 */
public class LoadResult {
}
