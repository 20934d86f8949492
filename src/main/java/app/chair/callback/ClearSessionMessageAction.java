/*
 * Shows a non-cancelable session-clear dialog with the given title, message and request code. Its
 * only button is an OK label set as the negative button. Before the dialog is shown, the
 * application-wide restartOnConnectionEnabled flag is set to false.
 */
package app.chair.callback;

import android.os.Bundle;

import app.dialog.AlertDialogFragment;
import app.dialog.BaseBindingFragment;
import app.dialog.FragmentTargetFilter;
import jp.co.melnetro.chairapp.ChairApplication;

/**
 * セッションクリアのメッセージをダイアログ表示する処理を表す類型.
 */
public final class ClearSessionMessageAction extends FragmentTargetFilter {

	/** 固定のタイトル、メッセージ文字列. */
	public final String title;
	public final String message;
	/** ダイアログのコールバック番号. */
	public final int requestCode;

	/**
	 * No target tag is passed here, so the no-argument superclass constructor runs.
	 */
	public ClearSessionMessageAction(String title, String message, int requestCode) {
		this.title = title;
		this.message = message;
		this.requestCode = requestCode;
	}

	@Override
	public boolean isOtherFragment(BaseBindingFragment<?> fragment) {
		if (super.isOtherFragment(fragment)) {
			return false;
		}
		// The not-connected flag is cleared only for the target fragment, and before the dialog is shown.
		ChairApplication.instance.restartOnConnectionEnabled = false;
		// セッションクリアの表示 --------------------------
		AlertDialogFragment dialog = new AlertDialogFragment();
		dialog.setArguments(new Bundle());
		// Priority 4 is the same value LogoutMessageAction uses for its dialog.
		dialog.setPriority(4);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setRequestCode(requestCode);
		dialog.setTargetFragmentId(fragment.getId());
		dialog.setTargetFragmentTag(fragment.getTag());
		dialog.setNegativeButtonText(fragment.getString(android.R.string.ok));
		dialog.setCancelable(false);
		fragment.getHelper().show(dialog);
		return true;
	}
}
