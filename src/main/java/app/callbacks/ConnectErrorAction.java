package app.callbacks;

import androidx.navigation.ui.AppBarConfiguration;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.dialog.BaseBindingActivity;

import jp.co.melnetro.chairapp.view.setting.BodyInformationFragment;

/**
 * One object serves several callback interfaces: kind picks the branch and target must be of the
 * type that branch casts to.
 */
public final class ConnectErrorAction implements AppBarConfiguration.OnNavigateUpListener, TabLayoutMediator.TabConfigurationStrategy {
    public final Object target;
    public final int kind;

    public ConnectErrorAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Kind 11: up on a top-level destination closes the activity.
     */
    @Override
    public boolean onNavigateUp() {
        ((BaseBindingActivity<?>) target).finish();
        return true;
    }

    /**
     * Kind 3: the body information tabs take their titles from the fragment.
     */
    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText(((BodyInformationFragment) target).tabTitles[position]);
    }
}
