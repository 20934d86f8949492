package app.callbacks;

/**
 * Stands in for ExoPlayer's Loader (ExoPlayer is not served): its callback as the app's
 * CallbackDispatcher calls it.
 */
public final class Loader {

    public interface Callback {
        void onTaskReady(Object value);

        void onResult(LoadResult result);
    }
}
