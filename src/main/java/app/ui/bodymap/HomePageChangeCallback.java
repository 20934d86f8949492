package app.ui.bodymap;

import android.util.Log;

import androidx.viewpager2.widget.ViewPager2;

import jp.co.melnetro.chairapp.view.main.HomeFragment;

public final class HomePageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final HomeFragment fragment;

    public HomePageChangeCallback(HomeFragment fragment2) {
        this.fragment = fragment2;
    }

    /**
     * Stores the reported position as the selected tab, then refreshes the menu so it matches that
     * tab.
     */
    @Override
    public final void onPageSelected(int position) {
        Log.d("tag_scroll", "onPageSelected position: " + position);
        this.fragment.selectedTab = position;
        this.fragment.updateMenu();
    }
}
