/*
 * Shows firmware update information for the registered chair: it binds a FirmwareListViewModel
 * and, when ChairApplication holds a chair device, calls e on the view model's name with the
 * device's registered name and then starts fetching firmware files.
 */
package jp.co.melnetro.chairapp.view.maintenance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.binding.SwipeRefreshBinding;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.ChairDevice;

import viewmodel.firmware.FirmwareListViewModel;

import app.dialog.BaseBindingFragment;

public class FirmwareUpdateInformationFragment extends BaseBindingFragment<SwipeRefreshBinding> {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutId = R.layout.firmware_update_information_fragment;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view) {
        // ViewModelを作る
        FirmwareListViewModel viewModel = new ViewModelProvider(this).get(FirmwareListViewModel.class);
        // The activity and fragment canonical names are stored on the view model before it is
        // bound.
        viewModel.activityName = requireActivity().getClass().getCanonicalName();
        viewModel.fragmentName = getClass().getCanonicalName();

        // BindingにViewModelを設定する
        binding.setViewModel(viewModel);

        ChairDevice device = ChairApplication.instance.chairDevice;
        // With no chair device nothing is fetched and the bound view model keeps its initial
        // state.
        if (device != null) {
            viewModel.name.e(device.getRegisteredName());
            viewModel.fetchFirmwareFiles();
        }
    }

}
