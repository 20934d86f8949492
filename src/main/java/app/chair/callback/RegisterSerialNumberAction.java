/*
 * Starts RegisterSerialNumberActivity on the serial number registration graph from the matching
 * fragment, with request code 1105. Its start arguments ask for registration and carry no serial
 * number.
 */
package app.chair.callback;

import android.content.Intent;
import android.os.Bundle;

import app.dialog.BaseBindingFragment;
import app.dialog.FragmentTargetFilter;
import gate.FeatureGate;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.view.common.RegisterSerialNumberActivity;

public final class RegisterSerialNumberAction extends FragmentTargetFilter {

    public final int requestCode;

    public RegisterSerialNumberAction(String targetFragmentName) {
        super(targetFragmentName);
        this.requestCode = 1105;
    }

    @Override
    public boolean isOtherFragment(BaseBindingFragment<?> fragment) {
        // Both a non-matching fragment and a closed feature gate return true without launching.
        if (super.isOtherFragment(fragment)) {
            return true;
        }
        if (!FeatureGate.isOpen()) {
            return true;
        }
        Bundle args = new Bundle();
        args.putBoolean("register", true);
        // The serial_number key is present but holds null.
        args.putString("serial_number", null);

        Intent intent = new Intent(fragment.getContext(), RegisterSerialNumberActivity.class);
        intent.putExtra("nav_graph_id", R.navigation.register_serial_number);
        intent.putExtra("root_fragment_id", R.id.registerSerialNumberFragment);
        intent.putExtra("start_destination_args", args);
        fragment.launchIntent(intent, this.requestCode);
        return true;
    }

}
