/*
 * Runs the login screen and its auto-login check. Each view creation binds a LoginFormViewModel,
 * clears the application's cached chairModels and chairDevice, and sets autoLoginPending. The next
 * onResume clears the flag. If the stored auto_login preference is true and a token is stored, it
 * then posts OpenDetailScreenAction and requests the account on an IO thread. Results arrive on
 * the main thread and go to handlers built from the view model and preferences.
 */
package jp.co.melnetro.chairapp.view.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.dialog.BaseBindingFragment;
import app.binding.CheckboxFormBinding;
import app.chair.callback.OpenDetailScreenAction;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Objects;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.IChairApi;

import app.chair.model.UserPreferences;
import app.callback.MultiResponseHandler;
import app.callback.ResponseErrorHandler;
import app.viewmodel.course.AuthCodeErrorHandler;
import app.viewmodel.course.LoginFormViewModel;
import io.reactivex.schedulers.Schedulers;

/**
 * ログイン画面
 */
public class LoginFragment extends BaseBindingFragment<CheckboxFormBinding> {

	/**
	 * This is set on every view creation and cleared on the next onResume call, so the auto-login check
	 * runs once per created view.
	 */
	public boolean autoLoginPending;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layoutId = R.layout.login_fragment;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (autoLoginPending) {
			autoLoginPending = false;
			// binding.viewModel is the model bound in onViewCreated, which has already run because
			// that is where the flag is set.
			final LoginFormViewModel viewModel = binding.viewModel;
			final UserPreferences preferences = new UserPreferences(viewModel.context);
			// 自動ログインが有効でトークンがあればアカウント情報を取得する
			if (preferences.preferences.getBoolean("auto_login", false) && !TextUtils.isEmpty(preferences.getToken())) {
				EventBus.getDefault().post(new OpenDetailScreenAction(viewModel.fragmentName));
				IChairApi api = ChairService.getInterface();
				// The subscription's Disposable is kept in viewModel.disposables.
				// Objects.requireNonNull is evaluated as an argument, so a null disposables throws
				// before subscribe is called.
				viewModel.disposables.add(api.getAccount().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MultiResponseHandler(viewModel, preferences, 4), new ResponseErrorHandler(viewModel, preferences, 4), new AuthCodeErrorHandler(Objects.requireNonNull(viewModel.disposables), 1)));
			}
		}
	}

	@Override
	public final void onViewCreated(View view) {
		LoginFormViewModel viewModel = new ViewModelProvider(this).get(LoginFormViewModel.class);
		viewModel.activityName = requireActivity().getClass().getCanonicalName();
		viewModel.fragmentName = LoginFragment.class.getCanonicalName();
		binding.setViewModel(viewModel);

		ChairApplication app = ChairApplication.instance;
		// With both cleared, SplashActivity's check for opening MainActivity directly fails, and
		// it falls back to PostAction.
		app.chairModels = null;
		app.chairDevice = null;
		autoLoginPending = true;
	}
}
