/*
 * Shows scene courses through a fragment-scoped SceneCourseViewModel. The courses are loaded when
 * the view is created, unless sceneEnabled is already true, and reloaded from onViewInitialized
 * when the day of the month differs from lastRequestTime.
 */
package jp.co.melnetro.chairapp.view.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.dialog.BaseBindingFragment;
import app.binding.PlaylistBinding;
import util.ChairUtils;
import app.course2.SceneCourseViewModel;

import java.util.Calendar;

import jp.co.melnetro.chairapp.R;

public class SceneFragment extends BaseBindingFragment<PlaylistBinding> {

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        layoutId = R.layout.scene_fragment;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view) {

        SceneCourseViewModel viewModel = new ViewModelProvider(this).get(SceneCourseViewModel.class);
        viewModel.activityName = requireActivity().getClass().getCanonicalName();
        viewModel.fragmentName = SceneFragment.class.getCanonicalName();

        binding.setViewModel(viewModel);

        // false is passed as the default, so only a definite true for sceneEnabled skips this
        // first load.
        if(!ChairUtils.getOrDefault(viewModel.sceneEnabled, false)) {
            viewModel.loadSceneCourses();
        }
    }

    @Override
    public final void onViewInitialized() {
        // lastRequestTime is compared with a day-of-month number: fetched on the 30th and checked
        // on the 1st gives 30 ≠ 1, so loadSceneCourses runs again.
        if(binding != null) {
            // 日付が変わっていたら読み込み直す
            if (((PlaylistBinding) binding).viewModel.lastRequestTime != Calendar.getInstance().get(Calendar.DATE)) {
                ((PlaylistBinding) binding).viewModel.loadSceneCourses();
            }
        }
    }
}
