// Stand-in for Google Fit's Session (play-services-fitness, not served by any registry): a timed activity
// such as a night's sleep.
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

public final class Session {

    public static final String ACTIVITY_SLEEP = "sleep";

    private final String activity;
    private final long startMillis;
    private final long endMillis;

    public Session(String activity, long startMillis, long endMillis) {
        this.activity = activity;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    public String getActivity() {
        return activity;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endMillis, TimeUnit.MILLISECONDS);
    }
}
