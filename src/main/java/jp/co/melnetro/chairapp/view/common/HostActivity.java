/*
 * Base for the app's navigation host screens. onCreate reads the navigation graph, the root and
 * terminating destinations and the back-key options from the launch intent, then sets up the
 * toolbar and navigation. Shared ChairApplication flags tie the other methods together: onResume
 * posts an error dialog with id 101 when restartOnConnectionEnabled is set, onDialogResult
 * finishes on that dialog if the token expired or the connection was lost, and finish then routes
 * to the login or connection screen. Back presses are refused while a transfer or connection
 * dialog is pending, and otherwise the current fragment may veto them.
 */
package jp.co.melnetro.chairapp.view.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import app.dialog.AlertDialogFragment;
import app.dialog.BaseBindingActivity;
import app.dialog.DestinationChangedListener;

import app.binding.ToolbarBinding;

import app.chair.callback.TextHolder2;

import chair.dialog.ConnectionDialogFragment;
import chair.dialog.TransferDialogFragment;

import dialog.MessageDialogEvent;

import org.greenrobot.eventbus.EventBus;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.view.connection.ConnectionActivity;
import jp.co.melnetro.chairapp.view.login.LoginActivity;
import jp.co.melnetro.chairapp.view.login.SplashActivity;

/**
 * ホストアクティビティで共通の処理を担うアクティビティ。
 */
public class HostActivity extends BaseBindingActivity<ToolbarBinding> {
    /** 戻るキーの受付設定 */
    public boolean backKeyEnabled = true;
    /** 終了時にログイン画面・接続画面への遷移を行う */
    public boolean actionHandleEnabled;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, because the base class runs there and binding is only used
        // after it returns.
        layoutId = R.layout.host_activity;
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Zero when there is no intent or no nav_graph_id extra; a non-zero value also guarantees
        // that intent is non-null for the reads below.
        final int navGraphId = (intent != null) ? intent.getIntExtra("nav_graph_id", 0) : 0;
        if (navGraphId == 0) { // ナビゲーショングラフID不正
            if (ChairApplication.instance.getStartMode() == 1) {
                Intent reloadIntent = new Intent(this.getApplicationContext(), SplashActivity.class);
                // Start mode 1 relaunches from the splash screen; NEW_TASK with CLEAR_TASK
                // discards the existing task so this unusable host is not left under it.
                reloadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(reloadIntent);
            }
            // actionHandleEnabled is still false at this point, so the overridden finish only
            // closes this screen.
            finish();
            return;
        }

        overridePendingTransition(R.anim.slide_in_right, R.anim.not_move);
        setupToolbar(binding.mToolbar);

        int rootId = intent.getIntExtra("root_fragment_id", 0);
        int terminateId = intent.getIntExtra("terminate_fragment_id", 0);
        Bundle args = intent.getBundleExtra("start_destination_args");
        backKeyEnabled = intent.getBooleanExtra("back_key_enabled", true);
        actionHandleEnabled = intent.getBooleanExtra("action_handle_enabled", false);
        // Navigation is set up here, before navController is used on the lines below.
        setupNavigation(navGraphId, args);

        lastCount = rootId;
        navController.addOnDestinationChangedListener(new DestinationChangedListener(this, rootId));

        exitDestinationId = terminateId;

        // Root equal to terminate, for example both 0 when the extras are absent, means the start
        // screen is also the exit point, so the Up button is hidden.
        if (lastCount == terminateId) {
            setHomeUpEnabled(false);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // 接続中でない場合
        ChairApplication app = ChairApplication.instance;
        if (app.restartOnConnectionEnabled) {
            // Cleared before posting so the dialog is shown once per setting of the flag; id 101
            // routes its result to onDialogResult.
            app.restartOnConnectionEnabled = false;
            EventBus.getDefault().post(new MessageDialogEvent(getApplication().getString(R.string.error),
                    getApplication().getString(R.string.error_message_not_connected_massage_chair), 101, this.getClass().getCanonicalName(), 4));
        }
    }

    @Override
    public final void onDialogResult(int id, int result, Bundle arg) {
        // Only the not-connected dialog matters here; the result value and arguments are ignored,
        // and the screen closes only if a shared flag still marks the session as broken.
        if (id == 101) {
            ChairApplication app = ChairApplication.instance;
            if (app.tokenExpired || app.connectionLost) {
                finish();
            }
        }
    }

    @Override
    public final void finish() {
        ChairApplication app = ChairApplication.instance;
        // Without actionHandleEnabled the flags stay set and the screen simply closes.
        if ((app.connectionLost || app.tokenExpired) && actionHandleEnabled) { // 遷移アクションが設定されている場合
            // Token expiry wins: both flags are cleared, so the connection branch below is
            // skipped. Example: with both flags true only LoginActivity is opened.
            if (app.tokenExpired) {
                app.tokenExpired = false;
                app.connectionLost = false;
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            }
            app = ChairApplication.instance;
            if (app.connectionLost) { // 未接続
                app.connectionLost = false;
                startActivity(new Intent(getApplicationContext(), ConnectionActivity.class));
            }
        }
        // Reached on every path, so the screen closes whichever branch ran.
        super.finish();
    }

    @Override
    public final boolean canGoBack() {
        // A transfer or connection dialog that has not yet delivered its result blocks going back.
        AlertDialogFragment fragment = helper.currentDialog;

        // 転送中、接続中の時は、バックキーを許可しない
        if ((fragment instanceof TransferDialogFragment || fragment instanceof ConnectionDialogFragment) && !fragment.resultDelivered) {
            return false;
        }

        NavHostFragment navHost = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_nav_host);
        if (navHost != null) {
            // The first child of the nav host is treated as the current screen; if it implements
            // BackPressHandler it can veto going back.
            Fragment navFragment = navHost.getChildFragmentManager().getFragments().get(0);
            if (navFragment instanceof BackPressHandler) {
                BackPressHandler handler = (BackPressHandler) navFragment;
                if (!handler.canHandleBack()) {
                    return false;
                }
            }
        }

        return super.canGoBack();
    }

    @Override
    public final void onBackPressed() {
        // Unlike canGoBack, this honours the back_key_enabled launch option before anything else.
        if (!backKeyEnabled) {
            return;
        }

        AlertDialogFragment fragment = helper.currentDialog;

        // 転送中、接続中の時は、バックキーを許可しない
        if ((fragment instanceof TransferDialogFragment || fragment instanceof ConnectionDialogFragment) && !fragment.resultDelivered) {
            return;
        }

        NavHostFragment navHost = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_nav_host);
        if (navHost != null) {
            Fragment navFragment = navHost.getChildFragmentManager().getFragments().get(0);
            if (navFragment instanceof BackPressHandler) {
                BackPressHandler handler = (BackPressHandler) navFragment;
                if (handler.canHandleBack()) {
                    super.onBackPressed();
                }
                // The handler decides alone: the default handling below is skipped whether or not
                // it allowed the press.
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Deep links are accepted only when the whole query is a single code=value pair.
        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null && uri.getQuery() != null) {
                // Example: code=abc splits into code and abc and posts abc; code=a&state=b gives
                // three parts and code= gives one, so both are ignored.
                String[] q = uri.getQuery().split("=");
                if (q.length == 2 && "code".equals(q[0])) {
                    String loginCode = q[1];
                    // Only the receipt is logged, not the code itself.
                    Log.i("HostActivity", "deep link: code received");
                    EventBus.getDefault().post(new TextHolder2(loginCode));
                }
            }
        }
    }

    /** 戻る操作を許可するかをフラグメント側で判断するためのインターフェイス */
    public interface BackPressHandler {
        /**
         * Returning false makes both canGoBack and onBackPressed refuse the press.
         */
        boolean canHandleBack();
    }
}
