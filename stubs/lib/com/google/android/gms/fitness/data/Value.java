// Stand-in for Google Fit's Value (play-services-fitness, not served by any registry).
package com.google.android.gms.fitness.data;

/**
 * Unlike Google Fit, keeps int-format values as float, so counts past 2^24 round.
 */
public final class Value {

    private final int format;
    private final float value;

    Value(int format, float value) {
        this.format = format;
        this.value = value;
    }

    public int getFormat() {
        return format;
    }

    public int asInt() {
        if (format != Field.FORMAT_INT32) {
            throw new IllegalStateException("Value is not in int format");
        }
        return (int) value;
    }

    public float asFloat() {
        if (format != Field.FORMAT_FLOAT) {
            throw new IllegalStateException("Value is not in float format");
        }
        return value;
    }
}
