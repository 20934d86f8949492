/*
 * Tab fragment that shows recommended courses through a RecommendedCourseViewModel bound to a
 * HistoryListBinding. onViewCreated creates the view model and loads it. Each HistoryUpdatedEvent
 * delivered on the main thread reloads it. Every onViewInitialized call reloads it again, with no
 * day-of-month check.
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

import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.view.main.HomeFragment;

import org.greenrobot.eventbus.ThreadMode;

import app.course2.RecommendedCourseViewModel;
import app.binding.HistoryListBinding;
import app.chair.callback.HistoryUpdatedEvent;
import app.dialog.BaseBindingFragment;

import tab.TabFragmentContract;

public class TrialCourseTabFragment extends BaseBindingFragment<HistoryListBinding> implements TabFragmentContract {
    public static final String TAG4 = TrialCourseTabFragment.class.getSimpleName();

    public TrialCourseTabFragment() {
        this.pendingLaunch = true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.layoutId = R.layout.trial_course_tab_fragment;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view) {
        // ViewModelProvider(this) scopes the view model to this fragment, so the same instance is
        // returned while the fragment lives.
        RecommendedCourseViewModel viewModel = new ViewModelProvider(this).get(RecommendedCourseViewModel.class);
        viewModel.activityName = requireActivity().getClass().getCanonicalName();
        // fragmentName is set to HomeFragment's name, not to this tab's name.
        viewModel.fragmentName = HomeFragment.class.getCanonicalName();
        ((HistoryListBinding) this.binding).setViewModel(viewModel);
        viewModel.loadRecommendedCourses();
    }

    @Override
    public final RecyclerView getRecyclerView() {
        ViewDataBinding viewDataBinding = this.binding;
        // Returns null before the binding exists.
        if (viewDataBinding != null) {
            return ((HistoryListBinding) viewDataBinding).recyclerView;
        }
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateHistoryEvent(HistoryUpdatedEvent item) {
        // Without a binding the event is only logged and no reload happens.
        if (this.binding != null) {
            ((HistoryListBinding) this.binding).viewModel.loadRecommendedCourses();
        } else {
            Log.w(TAG4, "onUpdateHistoryEvent binding is null.");
        }
    }

    @Override
    public final void onViewInitialized() {
        ViewDataBinding viewDataBinding = this.binding;
        // Unlike the history and ranking tabs, this tab reloads on every call; a null binding only
        // logs a warning.
        if (viewDataBinding != null) {
            ((HistoryListBinding) viewDataBinding).viewModel.loadRecommendedCourses();
        } else {
            Log.w(TAG4, "onBottomNavSelected binding is null.");
        }
    }
}
