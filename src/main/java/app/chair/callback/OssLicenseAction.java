/*
 * Opens the open source license page in WebPageActivity from the matching fragment, with request
 * code 1100. It passes a title and the URL of a bundled HTML asset as start arguments.
 */
package app.chair.callback;

import android.content.Intent;
import android.os.Bundle;

import app.dialog.BaseBindingFragment;
import app.dialog.FragmentTargetFilter;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.view.common.WebPageActivity;

public final class OssLicenseAction extends FragmentTargetFilter {

    public final int requestCode;

    public OssLicenseAction(String targetFragmentName) {
        super(targetFragmentName);
        this.requestCode = 1100;
    }

    @Override
    public boolean isOtherFragment(BaseBindingFragment<?> fragment) {
        if (super.isOtherFragment(fragment)) {
            // A non-matching fragment also yields true here, with nothing launched.
            return true;
        }
        Intent intent = new Intent(fragment.getContext(), WebPageActivity.class);
        intent.putExtra("nav_graph_id", R.navigation.web_page);
        intent.putExtra("root_fragment_id", R.id.webPageFragment);
        Bundle args = new Bundle();
        args.putString("title", fragment.getString(R.string.oss_license));
        args.putString("url", "file:///android_asset/licenses.html");
        intent.putExtra("start_destination_args", args);
        fragment.launchIntent(intent, this.requestCode);
        return true;
    }
}
