/*
 * Binds a DebugInputViewModel to the debug input layout. Dialog results go to the base class, and
 * no events are handled.
 */
package jp.co.melnetro.chairapp.view.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.binding.EditFormBinding;

import app.dialog.BaseBindingFragment;

import jp.co.melnetro.chairapp.R;

import app.settings.DebugInputViewModel;

public class DebugInputFragment extends BaseBindingFragment<EditFormBinding> {

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutId = R.layout.debug_input_fragment;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view) {
        DebugInputViewModel viewModel = new ViewModelProvider(this).get(DebugInputViewModel.class);
        viewModel.activityName = requireActivity().getClass().getCanonicalName();
        // Uses the runtime class name, which differs from DebugInputFragment only if the class is
        // subclassed.
        viewModel.fragmentName = getClass().getCanonicalName();
        binding.setViewModel(viewModel);
    }
}
