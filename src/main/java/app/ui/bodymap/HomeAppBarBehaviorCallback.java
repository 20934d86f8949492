package app.ui.bodymap;

import com.google.android.material.appbar.AppBarLayout;

import jp.co.melnetro.chairapp.view.main.HomeFragment;

/**
 * Keeps the home fragment; the shown body overrides nothing.
 */
public final class HomeAppBarBehaviorCallback extends AppBarLayout.Behavior.a_2 {
    public final HomeFragment fragment;

    public HomeAppBarBehaviorCallback(HomeFragment fragment2) {
        this.fragment = fragment2;
    }
}
