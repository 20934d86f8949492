/*
 * Supplies a fixed two-page tab pager and creates a new fragment each time the pager asks for a
 * page.
 */
package adapter;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.ui.body.AirBagTabFragment;
import app.ui.body.BackLineTabFragment;

/**
 * The body information tabs: back line and air bag.
 */
public final class BodyInformationPagerAdapter extends FragmentStateAdapter {

    public BodyInformationPagerAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    public Fragment createFragment(int position) {
        // Any position other than 0 yields the air bag tab, so this choice must stay in step with
        // the count of 2.
        return position == 0 ? new BackLineTabFragment() : new AirBagTabFragment();
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
