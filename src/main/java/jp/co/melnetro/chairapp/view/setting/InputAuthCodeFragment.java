/*
 * Screen for entering an authentication code sent to the phone number or mail address given in the
 * required arguments. A contact type of 0 or an empty address pops back without binding. A code
 * can arrive in the arguments or through a TextHolder2 event. The event stores the code in both
 * the arguments and the view model, and onViewCreated uses a stored code once and then clears it.
 * Dialog 1100 pops back to accountInformationFragment.
 */
package jp.co.melnetro.chairapp.view.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import app.binding.TextInputFormBinding;

import app.dialog.BaseBindingFragment;

import app.chair.callback.TextHolder2;

import jp.co.melnetro.chairapp.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.settings.InputAuthCodeViewModel;

public class InputAuthCodeFragment extends BaseBindingFragment<TextInputFormBinding> {

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutId = R.layout.input_auth_code_fragment;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view) {
        // requireArguments throws IllegalStateException when the fragment has no arguments, so
        // this screen must be opened with arguments.
        Bundle args = requireArguments();
        int contactType = args.getInt("contact_type", 0);
        String phoneNumberOrMailAddress = args.getString("phone_number_mail_address", null);
        String authCode = args.getString("auth_code", null);
        // 0 is also the default when "contact_type" is missing, so a missing type is rejected as
        // well.
        if (contactType == 0 || TextUtils.isEmpty(phoneNumberOrMailAddress)) {
            // navigate to previous screen
            Navigation.findNavController(view)
                    .popBackStack();
        } else {
            InputAuthCodeViewModel authCodeViewModel = new ViewModelProvider(this).get(InputAuthCodeViewModel.class);
            authCodeViewModel.activityName = requireActivity().getClass().getCanonicalName();
            authCodeViewModel.fragmentName = InputAuthCodeFragment.class.getCanonicalName();
            authCodeViewModel.contactType = contactType;
            authCodeViewModel.phoneNumberOrMailAddress = phoneNumberOrMailAddress;
            // The code is copied once and the key is then cleared, so a later onViewCreated does
            // not apply the same code again.
            if (authCode != null) {
                authCodeViewModel.authCode.e(authCode);
                args.putString("auth_code", null);
            }
            binding.setViewModel(authCodeViewModel);
        }
    }

    @Override
    public final void onDialogResult(int dialogId, int resultCode, @Nullable Bundle bundle) {
        // resultCode is not checked, so any result from dialog 1100 navigates back.
        if (dialogId == 1100) {
            // With no binding the dialog result is dropped, and only a warning is logged.
            if (binding != null) {
                // navigate to account information
                Navigation.findNavController(binding.m)
                        .popBackStack(R.id.accountInformationFragment, false);
            } else {
                Log.w("CompleteAccountFragment", "onDialogResult binding is null.");
            }
        } else {
            super.onDialogResult(dialogId, resultCode, bundle);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAutoCodeEvent(TextHolder2 event) {
        Bundle args = requireArguments();
        // Storing the code in the arguments lets onViewCreated pick it up when the binding is null
        // or the view is created again.
        args.putString("auth_code", event.text);
        if (binding != null) {
            binding.viewModel.authCode.e(event.text);
        }
    }

}
