/*
 * Shows a non-cancelable logout message dialog through the activity's helper, with request code
 * 102 and priority 4, set to close itself after 2000 ms. No target fragment is set on the dialog.
 * Nothing is shown when the superclass check returns true.
 */
package app.chair.callback;

import android.os.Bundle;

import app.dialog.ActivityTargetFilter;
import app.dialog.AlertDialogFragment;
import app.dialog.BaseBindingActivity;
import jp.co.melnetro.chairapp.R;

/**
 * ログアウトメッセージをダイアログ表示する処理を表す類型.<br>
 * ダイアログは一定時間後に自動で閉じます。
 */
public final class LogoutMessageAction extends ActivityTargetFilter {

	public LogoutMessageAction(String targetFragmentTag) {
		super(targetFragmentTag);
	}

	@Override
	public boolean isOtherActivity(BaseBindingActivity<?> activity) {
		if (super.isOtherActivity(activity)) {
			return false;
		}
		// ログアウトのダイアログを表示 ---------------------------------------.
		AlertDialogFragment confirmDialog = new AlertDialogFragment();
		confirmDialog.setArguments(new Bundle());
		confirmDialog.setPriority(4);
		confirmDialog.setMessage(activity.getString(R.string.message_logout2));
		confirmDialog.setRequestCode(102);
		confirmDialog.setCancelable(false);
		confirmDialog.autoCloseTimeout = 2000;
		// The timeout is also copied into the arguments, which Android keeps across fragment
		// re-creation.
		confirmDialog.requireArguments().putInt("auto_close_timeout", confirmDialog.autoCloseTimeout);
		activity.helper.show(confirmDialog);
		return true;
	}
}
