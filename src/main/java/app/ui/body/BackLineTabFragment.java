/*
 * Shows back line curves by filling three lists in a BodyLineViewModel from each
 * BodyInformationResult event, eight points each. Preview values go into bodyLineLevel3, last
 * values into bodyLineLevel1 and average values into bodyLineLevel2. The view model is created in
 * onViewCreated and reached through the binding, so an event handled while the binding is null is
 * only logged. The save and optimized flags then set the ready state and the before/after texts.
 */
package app.ui.body;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.service.webapi.v1.HistoryCoursesBodyInformationGetResponse;

import org.greenrobot.eventbus.ThreadMode;

import app.binding.BodyBackBinding;
import app.chair.callback.BodyInformationResult;
import app.dialog.BaseBindingFragment;
import app.settings.BodyLineViewModel;

import org.greenrobot.eventbus.Subscribe;

public class BackLineTabFragment extends BaseBindingFragment<BodyBackBinding> {
    public static final String TAG6 = BackLineTabFragment.class.getSimpleName();

    public BackLineTabFragment() {
        this.pendingLaunch = true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned before the base call so the layout id is set when super.onCreateView runs.
        this.layoutId = R.layout.body_back_line_tab_fragment;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view) {
        BodyLineViewModel viewModel = new ViewModelProvider(this).get(BodyLineViewModel.class);
        viewModel.activityName = this.requireActivity().getClass().getCanonicalName();
        // getClass() records the runtime class name, which would be a subclass's name if this
        // fragment were extended.
        viewModel.fragmentName = getClass().getCanonicalName();

        this.binding.setViewModel(viewModel);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAverageDataEvent(BodyInformationResult result) {
        if (this.binding != null) {
            BodyLineViewModel viewModel = this.binding.mViewModel;
            HistoryCoursesBodyInformationGetResponse body = result.response;

            boolean autoOptimization = result.autoOptimization;
            boolean hasSave = result.hasLoaded;
            // The optimized line animates while auto optimization is on.
            viewModel.bodyLineEnabled.set(autoOptimization);

            // Each list is cleared before its flag is checked, so a missing reading leaves an
            // empty list instead of the previous event's eight values.
            viewModel.bodyLineLevel3.clear();
            if (body.isHasPreview()) {
                // The eight values are gathered in order 1 to 8 and then added to the view model
                // list in a single addAll call.
                List<Integer> levels = new ArrayList<>();
                levels.add(body.getPreviewBackLine1());
                levels.add(body.getPreviewBackLine2());
                levels.add(body.getPreviewBackLine3());
                levels.add(body.getPreviewBackLine4());
                levels.add(body.getPreviewBackLine5());
                levels.add(body.getPreviewBackLine6());
                levels.add(body.getPreviewBackLine7());
                levels.add(body.getPreviewBackLine8());
                viewModel.bodyLineLevel3.addAll(levels);
            }

            viewModel.bodyLineLevel1.clear();
            if (body.isHasLast()) {
                List<Integer> levels = new ArrayList<>();
                levels.add(body.getLastBackLine1());
                levels.add(body.getLastBackLine2());
                levels.add(body.getLastBackLine3());
                levels.add(body.getLastBackLine4());
                levels.add(body.getLastBackLine5());
                levels.add(body.getLastBackLine6());
                levels.add(body.getLastBackLine7());
                levels.add(body.getLastBackLine8());
                viewModel.bodyLineLevel1.addAll(levels);
            }

            viewModel.bodyLineLevel2.clear();
            if (body.isHasAverage()) {
                List<Integer> levels = new ArrayList<>();
                levels.add(body.getAverageBackLine1());
                levels.add(body.getAverageBackLine2());
                levels.add(body.getAverageBackLine3());
                levels.add(body.getAverageBackLine4());
                levels.add(body.getAverageBackLine5());
                levels.add(body.getAverageBackLine6());
                levels.add(body.getAverageBackLine7());
                levels.add(body.getAverageBackLine8());
                viewModel.bodyLineLevel2.addAll(levels);
            }

            // A loaded save takes priority over the optimized flag; when optimized without a save,
            // bodyLineReady turns on and both texts keep their previous values.
            if (hasSave) {
                viewModel.bodyLineReady.set(false);
                viewModel.bodyLineBeforeText
                        .set(viewModel.context.getString(R.string.body_line_before_optimization));
                viewModel.bodyLineAfterText
                        .set(viewModel.context.getString(R.string.body_line_after_optimization));
            } else if (body.isOptimized()) {
                viewModel.bodyLineReady.set(true);
            } else {
                viewModel.bodyLineReady.set(false);
                viewModel.bodyLineBeforeText
                        .set(viewModel.context.getString(R.string.body_line_now_optimization));
                viewModel.bodyLineAfterText
                        .set(viewModel.context.getString(R.string.body_line_after_optimization));
            }

        } else {
            Log.w(TAG6, "onUpdateAverageDataEvent binding is null.");
        }
    }
}
