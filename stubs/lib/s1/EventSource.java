package s1;

/**
 * Stands in for an ExoPlayer listener interface (ExoPlayer is not served) that the app's
 * CallbackDispatcher implements; nothing calls through it.
 */
public final class EventSource {

    public interface Listener {
    }
}
