package app.callback;

import android.util.SparseArray;

/**
 * Stands in for ExoPlayer's AnalyticsCollector (ExoPlayer is not served): the event times it keeps
 * per event id, which the app's merged callbacks read, and the listeners its events go to.
 */
public class g0_2 {

    public final SparseArray<h0_2.a_2> m = new SparseArray<>();
    public final d3.n_2 n = new d3.n_2();

    /** generateCurrentPlayerMediaPeriodEventTime. */
    public h0_2.a_2 j0() {
        return new h0_2.a_2();
    }

    /** sendEvent: keeps the event time under its id and queues the event for the listeners. */
    public void p0(h0_2.a_2 eventTime, int eventId, d3.n_2.a_2 event) {
        m.put(eventId, eventTime);
        n.queued.add(event);
    }
}
