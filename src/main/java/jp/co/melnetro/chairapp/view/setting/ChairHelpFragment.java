/*
 * Shows the chair help screen: binds a ManualViewModel and loads manuals only when the view model
 * already holds a device with a nonzero model id.
 */
package jp.co.melnetro.chairapp.view.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.binding.RefreshListBinding3;

import app.dialog.BaseBindingFragment;

import jp.co.melnetro.chairapp.R;

import app.settings.ManualViewModel;

public class ChairHelpFragment extends BaseBindingFragment<RefreshListBinding3> {

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutId = R.layout.chair_help_fragment;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view) {
        // create view model
        ManualViewModel viewModel = new ViewModelProvider(this).get(ManualViewModel.class);
        viewModel.activityName = requireActivity().getClass().getCanonicalName();
        viewModel.fragmentName = ChairHelpFragment.class.getCanonicalName();
        binding.setViewModel(viewModel);

        // The view model is bound before this check, so the layout is bound even when no device is
        // known and no manuals are loaded.
        if (viewModel.device == null || viewModel.device.getModelId() == 0) {
            // do not load manuals
            return;
        }

        // load manuals
        viewModel.loadManuals();
    }
}
