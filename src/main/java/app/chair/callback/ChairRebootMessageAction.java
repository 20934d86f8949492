/*
 * Shows a non-cancelable chair-reboot message dialog aimed back at the calling fragment with
 * request code 1002, set to close itself after 2000 ms. Nothing is shown when the superclass check
 * returns true.
 */
package app.chair.callback;

import android.os.Bundle;

import app.dialog.AlertDialogFragment;
import app.dialog.BaseBindingFragment;
import app.dialog.FragmentTargetFilter;
import jp.co.melnetro.chairapp.R;

/**
 * チェアの再起動メッセージをダイアログ表示する処理を表す類型.<br>
 * ダイアログは一定時間後に自動で閉じます。
 */
public final class ChairRebootMessageAction extends FragmentTargetFilter {

	/** チェア再起動中であることを示す内容を表示するダイアログのコールバック番号. */
	public final int requestCode = 1002;

	public ChairRebootMessageAction(String targetFragmentTag) {
		super(targetFragmentTag);
	}

	@Override
	public boolean isOtherFragment(BaseBindingFragment<?> fragment) {
		if (super.isOtherFragment(fragment)) {
			return false;
		}
		// チェア再起動中のダイアログを表示 ---------------------------------------.
		AlertDialogFragment confirmDialog = new AlertDialogFragment();
		// requireArguments below needs an arguments Bundle to exist, so one is set before the
		// auto-close value is copied in.
		confirmDialog.setArguments(new Bundle());
		confirmDialog.setMessage(fragment.getString(R.string.message_registration_chair_reboot));
		confirmDialog.setRequestCode(requestCode);
		confirmDialog.setTargetFragmentId(fragment.getId());
		confirmDialog.setTargetFragmentTag(fragment.getTag());
		confirmDialog.setCancelable(false);
		confirmDialog.autoCloseTimeout = 2000;
		// The timeout also goes into the arguments, which Android keeps when a fragment is
		// re-created; the field alone would not survive that.
		confirmDialog.requireArguments().putInt("auto_close_timeout", confirmDialog.autoCloseTimeout);
		fragment.getHelper().show(confirmDialog);
		return true;
	}
}
