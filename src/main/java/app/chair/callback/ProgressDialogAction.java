/*
 * Shows a non-cancelable TransferDialogFragment over the matching fragment, either in its progress
 * state or already completed. The constructor that ran sets completed and the remaining values.
 * The first gives an in-progress dialog with the caller's request code; the second gives a
 * completed one with a guide message, a 1000 ms close delay and request code 1100.
 * ProgressUpdateAction can later switch a shown dialog to its completed state.
 */
package app.chair.callback;

import android.os.BaseBundle;
import android.os.Bundle;

import app.dialog.BaseBindingFragment;
import app.dialog.FragmentTargetFilter;
import chair.dialog.TransferDialogFragment;

public final class ProgressDialogAction extends FragmentTargetFilter {
    public final String progressMessage;
    public final String guideMessage;
    public final long closeDelayMillis;
    public final boolean completed;
    public final int requestCode;

    /**
     * In-progress form: no guide message and a close delay of zero.
     */
    public ProgressDialogAction(String progressMessage, int requestCode, String targetFragmentName) {
        super(targetFragmentName);
        this.completed = false;
        this.progressMessage = progressMessage;
        this.guideMessage = null;
        this.closeDelayMillis = 0L;
        this.requestCode = requestCode;
    }

    /**
     * Completed form: fixed request code 1100 and a close delay of 1000 ms.
     */
    public ProgressDialogAction(String progressMessage, String guideMessage, String targetFragmentName) {
        super(targetFragmentName);
        this.completed = true;
        this.progressMessage = progressMessage;
        this.guideMessage = guideMessage;
        this.closeDelayMillis = 1000L;
        this.requestCode = 1100;
    }

    @Override
    public boolean isOtherFragment(BaseBindingFragment<?> fragment) {
        // Non-matching fragment: false is returned and nothing is shown.
        if (super.isOtherFragment(fragment)) {
            return false;
        }
        TransferDialogFragment f = new TransferDialogFragment();
        f.setArguments(new Bundle());
        f.setRequestCode(this.requestCode);
        f.setTargetFragmentId(fragment.getId());
        f.setTargetFragmentTag(fragment.getTag());
        if (this.completed) {
            // Open the dialog directly in its completed state
            String progressMessage = this.progressMessage;
            String guideMessage = this.guideMessage;
            long closeDelayMillis = this.closeDelayMillis;
            // Values go into both the arguments and the fields, so they are available immediately
            // and are kept if the dialog is recreated.
            BaseBundle bundle = f.requireArguments();
            bundle.putBoolean("is_completed", true);
            bundle.putString("progress_message", progressMessage);
            bundle.putString("guide_message", guideMessage);
            bundle.putLong("close_delay_millis", closeDelayMillis);
            f.isCompleted = true;
            f.progressMessage = progressMessage;
            f.guideMessage = guideMessage;
            f.closeDelayMillis = closeDelayMillis;
            f.setCancelable(false);
            // Only the completed dialog gets dismiss result code -1; the progress dialog keeps its
            // default.
            f.dismissResultCode = -1;
        } else {
            String message = f.progressMessage = this.progressMessage;
            // Only the progress message is passed; the guide message and close delay are not set.
            f.requireArguments().putString("progress_message", message);
            f.setCancelable(false);
        }
        fragment.getHelper().show(f);
        return true;
    }
}
