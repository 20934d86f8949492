/*
 * Shows a non-cancelable ConnectionDialogFragment for the target fragment with request code 1101,
 * recording the fragment's ID and tag on the dialog as its target. Nothing is shown when the
 * superclass check returns true.
 */
package app.chair.callback;

import android.os.Bundle;

import chair.dialog.ConnectionDialogFragment;
import app.dialog.BaseBindingFragment;
import app.dialog.FragmentTargetFilter;

public final class OpenPairingScreenAction extends FragmentTargetFilter {

	/** ダイアログのコールバック番号. */
	public final int requestCode = 1101;

	public OpenPairingScreenAction(String targetFragmentTag) {
		super(targetFragmentTag);
	}

	@Override
	public boolean isOtherFragment(BaseBindingFragment<?> fragment) {
		if (super.isOtherFragment(fragment)) {
			return false;
		}
		// チェアとの接続ダイアログを表示 ---------------------------------------.
		ConnectionDialogFragment dialogFragment = new ConnectionDialogFragment();
		dialogFragment.setArguments(new Bundle());
		dialogFragment.setArguments(new Bundle());
		dialogFragment.setRequestCode(requestCode);
		dialogFragment.setTargetFragmentId(fragment.getId());
		dialogFragment.setTargetFragmentTag(fragment.getTag());
		dialogFragment.setCancelable(false);
		fragment.getHelper().show(dialogFragment);
		return true;
	}
}
