/*
 * Replaces the matching activity with the country selection screen in HostActivity for one
 * account, when the feature gate is open. The account id goes in as a start argument. The same
 * fragment serves as both the root and the terminate fragment.
 */
package app.chair.callback;

import android.content.Intent;
import android.os.Bundle;

import app.dialog.ActivityTargetFilter;
import app.dialog.BaseBindingActivity;
import gate.FeatureGate;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.view.common.HostActivity;

public final class SelectCountryAction extends ActivityTargetFilter {

    public final long accountId;

    public SelectCountryAction(String targetActivityName, long accountId) {
        super(targetActivityName);
        this.accountId = accountId;
    }

    @Override
    public boolean isOtherActivity(BaseBindingActivity<?> activity) {
        if (super.isOtherActivity(activity)) {
            return false;
        }
        if (!FeatureGate.isOpen()) {
            return false;
        }

        Bundle args = new Bundle();
        args.putLong("account_id", accountId);

        Intent intent = new Intent(activity, HostActivity.class);
        intent.putExtra("nav_graph_id", R.navigation.select_country);
        intent.putExtra("root_fragment_id", R.id.selectCountryFragment);
        intent.putExtra("terminate_fragment_id", R.id.selectCountryFragment);
        intent.putExtra("start_destination_args", args);
        // Started with plain startActivity rather than launchIntent, so no request code is
        // attached; the caller is then finished.
        activity.startActivity(intent);
        activity.finish();
        return true;
    }
}
