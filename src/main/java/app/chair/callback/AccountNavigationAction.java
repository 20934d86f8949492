/*
 * Picks a navigation graph and root fragment for HostActivity according to actionIndex, then
 * launches it from the given activity through launchIntent. isOtherActivity returns true only
 * after a launch. It returns false, launching nothing, when the superclass check returns true or
 * FeatureGate is closed.
 */
package app.chair.callback;

import android.content.Intent;

import app.dialog.ActivityTargetFilter;
import app.dialog.BaseBindingActivity;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.view.common.HostActivity;
import gate.FeatureGate;

/** アカウント情報関連のHostActivityを起動するように特定の指示を表す型 */
public final class AccountNavigationAction extends ActivityTargetFilter {

	/**
	 * 指示したい動作を指定する.
	 * 値: ACTION_ACCOUNT_INFORMATION, ACTION_HISTORY_DELETE.
	 */
	public final int actionIndex;
	/** アカウント情報画面へ遷移する. */
	public static final int ACTION_ACCOUNT_INFORMATION = 0;
	/** 履歴削除画面へ遷移する. (デフォルト) */
	public static final int ACTION_HISTORY_DELETE = 1;

	/**
	 * actionIndex is stored as given and is not checked against the two constants; any other value
	 * later takes the history-delete path.
	 */
	public AccountNavigationAction(String targetFragmentTag, int actionIndex) {
		super(targetFragmentTag);
		this.actionIndex = actionIndex;
	}

	@Override
	public boolean isOtherActivity(BaseBindingActivity activity) {
		switch (actionIndex) {
			case ACTION_ACCOUNT_INFORMATION: {
				if (!super.isOtherActivity(activity)) {
					if (FeatureGate.isOpen()) {
						Intent hostIntent = new Intent(activity, HostActivity.class);
						hostIntent.putExtra("nav_graph_id", R.navigation.account_information);
						hostIntent.putExtra("root_fragment_id", R.id.accountInformationFragment);
						activity.launchIntent(hostIntent, 1);
						return true;
					}
				}
			}
			return false;

			// Every actionIndex other than 0 lands here, so for example 5 opens the history-delete
			// screen.
			case ACTION_HISTORY_DELETE:
			default: {
				if (!super.isOtherActivity(activity)) {
					if (FeatureGate.isOpen()) {
						Intent hostIntent = new Intent(activity, HostActivity.class);
						hostIntent.putExtra("nav_graph_id", R.navigation.history_delete);
						hostIntent.putExtra("root_fragment_id", R.id.historyDeleteFragment);
						activity.launchIntent(hostIntent, 1);
						return true;
					}
				}
			}
			return false;
		}
	}
}
