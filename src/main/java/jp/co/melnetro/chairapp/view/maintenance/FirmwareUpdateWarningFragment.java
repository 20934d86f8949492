/*
 * Shows the warning step before a firmware update for the firmware file passed as the
 * Parceler-wrapped FirmwareFile argument, binding a FirmwareInfoViewModel that holds the file
 * together with the activity and fragment names.
 */
package jp.co.melnetro.chairapp.view.maintenance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.binding.FrameBinding2;

import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.FirmwareFile;

import viewmodel.firmware.FirmwareInfoViewModel;

import app.dialog.BaseBindingFragment;

import org.parceler.Parcels;

public class FirmwareUpdateWarningFragment extends BaseBindingFragment<FrameBinding2> {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutId = R.layout.firmware_update_warning_fragment;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onViewCreated(final View view) {
        // ファームウェアファイルをパラメーターから受け取る(必須)
        FirmwareFile firmwareFile = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Parcels.unwrap turns the Parceler parcelable stored under FirmwareFile back into the
            // FirmwareFile entity.
            firmwareFile = (FirmwareFile) Parcels.unwrap(bundle.getParcelable("FirmwareFile"));
        }
        // If the arguments or the file are absent the method returns before creating a view model,
        // so the binding is left without one.
        if (firmwareFile == null) {
            return;
        }

        // ViewModelを作る
        FirmwareInfoViewModel viewModel = new ViewModelProvider(this).get(FirmwareInfoViewModel.class);
        viewModel.activityName = requireActivity().getClass().getCanonicalName();
        viewModel.fragmentName = getClass().getCanonicalName();
        viewModel.firmware = firmwareFile;

        // BindingにViewModelを設定する
        binding.setViewModel(viewModel);
    }

}
