/*
 * Tab fragment that lists history courses through a HistoryCoursesViewModel bound to a
 * RefreshListBinding. onViewCreated creates the view model, fills in its activity and fragment
 * names, and loads the list once. onPause saves the list's scroll position and onResume restores
 * it. A HistoryUpdatedEvent, delivered on the main thread, reloads the list. onViewInitialized
 * reloads only when the day of month differs from the view model's lastRefreshTime.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;

import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.view.main.HomeFragment;

import org.greenrobot.eventbus.ThreadMode;

import app.binding.RefreshListBinding;
import app.course2.HistoryCoursesViewModel;
import app.chair.callback.HistoryUpdatedEvent;
import app.dialog.BaseBindingFragment;

import tab.TabFragmentContract;

public class HistoryCourseTabFragment extends BaseBindingFragment<RefreshListBinding> implements TabFragmentContract {
    public static final String TAG2 = HistoryCourseTabFragment.class.getSimpleName();
    /**
     * The value -1 means no position is saved; onResume restores a saved position once and then
     * resets the field to -1.
     */
    public int savedScrollPosition = -1;

    public HistoryCourseTabFragment() {
        this.pendingLaunch = true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.layoutId = R.layout.history_course_tab_fragment;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onPause() {
        super.onPause();
        LinearLayoutManager layoutManager = (LinearLayoutManager) ((RefreshListBinding) this.binding).list.getLayoutManager();
        // When no layout manager is attached, the previously saved position is kept unchanged.
        if (layoutManager != null) {
            // Remember the first completely visible item.
            int position = layoutManager.findFirstCompletelyVisibleItemPosition();
            // If no item is fully visible, findFirstCompletelyVisibleItemPosition returns
            // RecyclerView.NO_POSITION (-1), which onResume treats as nothing saved.
            this.savedScrollPosition = position;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.savedScrollPosition != -1) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) ((RefreshListBinding) this.binding).list.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.scrollToPosition(this.savedScrollPosition);
            }
            // Resetting the field makes the restore happen only once per pause, so a later resume
            // does not jump back to an old position.
            this.savedScrollPosition = -1;
        }
    }

    @Override
    public final void onViewCreated(View view) {
        // ViewModelProvider(this) scopes the view model to this fragment, so the same instance is
        // returned for as long as the fragment lives.
        HistoryCoursesViewModel viewModel = new ViewModelProvider(this).get(HistoryCoursesViewModel.class);
        viewModel.activityName = requireActivity().getClass().getCanonicalName();
        // fragmentName is set to HomeFragment's name, not to this tab's name.
        viewModel.fragmentName = HomeFragment.class.getCanonicalName();
        ((RefreshListBinding) this.binding).setViewModel(viewModel);
        viewModel.loadHistoryCourses();
    }

    @Override
    public final RecyclerView getRecyclerView() {
        ViewDataBinding viewDataBinding = this.binding;
        // Returns null before the binding exists.
        if (viewDataBinding != null) {
            return ((RefreshListBinding) viewDataBinding).list;
        }
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateHistoryEvent(HistoryUpdatedEvent item) {
        // If the binding is null when the event arrives, the event is only logged and no reload
        // happens.
        if (this.binding != null) {
            ((RefreshListBinding) this.binding).viewModel.loadHistoryCourses();
        } else {
            Log.w(TAG2, "onUpdateHistoryEvent binding is null.");
        }
    }

    @Override
    public final void onViewInitialized() {
        ViewDataBinding viewDataBinding = this.binding;
        if (viewDataBinding != null) {
            HistoryCoursesViewModel viewModel = ((RefreshListBinding) viewDataBinding).viewModel;
            // Reload when the day has changed since the last load.
            if (viewModel.lastRefreshTime != Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
                // Only the day of month is compared. For example, a lastRefreshTime of 5 skips the
                // reload on the 5th of a later month.
                viewModel.loadHistoryCourses();
            }
        }
    }
}
