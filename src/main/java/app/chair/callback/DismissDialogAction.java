/*
 * Asks the target fragment's helper to replace its current dialog with null. Returns false, doing
 * nothing, when the superclass check returns true.
 */
package app.chair.callback;

import app.dialog.BaseBindingFragment;
import app.dialog.FragmentTargetFilter;

/** 開かれているダイアログを閉じる処理を表す類型。 */
public final class DismissDialogAction extends FragmentTargetFilter {

	/** With no target, the resumed fragment closes its dialog. */
	public DismissDialogAction() {
		super();
	}

	public DismissDialogAction(String targetFragmentTag) {
		super(targetFragmentTag);
	}

	@Override
	public boolean isOtherFragment(BaseBindingFragment<?> fragment) {
		if (super.isOtherFragment(fragment)) {
			return false;
		}
		fragment.getHelper().replaceDialog(null);
		return true;
	}
}
