/*
 * Holds the views and the CustomizeViewModel slot that AutoOptimizationBinding fills and updates:
 * a check-box frame, a swipe-refresh layout, a switch, tabs and a pager.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.settings.CustomizeViewModel;

public abstract class PagerTabsBinding extends ViewDataBinding {

    public final FrameLayout frameLayout;

    public final SwipeRefreshLayout refreshLayout;

    public final SwitchCompat switchView;

    public final TabLayout tabLayout;

    public final ViewPager2 viewPager;

    /**
     * Written by the subclass's setViewModel and read at the start of each e() pass; null until
     * set.
     */
    public CustomizeViewModel viewModel;

    public PagerTabsBinding(View view, FrameLayout frameLayout, SwipeRefreshLayout refreshLayout, SwitchCompat switchView, TabLayout tabLayout, ViewPager2 viewPager) {
        // The local field count of 4 matches indices 0 to 3, which AutoOptimizationBinding
        // observes and handles in l().
        super(null, view, 4);
        this.frameLayout = frameLayout;
        this.refreshLayout = refreshLayout;
        this.switchView = switchView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public abstract void setViewModel(CustomizeViewModel viewModel);

}
