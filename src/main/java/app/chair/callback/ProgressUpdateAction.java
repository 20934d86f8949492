/*
 * Updates a dialog the matching fragment already shows. If the helper's current dialog is a
 * TransferDialogFragment, it is switched to its completed state with the given messages and close
 * delay.
 */
package app.chair.callback;

import app.dialog.AlertDialogFragment;
import app.dialog.BaseBindingFragment;
import app.dialog.FragmentTargetFilter;
import chair.dialog.TransferDialogFragment;

public final class ProgressUpdateAction extends FragmentTargetFilter {
    public final String progressMessage;
    public final String guideMessage;
    public final long closeDelayMillis;

    public ProgressUpdateAction(String progressMessage, String guideMessage, long closeDelayMillis, String targetFragmentName) {
        super(targetFragmentName);
        this.progressMessage = progressMessage;
        this.guideMessage = guideMessage;
        this.closeDelayMillis = closeDelayMillis;
    }

    @Override
    public boolean isOtherFragment(BaseBindingFragment<?> fragment) {
        if (super.isOtherFragment(fragment)) {
            return true;
        }
        // Any other dialog, or no dialog, is left unchanged, yet true is still returned, as it is
        // for a non-matching fragment.
        AlertDialogFragment transferDialogFragment = fragment.getHelper().currentDialog;
        if (transferDialogFragment instanceof TransferDialogFragment) {
            ((TransferDialogFragment) transferDialogFragment).showCompleted(this.progressMessage, this.guideMessage, this.closeDelayMillis);
        }
        return true;
    }
}
