/*
 * Hosts the drawer-based connection screen and sends the user away when the session ends. onCreate
 * and onNavigationHook read the stored "token" preference, and when it is missing the user is sent
 * to LoginActivity. Dialog results either start a logout call, whose subscription is held in the
 * view model's disposables, or clear the token and set tokenExpired. The overridden finish reads
 * the application-wide tokenExpired and connectionLost flags, which fragments in this package set,
 * to pick the next screen, so callers set a flag before calling finish. Back navigation is blocked
 * while a transfer or connection dialog has not yet delivered its result.
 */
package jp.co.melnetro.chairapp.view.connection;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.dialog.BaseBindingActivity;

import app.binding.DrawerBinding;

import app.callbacks.DispatchCallback;
import callbacks.ErrorConsumer;
import callbacks.SuccessConsumer;

import chair.dialog.ConnectionDialogFragment;
import chair.dialog.TransferDialogFragment;

import io.reactivex.disposables.CompositeDisposable;

import event.RestartPollingEvent;
import app.chair.callback.StringHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.IChairApi;
import jp.co.melnetro.chairapp.view.login.LoginActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.internal.observers.LambdaObserver;

import org.greenrobot.eventbus.ThreadMode;

import app.course.AppViewModel;
import app.course.ReleaseAction;

import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

import app.base.BaseViewModel;
import io.reactivex.internal.functions.Functions;

/**
 * 接続画面
 */
public class ConnectionActivity extends BaseBindingActivity<DrawerBinding> {

    /**
     * Passed to setupNavigation from onCreate as the initial menu selection.
     */
    public static final int NONE = 0;

    /**
     * Runs on drawer navigation. An empty or absent token opens LoginActivity and finishes this
     * screen, but the method keeps going, so menu id 1 still posts RestartPollingEvent, which
     * PairingFragment turns into restartPending.
     */
    @Override
    public final void onNavigationHook(int selectMenuId, int direction) {

        // トークンを取得
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String token = prefs.getString("token", null);
        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            finish();
        }

        if (selectMenuId == 1) {
            EventBus.getDefault().post(new RestartPollingEvent());
        }
    }

    /**
     * Dispatches by request code: 101 with the positive button logs out, and 102 or 103 drop the
     * session whatever button was pressed. Other codes are ignored.
     */
    @Override
    public final void onDialogResult(int requestCode, int result, Bundle data) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        if (requestCode == 101) {
            if (result == DialogInterface.BUTTON_POSITIVE) {

                // ログアウトを実行
                BaseViewModel viewModel = binding.viewModel;
                IChairApi api = ChairService.getInterface();
                CompositeDisposable disposables = viewModel.disposables;
                // The logout request runs on the io scheduler and its callbacks are delivered on
                // the main thread.
                Observable logout = api.logout()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                SuccessConsumer onSuccess = new SuccessConsumer(viewModel, 2);
                ErrorConsumer onError = new ErrorConsumer(viewModel, 4);
                ReleaseAction onComplete = new ReleaseAction(viewModel.disposables, 0);
                LambdaObserver observer = new LambdaObserver<>(onSuccess, onError, onComplete, Functions.emptyConsumer());
                logout.subscribe(observer);
                // Adding the observer to the view model's CompositeDisposable ties the request's
                // lifetime to the view model's other subscriptions.
                disposables.add(observer);
            }
        } else if (requestCode == 102 || requestCode == 103) {
            SharedPreferences.Editor editor = prefs.edit();
            // Putting a null string removes the key, so the token checks in onCreate and
            // onNavigationHook will see it as empty.
            editor.putString("token", null);
            editor.apply();
            // Set before finish so that the overridden finish opens LoginActivity.
            ChairApplication.instance.tokenExpired = true;
            finish();
        }
    }

    /**
     * Restarts at most one screen. tokenExpired takes priority and also clears connectionLost.
     * Both flags are reset here so each fires once.
     */
    @Override
    public final void finish() {
        if (ChairApplication.instance.tokenExpired) {
            ChairApplication.instance.tokenExpired = false;
            ChairApplication.instance.connectionLost = false;
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        }
        // Reached with connectionLost alone set: a fresh ConnectionActivity is started and this
        // one still finishes below.
        if (ChairApplication.instance.connectionLost) {
            ChairApplication.instance.connectionLost = false;
            startActivity(new Intent(getApplicationContext(), ConnectionActivity.class));
        }
        super.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        this.layoutId = R.layout.connection_activity;
        super.onCreate(savedInstanceState);
        AppViewModel viewModel = new ViewModelProvider(this).get(AppViewModel.class);
        viewModel.activityName = this.getClass().getCanonicalName();
        viewModel.fragmentName = this.getClass().getCanonicalName();
        binding.setViewModel(viewModel);

        // トークンを取得
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String token = prefs.getString("token", null);
        // With no token, all setup below is skipped, and tokenExpired makes finish open
        // LoginActivity.
        if (TextUtils.isEmpty(token)) {
            ChairApplication.instance.tokenExpired = true;
            finish();
            return;
        }

        overridePendingTransition(R.anim.slide_in_right, R.anim.not_move);

        setupDrawer();
        // The drawer header title starts with the stored mail_address, and
        // onUpdateAccountNameEvent later replaces it.
        TextView title = binding.navigation.getHeaderView(0).findViewById(R.id.label_title);
        title.setText(prefs.getString("mail_address", null));

        // ドロワーのアイテム選択リスナを設定
        binding.navigation.setNavigationItemSelectedListener(new DispatchCallback(this, 2));

        // ドロワーの選択メニューとコンテントフラグメントを設定
        setupNavigation(NONE, null);
    }

    /**
     * Receives StringHolder events on the main thread and puts their text in the drawer header
     * title. When binding is null, the event is logged and dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAccountNameEvent(StringHolder data) {

        if (binding == null) {
            Log.w("ConnectionActivity", "onUpdateAccountNameEvent binding is null.");
            return;
        }
        TextView title = binding.navigation.getHeaderView(0).findViewById(R.id.label_title);
        title.setText(data.text);
    }

    /**
     * Returns false while a TransferDialogFragment or ConnectionDialogFragment is the current
     * dialog and has not delivered its result. In every other case it defers to the base class.
     */
    @Override
    public final boolean canGoBack() {

        if (helper.currentDialog instanceof TransferDialogFragment ||
                helper.currentDialog instanceof ConnectionDialogFragment) {
            if (helper.currentDialog.resultDelivered) {
                return super.canGoBack();
            } else {
                return false;
            }
        } else {
            return super.canGoBack();
        }
    }

    /**
     * Mirrors canGoBack: a pending transfer or connection dialog swallows the press, while one
     * that has delivered its result lets the base class handle it.
     */
    @Override
    public final void onBackPressed() {

        // ダイアログ表示中の場合は無視
        if (helper.currentDialog instanceof TransferDialogFragment ||
                helper.currentDialog instanceof ConnectionDialogFragment) {
            if (helper.currentDialog.resultDelivered) {
                super.onBackPressed();
                return;
            } else {
                return;
            }
        }

        super.onBackPressed();
    }
}
