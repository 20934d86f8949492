package d3;

/**
 * Stands in for ExoPlayer's ListenerSet (ExoPlayer is not served), under the obfuscated name the
 * app's merged callbacks implement: its per-listener event (a_2) and iteration-finished event (b_2).
 */
public final class n_2 {

    public interface a_2 {
        void b(Object listener);
    }

    public interface b_2 {
        void c(Object listener, i_2 flags);
    }
}
