/*
 * Shows the new-password screen for the account named in the arguments and fills the code field
 * from an auth code. The code can come from the arguments or from a TextHolder2 event. The event
 * stores the code in the arguments and, when a binding exists, also writes it to the view model's
 * title at once.
 */
package jp.co.melnetro.chairapp.view.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.dialog.BaseBindingFragment;
import app.binding.SerialInputFormBinding;
import app.chair.callback.TextHolder2;

import org.greenrobot.eventbus.Subscribe;

import jp.co.melnetro.chairapp.R;

import org.greenrobot.eventbus.ThreadMode;

import app.viewmodel.course.CourseEditViewModel;

/**
 * 新パスワード設定画面
 */
public class ResetPasswordFragment extends BaseBindingFragment<SerialInputFormBinding> {

	@Override
	public final View onCreateView(LayoutInflater inf, ViewGroup c, Bundle s) {
		layoutId = R.layout.reset_password_fragment;
		return super.onCreateView(inf, c, s);
	}

	@Override
	public final void onViewCreated(View view) {
		Bundle arguments = requireArguments();
		String accountName = arguments.getString("account_name", "");
		// account_name defaults to an empty string, while auth_code defaults to null so the fill
		// step below is skipped when no code is stored.
		String authCode = arguments.getString("auth_code", null);

		CourseEditViewModel viewModel = new ViewModelProvider(this).get(CourseEditViewModel.class);
		viewModel.activityName = requireActivity().getClass().getCanonicalName();
		viewModel.fragmentName = ResetPasswordFragment.class.getCanonicalName();
		viewModel.searchText = accountName;
		if (authCode != null) {
			viewModel.title.e(authCode);
			// Clearing the stored code after use means a later view creation does not fill the
			// field with it again.
			arguments.putString("auth_code", null);
		}
		binding.setViewModel(viewModel);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onAutoCodeEvent(TextHolder2 event) {
		Bundle arguments = requireArguments();
		arguments.putString("auth_code", event.text);
		if (binding != null) {
			CourseEditViewModel viewModel = binding.mViewModel;
			viewModel.title.e(event.text);
		}
	}
}
