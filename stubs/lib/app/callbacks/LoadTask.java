package app.callbacks;

/**
 * Stands in for ExoPlayer's loadable task (ExoPlayer is not served): the value the app's
 * CallbackDispatcher hands to the loader callback.
 */
public class LoadTask {

    public Object value;
}
