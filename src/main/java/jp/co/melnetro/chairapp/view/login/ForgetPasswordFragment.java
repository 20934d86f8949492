/*
 * Shows the forgot-password screen: onCreateView hands the forget_password_fragment layout to the
 * base fragment, and onViewCreated gets a fragment-scoped ForgotPasswordViewModel, tags it with
 * the host activity's and this fragment's canonical class names, and binds it.
 */
package jp.co.melnetro.chairapp.view.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.dialog.BaseBindingFragment;
import app.binding.AuthCodeBinding;
import jp.co.melnetro.chairapp.R;
import app.viewmodel.course.ForgotPasswordViewModel;

/**
 * パスワード忘れ画面
 */
public class ForgetPasswordFragment extends BaseBindingFragment<AuthCodeBinding> {

	@Override
	public final View onCreateView(LayoutInflater inf, ViewGroup c, Bundle s) {
		layoutId = R.layout.forget_password_fragment;
		return super.onCreateView(inf, c, s);
	}

	@Override
	public final void onViewCreated(View view) {
		// ViewModelProvider(this) scopes the model to this fragment, so a view created again gets
		// the same instance back.
		ForgotPasswordViewModel viewModel = new ViewModelProvider(this).get(ForgotPasswordViewModel.class);
		viewModel.activityName = requireActivity().getClass().getCanonicalName();
		viewModel.fragmentName = ForgetPasswordFragment.class.getCanonicalName();
		binding.setViewModel(viewModel);
	}
}
