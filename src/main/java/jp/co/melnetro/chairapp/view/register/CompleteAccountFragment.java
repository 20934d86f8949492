/*
 * Shows the account registration complete screen by binding a BlankViewModel that carries only the
 * activity and fragment names, with the layout complete_account_fragment.
 */
package jp.co.melnetro.chairapp.view.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.binding.SettingsRowBinding;

import jp.co.melnetro.chairapp.R;

import app.viewmodel.BlankViewModel;

import app.dialog.BaseBindingFragment;

public class CompleteAccountFragment extends BaseBindingFragment<SettingsRowBinding> {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutId = R.layout.complete_account_fragment;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view) {
        // ViewModelを作る
        BlankViewModel viewModel = new ViewModelProvider(this).get(BlankViewModel.class);
        viewModel.activityName = requireActivity().getClass().getCanonicalName();
        // The fragment name comes from the class literal rather than getClass, so it is always
        // CompleteAccountFragment's canonical name.
        viewModel.fragmentName = CompleteAccountFragment.class.getCanonicalName();

        // BindingにViewModelを設定する
        binding.setViewModel(viewModel);
    }

}
