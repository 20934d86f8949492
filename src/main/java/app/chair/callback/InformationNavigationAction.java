/*
 * Launches, according to actionIndex, either HostActivity on the app-information graph or
 * MeasBodyInformationActivity on the body-measurement graph. Both paths return false, launching
 * nothing, when the superclass check returns true or FeatureGate is closed.
 */
package app.chair.callback;

import android.content.Intent;

import app.dialog.ActivityTargetFilter;
import app.dialog.BaseBindingActivity;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.view.common.HostActivity;
import jp.co.melnetro.chairapp.view.common.MeasBodyInformationActivity;
import gate.FeatureGate;

/** その他の情報表示に関するHostActivity(またはActivity)を起動するように特定の指示を表す型.<br> */
public final class InformationNavigationAction extends ActivityTargetFilter {

	/**
	 * 指示したい動作を指定する.
	 * 値: ACTION_APP_INFORMATION, ACTION_MEAS_BODY_INFORMATION.
	 */
	public final int actionIndex;
	/** その他の情報画面へ遷移する. */
	public static final int ACTION_APP_INFORMATION = 0;
	/** 体の計測情報画面へ遷移する. (デフォルト) */
	public static final int ACTION_MEAS_BODY_INFORMATION = 1;

	public InformationNavigationAction(String targetFragmentTag, int actionIndex) {
		super(targetFragmentTag);
		this.actionIndex = actionIndex;
	}

	@Override
	public boolean isOtherActivity(BaseBindingActivity activity) {
		switch (actionIndex) {
			case ACTION_APP_INFORMATION: {
				if (!super.isOtherActivity(activity)) {
					if (FeatureGate.isOpen()) {
						Intent hostIntent = new Intent(activity, HostActivity.class);
						hostIntent.putExtra("nav_graph_id", R.navigation.app_information);
						hostIntent.putExtra("root_fragment_id", R.id.appInformationFragment);
						activity.launchIntent(hostIntent, 1);
						return true;
					}
				}
			}
			return false;

			case ACTION_MEAS_BODY_INFORMATION:
			// Unknown indexes also take this path.
			default: {
				if (!super.isOtherActivity(activity)) {
					if (FeatureGate.isOpen()) {
						Intent hostIntent = new Intent(activity, MeasBodyInformationActivity.class);
						hostIntent.putExtra("nav_graph_id", R.navigation.meas_body_information);
						hostIntent.putExtra("root_fragment_id", R.id.measBodyInformationFragment);
						// Besides the graph IDs, this launch sets the terminate fragment to the
						// root fragment, turns back-key handling off and turns action handling on.
						hostIntent.putExtra("terminate_fragment_id", R.id.measBodyInformationFragment);
						hostIntent.putExtra("back_key_enabled", false);
						hostIntent.putExtra("action_handle_enabled", true);
						activity.launchIntent(hostIntent, 1);
						// Only this path finishes the launching activity after handing the intent
						// to launchIntent, so the measurement screen is not stacked above it.
						activity.finish();
						return true;
					}
				}
			}
			return false;
		}
	}
}
