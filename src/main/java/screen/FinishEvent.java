/*
 * Sets the result code of the activity whose name matches the target, then finishes that activity.
 */
package screen;

import app.dialog.ActivityTargetFilter;
import app.dialog.BaseBindingActivity;

/**
 * Finishes the target activity with a result code.
 */
public final class FinishEvent extends ActivityTargetFilter {
    public final int resultCode;

    public FinishEvent(int resultCode, String targetActivityName) {
        super(targetActivityName);
        this.resultCode = resultCode;
    }

    @Override
    public boolean isOtherActivity(BaseBindingActivity<?> activity) {
        // A different activity is left untouched and gets false; true means this one was finished.
        if (super.isOtherActivity(activity)) {
            return false;
        }
        // Set before finish so the code goes back with it.
        activity.setResult(resultCode);
        activity.finish();
        return true;
    }
}
