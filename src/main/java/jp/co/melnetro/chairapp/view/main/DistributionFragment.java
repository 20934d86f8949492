/*
 * Lists distribution courses from a DistributionCoursesViewModel and keeps the list position
 * across pauses. Courses load when the view is created unless the model already reports empty.
 * They reload on every EmptyHolder event, and onViewInitialized reloads them when the current day
 * of month differs from the model's lastRefreshTime. onPause records the first fully visible row,
 * and the next onResume scrolls back to it once.
 */
package jp.co.melnetro.chairapp.view.main;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.Subscribe;

import java.util.Calendar;
import java.util.Objects;

import jp.co.melnetro.chairapp.R;

import org.greenrobot.eventbus.ThreadMode;

import app.binding.RefreshListBinding2;
import app.chair.callback.EmptyHolder;
import app.course2.DistributionCoursesViewModel;
import app.dialog.BaseBindingFragment;

import util.ChairUtils;

/**
 * 配信コース画面
 */
public class DistributionFragment extends BaseBindingFragment<RefreshListBinding2> {

	/**
	 * -1 means there is no position to restore; any other value is a row index waiting for
	 * onResume.
	 */
	public int savedScrollPosition = -1;

	@Override
	public final View onCreateView(LayoutInflater inf, ViewGroup c, Bundle s) {
		layoutId = R.layout.distribution_fragment;
		return super.onCreateView(inf, c, s);
	}

	@Override
	public final void onPause() {
		super.onPause();
		LinearLayoutManager manager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
		if (manager != null) {
			// 最初に完全表示されている項目の位置を保存する
			int position = manager.findFirstCompletelyVisibleItemPosition();
			// NO_POSITION comes back, for example, when the list is empty or no row is fully
			// visible. It is stored as -1 so nothing is restored.
			if (position == RecyclerView.NO_POSITION) {
				savedScrollPosition = -1;
			} else {
				savedScrollPosition = position;
			}
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (savedScrollPosition != -1) {
			LinearLayoutManager manager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
			if (manager != null) {
				manager.scrollToPosition(savedScrollPosition);
			}
			// Reset after use so that a later resume without a new pause does not scroll again.
			savedScrollPosition = -1;
		}
	}

	@Override
	public final void onViewCreated(View view) {
		DistributionCoursesViewModel viewModel = new ViewModelProvider(this).get(DistributionCoursesViewModel.class);
		viewModel.activityName = requireActivity().getClass().getCanonicalName();
		viewModel.fragmentName = DistributionFragment.class.getCanonicalName();
		binding.setViewModel(viewModel);
		// An unset isEmpty counts as false, so loading happens; only an explicit true skips it.
		if (!ChairUtils.getOrDefault(viewModel.isEmpty, false)) {
			viewModel.loadDistributionCourses();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUpdateDistributionCourseEvent(EmptyHolder event) {
		if (binding != null) {
			binding.viewModel.loadDistributionCourses();
		} else {
			Log.w("DistributionFragment", "onUpdateDistributionCourseEvent binding is null.");
		}
	}

	@Override
	public final void onViewInitialized() {
		if (binding != null) {
			DistributionCoursesViewModel viewModel = binding.viewModel;
			Objects.requireNonNull(viewModel);
			// 日付が変わっていれば再読み込みする
			int dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
			// For example, a refresh recorded on day 5 and a check on day 6 causes a reload, while
			// a check on day 5 does nothing.
			if (viewModel.lastRefreshTime != dayOfMonth) {
				viewModel.loadDistributionCourses();
			}
		} else {
			Log.w("DistributionFragment", "onBottomNavSelected binding is null.");
		}
	}
}
