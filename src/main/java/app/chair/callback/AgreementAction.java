/*
 * Opens the agreement screen in HostActivity for a fragment, passing the notification ID, update
 * time and agreement type as start-destination arguments. The activity is started for result from
 * the fragment itself with request code 1107, so the outcome is delivered to that fragment.
 * Nothing happens, and false is returned, when the superclass check returns true or FeatureGate is
 * closed.
 */
package app.chair.callback;

import android.content.Intent;
import android.os.Bundle;

import app.dialog.BaseBindingFragment;
import app.dialog.FragmentTargetFilter;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.view.common.HostActivity;
import gate.FeatureGate;

/** 同意画面を HostActivity で表示する処理を表す類型。 */
public final class AgreementAction extends FragmentTargetFilter {

	/** 同意画面のコールバック番号. */
	public final int requestCode = 1107;

	/** 同意の種類. */
	public final int agreementType;

	/** 同意通知の更新を示す ID. */
	public final long updateNotificationId;

	/** 同意通知の更新時刻. */
	public final long updateAtTime;

	/** コンストラクタ. */
	public AgreementAction(
			String targetFragmentTag,
			long updateNotificationId,
			long updateAtTime,
			int agreementType) {
		super(targetFragmentTag);
		this.updateNotificationId = updateNotificationId;
		this.updateAtTime = updateAtTime;
		this.agreementType = agreementType;
	}

	@Override
	public boolean isOtherFragment(BaseBindingFragment<?> fragment) {
		if (super.isOtherFragment(fragment)) {
			return false;
		}
		if (FeatureGate.isOpen()) {
			// The three constructor values and is_back_enabled=false travel together as one nested
			// Bundle under start_destination_args, kept apart from the graph IDs.
			Bundle startDestinationArgs = new Bundle();
			startDestinationArgs.putLong("update_notification_id", updateNotificationId);
			startDestinationArgs.putLong("update_at_time", updateAtTime);
			startDestinationArgs.putInt("agreement_type", agreementType);
			startDestinationArgs.putBoolean("is_back_enabled", false);
			Intent hostIntent = new Intent(fragment.getContext(), HostActivity.class);
			hostIntent.putExtra("nav_graph_id", R.navigation.agreement);
			hostIntent.putExtra("root_fragment_id", R.id.agreementFragment);
			// Root and terminate fragment are the same destination.
			hostIntent.putExtra("terminate_fragment_id", R.id.agreementFragment);
			hostIntent.putExtra("start_destination_args", startDestinationArgs);
			fragment.startActivityForResult(hostIntent, requestCode);
			return true;
		}
		return false;
	}
}
