/*
 * Password change screen bound to a FormViewModel. When dialog 1100 returns, it pops one back
 * stack entry whatever the result code; every other dialog result goes to the base class.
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

import app.binding.ContactFormBinding;

import app.dialog.BaseBindingFragment;

import jp.co.melnetro.chairapp.R;

import app.settings.FormViewModel;

public class ChangePasswordFragment extends BaseBindingFragment<ContactFormBinding> {

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutId = R.layout.change_password_fragment;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view) {
        FormViewModel formViewModel = new ViewModelProvider(this).get(FormViewModel.class);
        formViewModel.activityName = requireActivity().getClass().getCanonicalName();
        // Uses the runtime class name, which is ChangePasswordFragment unless the class is
        // subclassed; most fragments here use the class literal instead.
        formViewModel.fragmentName = getClass().getCanonicalName();
        binding.setViewModel(formViewModel);
    }

    @Override
    public final void onDialogResult(int dialogId, int resultCode, @Nullable Bundle bundle) {
        // resultCode is not checked, so any result from dialog 1100 leaves the screen.
        if (dialogId == 1100) {
            // navigate back
            Navigation.findNavController(binding.m)
                    .popBackStack();
        } else {
            super.onDialogResult(dialogId, resultCode, bundle);
        }
    }

}
