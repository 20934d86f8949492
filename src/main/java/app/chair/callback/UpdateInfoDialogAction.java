/*
 * Shows a non-cancelable UpdateInformationDialogFragment over the matching fragment, with a fixed
 * title, request code 1103 and priority 3. Unlike AgreementDialogAction, it carries no
 * notification data and always shows both the negative button and the OK button.
 */
package app.chair.callback;

import android.os.Bundle;

import app.ui.bodymap.UpdateInformationDialogFragment;
import app.dialog.BaseBindingFragment;
import app.dialog.FragmentTargetFilter;
import jp.co.melnetro.chairapp.R;

public final class UpdateInfoDialogAction extends FragmentTargetFilter {

    public final int requestCode;
    public final int dialogStyle;

    public UpdateInfoDialogAction(String targetFragmentName) {
        super(targetFragmentName);
        this.requestCode = 1103;
        this.dialogStyle = 3;
    }

    @Override
    public boolean isOtherFragment(BaseBindingFragment<?> fragment) {
        // Non-matching fragment: false is returned and nothing is shown.
        if (super.isOtherFragment(fragment)) {
            return false;
        }
        UpdateInformationDialogFragment f = new UpdateInformationDialogFragment();
        f.setArguments(new Bundle());
        f.setTargetFragmentId(fragment.getId());
        f.setTargetFragmentTag(fragment.getTag());
        f.setPriority(this.dialogStyle);
        f.setTitle(fragment.getString(R.string.update_information_title));
        f.setRequestCode(this.requestCode);
        // Dismissal reports result code -1, the same as in AgreementDialogAction.
        f.setDismissResultCode(-1);
        f.setNegativeButtonText(fragment.getString(R.string.ok_not_display_from_next_time));
        f.setPositiveButtonText(fragment.getString(android.R.string.ok));
        f.setCancelable(false);
        fragment.getHelper().show(f);
        return true;
    }
}
