package o2;

/**
 * Stands in for an ExoPlayer source-package callback (ExoPlayer is not served) that the app's
 * DispatchCallback2 implements; nothing calls through it.
 */
public final class u_2 {

    public interface a_2 {
    }
}
