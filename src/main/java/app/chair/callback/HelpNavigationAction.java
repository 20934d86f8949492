/*
 * Depending on actionIndex, either hides the soft keyboard of the activity's focused view or
 * launches HostActivity on the chair-help or forgot-password navigation graph. The launch paths
 * return true only after launchIntent runs, and false when the superclass check returns true or
 * FeatureGate is closed. The keyboard path does not consult FeatureGate.
 */
package app.chair.callback;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.dialog.ActivityTargetFilter;
import app.dialog.BaseBindingActivity;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.view.common.HostActivity;
import gate.FeatureGate;

/** キーボードを閉じる、またはHostActivityを起動するように明示的な指示を表す型 */
public final class HelpNavigationAction extends ActivityTargetFilter {

	/**
	 * 指示したい動作を指定する.
	 * 値: ACTION_* 定数.
	 */
	public final int actionIndex;
	/** 現在焦点のあるビューのキーボードを閉じる. */
	public static final int ACTION_HIDE_INPUT = 0;
	/** チェアのヘルプ画面へ移動する. */
	public static final int ACTION_OPEN_CONTACT = 1;
	/** パスワードを忘れた場合の画面へ移動する. */
	public static final int ACTION_OPEN_FORGET_PASSWORD = 2;

	public HelpNavigationAction(String targetFragmentTag, int actionIndex) {
		super(targetFragmentTag);
		this.actionIndex = actionIndex;
	}

	@Override
	public boolean isOtherActivity(BaseBindingActivity activity) {
		switch (actionIndex) {
			case ACTION_HIDE_INPUT:
				if (super.isOtherActivity(activity)) {
					return false;
				}
				// With no focused view or no InputMethodManager, nothing is hidden, yet the method
				// still returns true.
				View currentFocus = activity.getCurrentFocus();
				if (currentFocus != null) {
					InputMethodManager imm = (InputMethodManager)activity.getSystemService(
							Context.INPUT_METHOD_SERVICE);
					if (imm != null) {
						imm.hideSoftInputFromWindow(
								currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}
				return true;

			// Any index other than 0 and 1 also lands here, so for example 7 opens the
			// forgot-password screen.
			case ACTION_OPEN_FORGET_PASSWORD:
			default: {
				if (!super.isOtherActivity(activity)) {
					if (FeatureGate.isOpen()) {
						Intent hostIntent = new Intent(activity, HostActivity.class);
						hostIntent.putExtra("nav_graph_id", R.navigation.forget_password);
						hostIntent.putExtra("root_fragment_id", R.id.forgetPasswordFragment);
						activity.launchIntent(hostIntent, 1);
						return true;
					}
				}
			}
			return false;

			// This case comes after default in the source, but Java matches case labels by value,
			// so index 1 still lands here.
			case ACTION_OPEN_CONTACT: {
				if (!super.isOtherActivity(activity)) {
					if (FeatureGate.isOpen()) {
						Intent hostIntent = new Intent(activity, HostActivity.class);
						hostIntent.putExtra("nav_graph_id", R.navigation.chair_help);
						hostIntent.putExtra("root_fragment_id", R.id.chairHelpFragment);
						activity.launchIntent(hostIntent, 1);
						return true;
					}
				}
			}
			return false;
		}
	}
}
