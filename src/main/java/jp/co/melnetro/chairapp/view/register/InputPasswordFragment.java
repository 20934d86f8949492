/*
 * Shows the password input step of registration, binding a RegisterInputViewModel whose fields are
 * prefilled from the arguments when a bundle is present.
 */
package jp.co.melnetro.chairapp.view.register;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.binding.InputFormBinding;

import jp.co.melnetro.chairapp.R;

import app.viewmodel.RegisterInputViewModel;

import app.dialog.BaseBindingFragment;

public class InputPasswordFragment extends BaseBindingFragment<InputFormBinding> {


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutId = R.layout.input_password_fragment;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onViewCreated(final View view) {
        RegisterInputViewModel viewModel = new ViewModelProvider(this).get(RegisterInputViewModel.class);
        viewModel.activityName = requireActivity().getClass().getCanonicalName();
        viewModel.fragmentName = InputPasswordFragment.class.getCanonicalName();
        // getArguments may be null here, in which case the view model is bound without any of
        // these values.
        BaseBundle bundle = getArguments();
        if (bundle != null) {
            // The same password argument is passed to e on both confirmPassword and password, and
            // password_error to confirmPasswordError; each missing key gives an empty string.
            viewModel.confirmPassword.e(bundle.getString("password", ""));
            viewModel.password.e(bundle.getString("password", ""));
            viewModel.confirmPasswordError.e(bundle.getString("password_error", ""));

        }
        binding.setViewModel(viewModel);

    }

}
