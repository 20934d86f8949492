// Stand-in for Google Fit's DataReadRequest (play-services-fitness, not served by any registry): aggregated
// types over a time range, bucketed by a fixed duration.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class DataReadRequest {

    public static final class Builder {
        private final List<DataType> aggregatedTypes = new ArrayList<>();
        private long startMillis;
        private long endMillis;
        private long bucketMillis;
        private boolean serverQueries;

        public Builder aggregate(DataType dataType) {
            // Accepts any type, unlike Google Fit, which rejects a type with no aggregate.
            aggregatedTypes.add(dataType);
            return this;
        }

        public Builder setTimeRange(long start, long end, TimeUnit unit) {
            startMillis = unit.toMillis(start);
            endMillis = unit.toMillis(end);
            return this;
        }

        public Builder bucketByTime(int duration, TimeUnit unit) {
            if (bucketMillis != 0) {
                throw new IllegalArgumentException("Bucketing strategy already set");
            }
            bucketMillis = unit.toMillis(duration);
            return this;
        }

        public Builder enableServerQueries() {
            // Kept only in the builder and never copied into the request, unlike Google Fit, where
            // it lets the read query the server.
            serverQueries = true;
            return this;
        }

        public DataReadRequest build() {
            if (aggregatedTypes.isEmpty()) {
                throw new IllegalStateException("Must add at least one data source (aggregated or detailed)");
            }
            if (startMillis <= 0) {
                throw new IllegalStateException("Invalid start time: " + startMillis);
            }
            if (endMillis <= startMillis) {
                throw new IllegalStateException("Invalid end time: " + endMillis);
            }
            if (bucketMillis == 0) {
                throw new IllegalStateException("Must specify a valid bucketing strategy while requesting aggregation");
            }
            return new DataReadRequest(this);
        }
    }

    private final List<DataType> aggregatedTypes;
    private final long startMillis;
    private final long endMillis;
    private final long bucketMillis;

    private DataReadRequest(Builder builder) {
        aggregatedTypes = builder.aggregatedTypes;
        startMillis = builder.startMillis;
        endMillis = builder.endMillis;
        bucketMillis = builder.bucketMillis;
    }

    public List<DataType> getAggregatedDataTypes() {
        return aggregatedTypes;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    public long getBucketDuration(TimeUnit unit) {
        return unit.convert(bucketMillis, TimeUnit.MILLISECONDS);
    }
}
