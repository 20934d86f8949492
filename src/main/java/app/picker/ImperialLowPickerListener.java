package app.picker;

import android.widget.NumberPicker;

/**
 * Keeps the dialog but never touches it. Only the high wheel drives range updates.
 */
public final class ImperialLowPickerListener implements NumberPicker.OnValueChangeListener {

    public final ImperialRangeDialog dialog;

    public ImperialLowPickerListener(ImperialRangeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Changes of the low picker need no further adjustment.
    }

}
