/*
 * Shows a non-cancelable DetailFragment through the target fragment's helper, with empty arguments
 * and with no request code or target set. Nothing is shown when the superclass check returns true.
 */
package app.chair.callback;

import android.os.Bundle;

import detail.DetailFragment;
import app.dialog.BaseBindingFragment;
import app.dialog.FragmentTargetFilter;

/** 詳細画面を表示する処理を表す類型。 */
public final class OpenDetailScreenAction extends FragmentTargetFilter {

	public OpenDetailScreenAction(String targetFragmentTag) {
		super(targetFragmentTag);
	}

	@Override
	public boolean isOtherFragment(BaseBindingFragment<?> fragment) {
		if (super.isOtherFragment(fragment)) {
			return false;
		}
		// 詳細画面をダイアログ表示 --------------------------
		DetailFragment dialog = new DetailFragment();
		dialog.setArguments(new Bundle());
		dialog.setCancelable(false);
		fragment.getHelper().show(dialog);
		return true;
	}
}
