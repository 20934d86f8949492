package app.callback;

/**
 * Stands in for ExoPlayer's AnalyticsListener (ExoPlayer is not served), under the obfuscated name
 * the app's merged callbacks cast to: only the callbacks they invoke; a_2 is its EventTime.
 */
public interface h0_2 {

    final class a_2 {
    }

    default void a0() {
    }

    default void m() {
    }

    default void r() {
    }

    default void A() {
    }

    default void o0() {
    }

    default void U() {
    }

    default void o() {
    }

    default void b() {
    }

    default void k() {
    }

    default void K() {
    }

    default void X() {
    }

    default void Q() {
    }
}
