package app.chair.model;

import android.content.Context;

import java.util.Locale;

import jp.co.melnetro.chairapp.R;

/**
 * Shoe sizes in half centimetres. The server takes and returns the metric label ("25.0").
 */
public enum ShoeSize {
    Shoe_22_0(22.0), Shoe_22_5(22.5), Shoe_23_0(23.0), Shoe_23_5(23.5), Shoe_24_0(24.0), Shoe_24_5(24.5),
    Shoe_25_0(25.0), Shoe_25_5(25.5), Shoe_26_0(26.0), Shoe_26_5(26.5), Shoe_27_0(27.0), Shoe_27_5(27.5),
    Shoe_28_0(28.0), Shoe_28_5(28.5), Shoe_29_0(29.0), Shoe_29_5(29.5), Shoe_30_0(30.0);

    /** centimetres */
    public final double size;

    ShoeSize(double size) {
        this.size = size;
    }

    /**
     * The number alone: centimetres for Metric, inches for any other unit.
     */
    public String getLabel(DisplayUnitType unit) {
        double value = unit == DisplayUnitType.Metric ? size : size / 2.54;
        return String.format(Locale.US, "%.1f", value);
    }

    /**
     * The number with its unit, for display.
     */
    public String getLabel(Context context, DisplayUnitType unit) {
        return getLabel(unit) + context.getString(unit == DisplayUnitType.Metric ? R.string.shoes_size_cm : R.string.shoes_size_in);
    }

    /**
     * Null for a position outside the list (e.g. -1, nothing chosen).
     */
    public static ShoeSize fromOrdinal(int ordinal) {
        ShoeSize[] sizes = values();
        return ordinal >= 0 && ordinal < sizes.length ? sizes[ordinal] : null;
    }
}
