/*
 * Screen for editing the account name, bound to an InputViewModel. The only result it handles
 * itself is dialog 1100, which pops back to accountInformationFragment and keeps that screen on
 * the stack. Every other dialog result goes to the base class.
 */
package jp.co.melnetro.chairapp.view.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import app.binding.InputBindingBase;

import app.dialog.BaseBindingFragment;

import jp.co.melnetro.chairapp.R;

import app.settings.InputViewModel;

public class ChangeAccountNameFragment extends BaseBindingFragment<InputBindingBase> {

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutId = R.layout.change_account_name_fragment;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view) {
        InputViewModel inputViewModel = new ViewModelProvider(this).get(InputViewModel.class);
        inputViewModel.activityName = requireActivity().getClass().getCanonicalName();
        inputViewModel.fragmentName = ChangeAccountNameFragment.class.getCanonicalName();
        binding.setViewModel(inputViewModel);
    }

    @Override
    public final void onDialogResult(int dialogId, int resultCode, @Nullable Bundle bundle) {
        // resultCode is not checked, so any result from dialog 1100 pops back.
        if (dialogId == 1100) {
            // navigate to account information
            Navigation.findNavController(binding.m)
                    .popBackStack(R.id.accountInformationFragment, false);
        } else {
            super.onDialogResult(dialogId, resultCode, bundle);
        }
    }
}
