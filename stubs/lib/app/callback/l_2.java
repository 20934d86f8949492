package app.callback;

/**
 * Stands in for an ExoPlayer AnalyticsCollector event lambda (ExoPlayer is not served), under the
 * obfuscated name the app's merged DeferredAction uses: it tells a listener that a seek started.
 */
public final class l_2 implements d3.n_2.a_2 {
    public final h0_2.a_2 eventTime;
    public final int kind;

    public l_2(h0_2.a_2 eventTime, int kind) {
        this.eventTime = eventTime;
        this.kind = kind;
    }

    @Override
    public void b(Object listener) {
        ((h0_2) listener).a0();
    }
}
