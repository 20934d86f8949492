// Stand-in for Google Fit's SessionReadRequest (play-services-fitness, not served by any registry): sessions in
// a time interval; activity sessions are included, sleep sessions only when asked for.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class SessionReadRequest {

    public static final class Builder {
        private final List<DataType> dataTypes = new ArrayList<>();
        private long startMillis;
        private long endMillis;
        private boolean fromAllApps;
        private boolean sleepSessions;

        public Builder read(DataType dataType) {
            if (!dataTypes.contains(dataType)) {
                dataTypes.add(dataType);
            }
            return this;
        }

        public Builder setTimeInterval(long start, long end, TimeUnit unit) {
            startMillis = unit.toMillis(start);
            endMillis = unit.toMillis(end);
            if (startMillis <= 0) {
                throw new IllegalArgumentException("Invalid start time: " + startMillis);
            }
            if (endMillis <= startMillis) {
                throw new IllegalArgumentException("Invalid end time: " + endMillis);
            }
            return this;
        }

        public Builder readSessionsFromAllApps() {
            // Never copied into the request, unlike Google Fit, where it adds sessions from other
            // apps.
            fromAllApps = true;
            return this;
        }

        public Builder includeSleepSessions() {
            sleepSessions = true;
            return this;
        }

        public SessionReadRequest build() {
            // Checks nothing, unlike Google Fit, which rejects a request whose time interval was
            // never set.
            return new SessionReadRequest(this);
        }
    }

    private final List<DataType> dataTypes;
    private final long startMillis;
    private final long endMillis;
    private final boolean sleepSessions;

    private SessionReadRequest(Builder builder) {
        dataTypes = builder.dataTypes;
        startMillis = builder.startMillis;
        endMillis = builder.endMillis;
        sleepSessions = builder.sleepSessions;
    }

    public List<DataType> getDataTypes() {
        return dataTypes;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    public boolean includeSleepSessions() {
        return sleepSessions;
    }
}
