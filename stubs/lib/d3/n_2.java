package d3;

/**
 * Stands in for ExoPlayer's ListenerSet (ExoPlayer is not served), under the obfuscated name the
 * app's merged callbacks implement: its per-listener event (a_2) and iteration-finished event (b_2),
 * the listeners and the events queued for them.
 */
public final class n_2 {

    public final java.util.List<Object> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final java.util.ArrayDeque<a_2> queued = new java.util.ArrayDeque<>();

    /** flushEvents: runs each queued event on every listener. */
    public void c() {
        a_2 event;
        while ((event = queued.poll()) != null) {
            for (Object listener : listeners) {
                event.b(listener);
            }
        }
    }

    public interface a_2 {
        void b(Object listener);
    }

    public interface b_2 {
        void c(Object listener, i_2 flags);
    }
}
