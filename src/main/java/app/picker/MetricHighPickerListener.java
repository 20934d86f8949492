/*
 * Forwards each change of the first (whole-unit) picker to MetricRangeDialog.updatePickers(true),
 * so the second picker is re-limited.
 */
package app.picker;

import android.widget.NumberPicker;

public final class MetricHighPickerListener implements NumberPicker.OnValueChangeListener {

    public final MetricRangeDialog dialog;

    public MetricHighPickerListener(MetricRangeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

        dialog.updatePickers(true);
    }

}
