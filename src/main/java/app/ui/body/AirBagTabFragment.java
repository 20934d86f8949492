/*
 * Shows air bag pressure comparisons for eight body parts by copying values from each
 * BodyInformationResult event into an AirBagViewModel bound to the layout. The view model is
 * created in onViewCreated and reached through the binding, so an event that arrives while the
 * binding is null is only logged. Preview, last and average readings go into three interleaved
 * sets of pressure levels. When a preview exists, last readings move into the air values instead.
 * The save and optimized flags then set the status and before/after texts.
 */
package app.ui.body;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import org.greenrobot.eventbus.Subscribe;

import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.service.webapi.v1.HistoryCoursesBodyInformationGetResponse;

import org.greenrobot.eventbus.ThreadMode;

import app.binding.SignalBarsBinding;
import app.chair.callback.BodyInformationResult;
import app.dialog.BaseBindingFragment;
import app.settings.AirBagViewModel;

public class AirBagTabFragment extends BaseBindingFragment<SignalBarsBinding> {
    public static final String TAG5 = AirBagTabFragment.class.getSimpleName();

    public AirBagTabFragment() {
        this.pendingLaunch = true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before the base call so the layout id is already in place when super.onCreateView
        // runs.
        this.layoutId = R.layout.body_air_bag_tab_fragment;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view) {
        AirBagViewModel viewModel = new ViewModelProvider(this).get(AirBagViewModel.class);
        // The view model records which activity class and which fragment class host it, using
        // canonical names.
        viewModel.activityName = this.requireActivity().getClass().getCanonicalName();
        viewModel.fragmentName = AirBagTabFragment.class.getCanonicalName();

        this.binding.setViewModel(viewModel);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAverageDataEvent(BodyInformationResult result) {
        // The handler works only through the binding's view model, so a missing binding skips the
        // whole update.
        if (this.binding != null) {
            AirBagViewModel viewModel = this.binding.viewModel;
            HistoryCoursesBodyInformationGetResponse body = result.response;

            boolean autoOptimization = result.autoOptimization;
            boolean hasSave = result.hasLoaded;
            // Enabled and visible both follow auto optimization.
            viewModel.airBagEnabled.set(autoOptimization);
            viewModel.airBagVisible.set(autoOptimization);
            // optimizing is cleared on every event and set again only in the branch that has both
            // last and preview readings.
            viewModel.optimizing.set(false);

            // Levels are interleaved by source: preview fills 1, 4, ..., 22, last fills 2, 5, ...,
            // 23 and average fills 3, 6, ..., 24. Each set runs shoulder, arm, waist, waist side,
            // buttocks, thigh, calves, ankle. Missing data writes zeros, so every slot is
            // overwritten on each event and nothing stale remains.
            if (body.isHasPreview()) {
                viewModel.pressureLevel1.set(body.getPreviewAirShoulder());
                viewModel.pressureLevel4.set(body.getPreviewAirArm());
                viewModel.pressureLevel7.set(body.getPreviewAirWaist());
                viewModel.pressureLevel10.set(body.getPreviewAirWaistSide());
                viewModel.pressureLevel13.set(body.getPreviewAirButtocks());
                viewModel.pressureLevel16.set(body.getPreviewAirThigh());
                viewModel.pressureLevel19.set(body.getPreviewAirCalves());
                viewModel.pressureLevel22.set(body.getPreviewAirAnkle());
            } else {
                viewModel.pressureLevel1.set(0);
                viewModel.pressureLevel4.set(0);
                viewModel.pressureLevel7.set(0);
                viewModel.pressureLevel10.set(0);
                viewModel.pressureLevel13.set(0);
                viewModel.pressureLevel16.set(0);
                viewModel.pressureLevel19.set(0);
                viewModel.pressureLevel22.set(0);
            }

            // With last but no preview, last readings go into the pressure levels and the air
            // values are zeroed. With both, last readings move into airValue1 to airValue8 and
            // those level slots are zeroed. With no last reading both sets are zeroed.
            if (body.isHasLast()) {

                if (!body.isHasPreview()) {
                    viewModel.pressureLevel2.set(body.getLastAirShoulder());
                    viewModel.pressureLevel5.set(body.getLastAirArm());
                    viewModel.pressureLevel8.set(body.getLastAirWaist());
                    viewModel.pressureLevel11.set(body.getLastAirWaistSide());
                    viewModel.pressureLevel14.set(body.getLastAirButtocks());
                    viewModel.pressureLevel17.set(body.getLastAirThigh());
                    viewModel.pressureLevel20.set(body.getLastAirCalves());
                    viewModel.pressureLevel23.set(body.getLastAirAnkle());

                    viewModel.airValue1.set(0);
                    viewModel.airValue2.set(0);
                    viewModel.airValue3.set(0);
                    viewModel.airValue4.set(0);
                    viewModel.airValue5.set(0);
                    viewModel.airValue6.set(0);
                    viewModel.airValue7.set(0);
                    viewModel.airValue8.set(0);

                } else {

                    // This branch is reached only when a preview exists, so optimizing is always
                    // set to true here.
                    viewModel.optimizing.set(body.isHasPreview());

                    viewModel.airValue1.set(body.getLastAirShoulder());
                    viewModel.airValue2.set(body.getLastAirArm());
                    viewModel.airValue3.set(body.getLastAirWaist());
                    viewModel.airValue4.set(body.getLastAirWaistSide());
                    viewModel.airValue5.set(body.getLastAirButtocks());
                    viewModel.airValue6.set(body.getLastAirThigh());
                    viewModel.airValue7.set(body.getLastAirCalves());
                    viewModel.airValue8.set(body.getLastAirAnkle());

                    viewModel.pressureLevel2.set(0);
                    viewModel.pressureLevel5.set(0);
                    viewModel.pressureLevel8.set(0);
                    viewModel.pressureLevel11.set(0);
                    viewModel.pressureLevel14.set(0);
                    viewModel.pressureLevel17.set(0);
                    viewModel.pressureLevel20.set(0);
                    viewModel.pressureLevel23.set(0);
                }

            } else {
                viewModel.pressureLevel2.set(0);
                viewModel.pressureLevel5.set(0);
                viewModel.pressureLevel8.set(0);
                viewModel.pressureLevel11.set(0);
                viewModel.pressureLevel14.set(0);
                viewModel.pressureLevel17.set(0);
                viewModel.pressureLevel20.set(0);
                viewModel.pressureLevel23.set(0);

                viewModel.airValue1.set(0);
                viewModel.airValue2.set(0);
                viewModel.airValue3.set(0);
                viewModel.airValue4.set(0);
                viewModel.airValue5.set(0);
                viewModel.airValue6.set(0);
                viewModel.airValue7.set(0);
                viewModel.airValue8.set(0);
            }

            if (body.isHasAverage()) {
                viewModel.pressureLevel3.set(body.getAverageAirShoulder());
                viewModel.pressureLevel6.set(body.getAverageAirArm());
                viewModel.pressureLevel9.set(body.getAverageAirWaist());
                viewModel.pressureLevel12.set(body.getAverageAirWaistSide());
                viewModel.pressureLevel15.set(body.getAverageAirButtocks());
                viewModel.pressureLevel18.set(body.getAverageAirThigh());
                viewModel.pressureLevel21.set(body.getAverageAirCalves());
                viewModel.pressureLevel24.set(body.getAverageAirAnkle());
            } else {
                viewModel.pressureLevel3.set(0);
                viewModel.pressureLevel6.set(0);
                viewModel.pressureLevel9.set(0);
                viewModel.pressureLevel12.set(0);
                viewModel.pressureLevel15.set(0);
                viewModel.pressureLevel18.set(0);
                viewModel.pressureLevel21.set(0);
                viewModel.pressureLevel24.set(0);
            }

            // A loaded save takes priority over the optimized flag. When optimized without a save,
            // airBagActive turns on and both texts keep whatever they held before.
            if (hasSave) {
                viewModel.airBagActive.set(false);
                viewModel.beforeOptimizationText
                        .set(viewModel.context.getString(R.string.air_bag_before_optimization));
                viewModel.afterOptimizationText
                        .set(viewModel.context.getString(R.string.air_bag_after_optimization));
            } else if (body.isOptimized()) {
                viewModel.airBagActive.set(true);
            } else {
                viewModel.airBagActive.set(false);
                viewModel.beforeOptimizationText
                        .set(viewModel.context.getString(R.string.air_bag_now_optimization));
                viewModel.afterOptimizationText
                        .set(viewModel.context.getString(R.string.air_bag_after_optimization));
            }

        } else {
            Log.w(TAG5, "onUpdateAverageDataEvent binding is null.");
        }
    }
}
