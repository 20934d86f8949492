/*
 * Launches HostActivity on the connected healthcare graph from the matching fragment, with the
 * fixed request code 1102.
 */
package app.chair.callback;

import android.content.Intent;

import app.dialog.BaseBindingFragment;
import app.dialog.FragmentTargetFilter;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.view.common.HostActivity;

public final class ConnectedHealthcareAction extends FragmentTargetFilter {
    public final int requestCode;

    public ConnectedHealthcareAction(String targetFragmentName) {
        super(targetFragmentName);
        this.requestCode = 1102;
    }

    @Override
    public boolean isOtherFragment(BaseBindingFragment<?> fragment) {
        // Unlike the dialog actions in this package, a non-matching fragment also yields true
        // here, with nothing launched.
        if (super.isOtherFragment(fragment)) {
            return true;
        }
        Intent intent = new Intent(fragment.getContext(), HostActivity.class);
        intent.putExtra("nav_graph_id", R.navigation.connected_healthcare);
        intent.putExtra("root_fragment_id", R.id.connectedHealthcareFragment);
        fragment.launchIntent(intent, this.requestCode);
        return true;
    }
}
