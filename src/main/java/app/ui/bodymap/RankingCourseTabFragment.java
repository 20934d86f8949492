/*
 * Tab fragment that shows ranking courses through a RankingCourseViewModel bound to a
 * CourseListBinding2. onViewCreated builds the view model, fills in its activity and fragment
 * names, and loads the ranking once. An EmptyDialogAction posted on the event bus reloads it on
 * the main thread. onViewInitialized reloads only when the day of month differs from
 * lastRequestTime.
 */
package app.ui.bodymap;

import android.os.Bundle;
import org.greenrobot.eventbus.Subscribe;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;

import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.view.main.HomeFragment;

import org.greenrobot.eventbus.ThreadMode;

import app.binding.CourseListBinding2;
import app.course2.RankingCourseViewModel;
import app.chair.callback.EmptyDialogAction;
import app.dialog.BaseBindingFragment;

import tab.TabFragmentContract;

public class RankingCourseTabFragment extends BaseBindingFragment<CourseListBinding2> implements TabFragmentContract {
    public static final String TAG3 = RankingCourseTabFragment.class.getSimpleName();

    public RankingCourseTabFragment() {
        this.pendingLaunch = true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.layoutId = R.layout.ranking_course_tab_fragment;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view) {
        // ViewModelProvider(this) ties the view model to this fragment, so the same instance is
        // returned across view recreations while the fragment lives.
        RankingCourseViewModel viewModel = new ViewModelProvider(this).get(RankingCourseViewModel.class);
        viewModel.activityName = requireActivity().getClass().getCanonicalName();
        // fragmentName is set to HomeFragment's name, not to this tab's name.
        viewModel.fragmentName = HomeFragment.class.getCanonicalName();
        ((CourseListBinding2) this.binding).setViewModel(viewModel);
        viewModel.loadRankingCourses();
    }

    @Override
    public final RecyclerView getRecyclerView() {
        ViewDataBinding viewDataBinding = this.binding;
        // Returns null before the binding exists.
        if (viewDataBinding != null) {
            return ((CourseListBinding2) viewDataBinding).recyclerView;
        }
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateHistoryEvent(EmptyDialogAction item) {
        // Despite its name, this handler receives EmptyDialogAction. Without a binding it only
        // logs a warning and skips the reload.
        if (this.binding != null) {
            ((CourseListBinding2) this.binding).viewModel.loadRankingCourses();
        } else {
            Log.w(TAG3, "onUpdateHistoryEvent binding is null.");
        }
    }

    @Override
    public final void onViewInitialized() {
        ViewDataBinding viewDataBinding = this.binding;
        if (viewDataBinding != null) {
            RankingCourseViewModel viewModel = ((CourseListBinding2) viewDataBinding).viewModel;
            // Reload when the day has changed since the last load.
            if (viewModel.lastRequestTime != Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
                // Only the day of month is compared. For example, a lastRequestTime of 12 reloads
                // on the 13th but not on the 12th of the next month.
                viewModel.loadRankingCourses();
            }
        }
    }
}
