package app.chair.model;

import android.content.Context;

import jp.co.melnetro.chairapp.R;

/**
 * Units the account's sizes are shown in. The stored "display_unit" preference and the pickers'
 * "display_unit_type" argument hold {@link #value}, which equals the ordinal, the position in
 * the unit picker.
 */
public enum DisplayUnitType {
    Metric(0, R.string.display_unit_metric),
    YardPound(1, R.string.display_unit_yard_pound);

    public final int value;
    private final int labelResId;

    DisplayUnitType(int value, int labelResId) {
        this.value = value;
        this.labelResId = labelResId;
    }

    public String getLabel(Context context) {
        return context.getString(labelResId);
    }

    /**
     * Unknown values fall back to Metric, the default of a new account.
     */
    public static DisplayUnitType fromOrdinal(int value) {
        for (DisplayUnitType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return Metric;
    }
}
