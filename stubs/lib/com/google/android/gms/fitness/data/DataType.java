// Stand-in for Google Fit's DataType (play-services-fitness, not served by any registry): the types the app
// reads, each with its fields, the OAuth scope that reads it, and (for raw types) the aggregate it sums into.
package com.google.android.gms.fitness.data;

import java.util.Arrays;
import java.util.List;

public final class DataType {

    public static final DataType TYPE_STEP_COUNT_DELTA =
            new DataType("com.google.step_count.delta", "https://www.googleapis.com/auth/fitness.activity.read", Field.FIELD_STEPS);
    public static final DataType AGGREGATE_STEP_COUNT_DELTA = TYPE_STEP_COUNT_DELTA;
    public static final DataType TYPE_HEART_RATE_BPM =
            new DataType("com.google.heart_rate.bpm", "https://www.googleapis.com/auth/fitness.heart_rate.read", Field.FIELD_BPM);
    public static final DataType AGGREGATE_HEART_RATE_SUMMARY =
            new DataType("com.google.heart_rate.summary", "https://www.googleapis.com/auth/fitness.heart_rate.read", Field.FIELD_AVERAGE);
    public static final DataType TYPE_SLEEP_SEGMENT =
            new DataType("com.google.sleep.segment", "https://www.googleapis.com/auth/fitness.sleep.read");

    private final String name;
    private final String readScope;
    private final List<Field> fields;

    private DataType(String name, String readScope, Field... fields) {
        this.name = name;
        this.readScope = readScope;
        this.fields = Arrays.asList(fields);
    }

    public String getName() {
        return name;
    }

    public List<Field> getFields() {
        return fields;
    }

    /** The scope that grants reading this type. */
    public String getReadScope() {
        return readScope;
    }

    /** The type a request aggregating this one returns in its buckets. */
    public DataType getAggregateType() {
        return this == TYPE_HEART_RATE_BPM ? AGGREGATE_HEART_RATE_SUMMARY : this;
    }
}
