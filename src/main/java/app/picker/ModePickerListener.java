/*
 * Routes a picker change by mode: mode 0 needs a MetricRangeDialog target and calls its
 * updatePickers(false); any other mode needs an ItemPickerFragment target and stores the new value
 * as its selectedPosition.
 */
package app.picker;

import android.widget.NumberPicker;

import app.dialog.AlertDialogFragment;
import app.dialog.ItemPickerFragment;

public final class ModePickerListener implements NumberPicker.OnValueChangeListener {

    public final int mode;
    public final AlertDialogFragment target;

    public ModePickerListener(AlertDialogFragment target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        switch (mode){
            case 0:
                MetricRangeDialog targetM = ((MetricRangeDialog) target);
                targetM.updatePickers(false);
                break;

            // A target of the wrong type for its mode makes this cast throw ClassCastException.
            default:
                ItemPickerFragment targetD = ((ItemPickerFragment) target);
                targetD.selectedPosition = newVal;
                break;
        }
    }
}
