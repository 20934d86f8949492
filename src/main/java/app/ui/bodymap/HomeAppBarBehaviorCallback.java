package app.ui.bodymap;

import com.google.android.material.appbar.AppBarLayout;

import jp.co.melnetro.chairapp.view.main.HomeFragment;

/**
 * Keeps the home fragment; the app bar is not dragged by touches on itself.
 */
public final class HomeAppBarBehaviorCallback extends AppBarLayout.Behavior.DragCallback {
    public final HomeFragment fragment;

    public HomeAppBarBehaviorCallback(HomeFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public boolean canDrag(AppBarLayout appBarLayout) {
        return false;
    }
}
