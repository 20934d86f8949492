/*
 * Turns agreement notification data into a non-cancelable UpdateNotificationDialogFragment shown
 * over the matching fragment. The constructor captures the notification values and fixes the
 * request code and priority. isOtherFragment then copies those values onto a new dialog, both as
 * fields and as argument entries, and hands the dialog to the fragment's helper to show.
 */
package app.chair.callback;

import android.os.Bundle;

import app.ui.bodymap.UpdateNotificationDialogFragment;
import app.dialog.BaseBindingFragment;
import app.dialog.FragmentTargetFilter;
import jp.co.melnetro.chairapp.R;

public final class AgreementDialogAction extends FragmentTargetFilter {
    public final long notificationId;
    public final String title;
    public final String description;
    public final long updatedAtTime;
    public final int agreementType;
    public final int requestCode;
    public final int dialogStyle;

    public AgreementDialogAction(String targetFragmentName, long notificationId, long updatedAtTime, String title, String description, int agreementType) {
        super(targetFragmentName);
        // Fixed request code that tags this dialog's result for the target fragment; the priority
        // below is fixed at 3.
        this.requestCode = 1104;
        this.dialogStyle = 3;
        this.notificationId = notificationId;
        this.updatedAtTime = updatedAtTime;
        this.title = title;
        this.description = description;
        this.agreementType = agreementType;
    }

    @Override
    public boolean isOtherFragment(BaseBindingFragment<?> fragment) {
        // When the base filter reports a different fragment, nothing is shown and false is
        // returned.
        if (super.isOtherFragment(fragment)) {
            return false;
        }
        UpdateNotificationDialogFragment f = new UpdateNotificationDialogFragment();
        f.setArguments(new Bundle());
        f.setTargetFragmentId(fragment.getId());
        f.setTargetFragmentTag(fragment.getTag());
        f.setPriority(this.dialogStyle);
        // Each value is written both to the dialog field and to its arguments; Android keeps
        // arguments when a fragment is recreated, but not plain fields.
        long notificationId = f.notificationId = this.notificationId;
        f.requireArguments().putLong("update_notification_id", notificationId);
        long updatedAtTime = f.updatedAtTime = this.updatedAtTime;
        f.requireArguments().putLong("updated_at_time", updatedAtTime);
        f.setTitle(this.title);
        String description = f.description = this.description;
        f.requireArguments().putString("description", description);
        int agreementType = f.agreementType = this.agreementType;
        f.requireArguments().putInt("agreement_type", agreementType);
        f.setRequestCode(this.requestCode);
        f.setDismissResultCode(-1);
        // Only agreement type 0 gets the negative button with
        // R.string.ok_not_display_from_next_time; every other type shows only the OK button.
        if (this.agreementType == 0) {
            f.setNegativeButtonText(fragment.getString(R.string.ok_not_display_from_next_time));
        }

        f.setPositiveButtonText(fragment.getString(android.R.string.ok));
        // Back presses and outside taps do not dismiss it.
        f.setCancelable(false);
        fragment.getHelper().show(f);
        return true;
    }
}
