/*
 * Forwards each change of the whole-number picker to its ImperialRangeDialog, which then re-limits
 * the decimal-digit picker to the allowed range.
 */
package app.picker;

import android.widget.NumberPicker;

public final class ImperialHighPickerListener implements NumberPicker.OnValueChangeListener {

    public final ImperialRangeDialog dialog;

    public ImperialHighPickerListener(ImperialRangeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

        dialog.updatePickers(true);
    }

}
