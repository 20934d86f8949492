/*
 * Opens one of two HostActivity screens from the matching activity: screenIndex 0 opens body
 * information, and any other value opens favorites. Both paths check the activity first and the
 * feature gate second, and return false if either check fails. Otherwise they launch with request
 * code 1.
 */
package app.chair.callback;

import android.content.Intent;

import app.dialog.ActivityTargetFilter;
import app.dialog.BaseBindingActivity;
import gate.FeatureGate;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.view.common.HostActivity;

public final class HostScreenAction extends ActivityTargetFilter {
    /**
     * Only 0 is tested, so 1, -1 and 99 all open the favorites graph.
     */
    public final int screenIndex;

    public HostScreenAction(String targetActivityName, int screenIndex) {
        super(targetActivityName);
        this.screenIndex = screenIndex;
    }

    @Override
    public boolean isOtherActivity(BaseBindingActivity<?> activity) {
        switch (this.screenIndex) {
            case 0:
                if (super.isOtherActivity(activity)) {
                    return false;
                }
                if (!FeatureGate.isOpen()) {
                    return false;
                }
                Intent intent = new Intent(activity, HostActivity.class);
                intent.putExtra("nav_graph_id", R.navigation.body_information);
                intent.putExtra("root_fragment_id", R.id.bodyInformationFragment);
                // The calling activity stays open here, unlike the firmware update flow in
                // HostNavigationAction.
                activity.launchIntent(intent, 1);
                return true;
            default:
                if (super.isOtherActivity(activity)) {
                    return false;
                }
                if (!FeatureGate.isOpen()) {
                    return false;
                }
                Intent intent2 = new Intent(activity, HostActivity.class);
                intent2.putExtra("nav_graph_id", R.navigation.favorite);
                intent2.putExtra("root_fragment_id", R.id.favoriteFragment);
                activity.launchIntent(intent2, 1);
                return true;
        }
    }
}
