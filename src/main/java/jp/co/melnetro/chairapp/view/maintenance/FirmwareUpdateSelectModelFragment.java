/*
 * Shows the model selection step of the firmware update flow: it binds a SeriesListViewModel and
 * points the shared BLE client's connection listener at that view model's listener, and on each
 * resume turns off the host activity's home-up button.
 */
package jp.co.melnetro.chairapp.view.maintenance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.binding.ItemListBinding;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;

import viewmodel.firmware.SeriesListViewModel;

import app.dialog.BaseBindingActivity;
import app.dialog.BaseBindingFragment;

public class FirmwareUpdateSelectModelFragment extends BaseBindingFragment<ItemListBinding> {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutId = R.layout.firmware_update_select_model_fragment;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view) {
        // ViewModelを作る
        SeriesListViewModel viewModel = new ViewModelProvider(this).get(SeriesListViewModel.class);
        viewModel.activityName = requireActivity().getClass().getCanonicalName();
        viewModel.fragmentName = getClass().getCanonicalName();

        // BindingにViewModelを設定する
        binding.setViewModel(viewModel);
        // Connection events from the shared BLE client reach this screen's view model from here
        // on; the execute screen later sets this listener back to null.
        ChairApplication.instance.bleClient.connectionListener = viewModel.connectionListener;
    }

    @Override
    public final void onResume() {
        super.onResume();
        BaseBindingActivity<?> activity = getHostActivity();
        // When getHostActivity returns null the home-up change is skipped.
        if (activity != null) {
            activity.setHomeUpEnabled(false);
        }
    }
}
