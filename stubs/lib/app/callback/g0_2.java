package app.callback;

import android.util.SparseArray;

/**
 * Stands in for ExoPlayer's AnalyticsCollector (ExoPlayer is not served): the event times it keeps
 * per event id, which the app's merged callbacks read.
 */
public class g0_2 {

    public final SparseArray<h0_2.a_2> m = new SparseArray<>();
}
