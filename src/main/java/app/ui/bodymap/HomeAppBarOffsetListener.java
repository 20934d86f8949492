package app.ui.bodymap;

import com.google.android.material.appbar.AppBarLayout;

import jp.co.melnetro.chairapp.view.main.HomeFragment;

import app.binding.MainBinding;

public final class HomeAppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final HomeFragment fragment;

    public HomeAppBarOffsetListener(HomeFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The offset runs from 0 down to minus the scroll range, so the sum is 0 only when fully
        // collapsed, e.g. range 300 with offset -300.
        int remaining = ((MainBinding) this.fragment.binding).appBar.getTotalScrollRange() + verticalOffset;
        boolean collapsed = remaining == 0;
        // Refreshes the menu only when the collapsed state changes, not on every offset change.
        if (this.fragment.appBarCollapsed != collapsed) {
            this.fragment.appBarCollapsed = collapsed;
            this.fragment.updateMenu();
        }
    }
}
