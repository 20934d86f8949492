/*
 * Launches one of three HostActivity flows from the matching activity, selected by screenIndex: 0
 * opens the body map, 1 opens firmware update, and any other value opens account registration.
 * Each branch checks the activity first and the feature gate second, returning false without
 * launching if either check fails. Otherwise it launches with request code 1 and returns true.
 */
package app.chair.callback;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.dialog.ActivityTargetFilter;
import app.dialog.BaseBindingActivity;
import gate.FeatureGate;
import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.view.common.HostActivity;

public final class HostNavigationAction extends ActivityTargetFilter {
    public final int screenIndex;

    public HostNavigationAction(String targetActivityName, int screenIndex) {
        super(targetActivityName);
        this.screenIndex = screenIndex;
    }

    @Override
    public boolean isOtherActivity(BaseBindingActivity<?> activity) {
        Intent intent;
        // Each case repeats the activity and gate checks, so a new case must add them as well.
        switch (this.screenIndex) {
            case 0:
                if (super.isOtherActivity(activity)) {
                    return false;
                }
                if (!FeatureGate.isOpen()) {
                    return false;
                }
                intent = new Intent(activity, HostActivity.class);
                intent.putExtra("nav_graph_id", R.navigation.body_map);
                intent.putExtra("root_fragment_id", R.id.bodyMapFragment);
                activity.launchIntent(intent, 1);
                return true;
            case 1:
                if (super.isOtherActivity(activity)) {
                    return false;
                }
                if (!FeatureGate.isOpen()) {
                    return false;
                }
                intent = new Intent(activity, HostActivity.class);
                intent.putExtra("nav_graph_id", R.navigation.firmware_update);
                // Firmware update opens at the model selection fragment and names the execute
                // fragment as its terminate fragment.
                intent.putExtra("root_fragment_id", R.id.firmwareUpdateSelectModelFragment);
                intent.putExtra("terminate_fragment_id", R.id.firmwareUpdateExecuteFragment);
                intent.putExtra("action_handle_enabled", true);
                activity.launchIntent(intent, 1);
                // Only this branch finishes the calling activity after launching, which removes it
                // from the back stack.
                activity.finish();
                return true;
            default:
                if (super.isOtherActivity(activity)) {
                    return false;
                }
                if (!FeatureGate.isOpen()) {
                    return false;
                }
                Intent intent2 = new Intent(activity, HostActivity.class);
                Bundle args = new Bundle();
                if (TextUtils.isEmpty("")) {
                    args.putBoolean("is_back_enabled", false);
                    intent2.putExtra("nav_graph_id", R.navigation.register_account_select_country);
                } else {
                    ChairApplication.instance.countryCode = "";
                    intent2.putExtra("nav_graph_id", R.navigation.register_account);
                    intent2.putExtra("root_fragment_id", R.id.agreementFragment);
                }
                intent2.putExtra("start_destination_args", args);
                // The registration flow names the account information completion fragment as its
                // terminate fragment, whichever graph was set above.
                intent2.putExtra("terminate_fragment_id", R.id.completeAccountInformationFragment);
                activity.launchIntent(intent2, 1);
                return true;
        }
    }

}
