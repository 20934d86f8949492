// Stand-in for Google Fit's DataPoint (play-services-fitness, not served by any registry): one timed value of a
// type's field.
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

public final class DataPoint {

    private final long timeMillis;
    private final Field field;
    private final Value value;

    public DataPoint(long timeMillis, Field field, float value) {
        this.timeMillis = timeMillis;
        this.field = field;
        this.value = new Value(field.getFormat(), value);
    }

    public long getTimestamp(TimeUnit unit) {
        return unit.convert(timeMillis, TimeUnit.MILLISECONDS);
    }

    public Value getValue(Field field) {
        if (field != this.field) {
            throw new IllegalArgumentException(field.getName() + " not a field of this data point");
        }
        return value;
    }
}
