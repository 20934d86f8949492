/*
 * Supplies the three home tab pages to a ViewPager2, in the order history, ranking, trial.
 */
package pager;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.ui.bodymap.HistoryCourseTabFragment;
import app.ui.bodymap.RankingCourseTabFragment;
import app.ui.bodymap.TrialCourseTabFragment;

/**
 * The home tabs: history, ranking and trial courses.
 */
public final class HomePagerAdapter extends FragmentStateAdapter {
    /**
     * Built once with the adapter; each createFragment call for a position returns this same
     * instance rather than a new one.
     */
    public final Fragment[] fragments = {
            new HistoryCourseTabFragment(), new RankingCourseTabFragment(), new TrialCourseTabFragment()
    };

    public HomePagerAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    public Fragment createFragment(int position) {
        // A position outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        return fragments[position];
    }

    @Override
    public int getItemCount() {
        return fragments.length;
    }
}
