/*
 * Opens the chair information screen in HostActivity from the matching activity, using request
 * code 104. It launches only when the feature gate is open, and returns false without launching if
 * the activity doesn't match.
 */
package app.chair.callback;

import android.content.Intent;

import app.dialog.ActivityTargetFilter;
import app.dialog.BaseBindingActivity;
import gate.FeatureGate;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.view.common.HostActivity;

public final class ChairInformationAction extends ActivityTargetFilter {
    public ChairInformationAction(String targetActivityName) {
        super(targetActivityName);
    }

    @Override
    public boolean isOtherActivity(BaseBindingActivity<?> baseBindingActivity) {
        if (super.isOtherActivity(baseBindingActivity)) {
            return false;
        }
        // A closed gate is treated like a non-matching activity: false is returned and nothing is
        // launched.
        if (!FeatureGate.isOpen()) {
            return false;
        }
        Intent intent = new Intent(baseBindingActivity, HostActivity.class);
        intent.putExtra("nav_graph_id", R.navigation.chair_information);
        intent.putExtra("root_fragment_id", R.id.chairInformationFragment);
        baseBindingActivity.launchIntent(intent, 104);
        return true;
    }
}
