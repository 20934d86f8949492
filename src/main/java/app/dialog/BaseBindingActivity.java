/*
 * Base activity that inflates a data-binding layout, owns the DialogDisplayManager used by
 * AlertDialogFragment, and sets up the toolbar, drawer and Navigation components. Intents started
 * while the activity is not resumed are held in pendingIntent with a request code, and onResume
 * launches them through activityLauncher. A finish requested in the meantime is deferred until
 * that launch. finish also resets the dialog manager, and onResume shows the manager's current
 * dialog again when resumeAfterShow is set. The activity is subscribed to EventBus from onStart
 * until onDestroy and is the last receiver of dialog results.
 */
package app.dialog;

import android.content.Intent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.callbacks.ConnectErrorAction;
import app.callbacks.DispatchCallback2;

import java.util.ArrayList;
import java.util.HashSet;

import jp.co.melnetro.chairapp.R;

import org.greenrobot.eventbus.ThreadMode;

/**
 * T is the binding class for layoutId; binding is assigned only when layoutId is set before
 * onCreate.
 */
public class BaseBindingActivity<T extends ViewDataBinding> extends androidx.appcompat.app.AppCompatActivity implements AlertDialogFragment.OnDialogResultListener
{
    public final static int DEFAULT_CODE = 0;

    public final ActivityResultLauncher<Intent> activityLauncher;

    /**
     * Used as the exit animation in finish; 0 skips the transition override.
     */
    public int exitAnimation = R.anim.slide_out_right;

    /**
     * Created in onCreate; finish, onPause, onStop and onResume use it without a null check, so
     * they depend on onCreate having run.
     */
    public DialogDisplayManager helper;

    /**
     * Destination at which back finishes the whole activity and DestinationChangedListener hides
     * the up arrow.
     */
    public int exitDestinationId;

    public NavController navController;

    public androidx.navigation.ui.AppBarConfiguration appBarConfiguration;

    public DrawerLayout drawerLayout;

    public Toolbar toolbar;

    public T binding;

    /**
     * Must be assigned before onCreate runs, for example in a subclass constructor; -1 skips
     * setContentView and leaves binding null.
     */
    public int layoutId = -1;

    /**
     * True between onResume and onPause or onStop; startActivity and launchIntent use it to decide
     * between launching now and holding the intent.
     */
    public boolean resumed;

    /**
     * -1 means no request code. onResume resets it when no intent is pending.
     */
    public int requestCode = -1;

    /**
     * Holds at most one intent; a second call while not resumed replaces the first.
     */
    public Intent pendingIntent;

    /**
     * Set by finish while an intent is still held, so the next onResume launches it and then
     * finishes.
     */
    public boolean finishPending;

    public int lastCount;

    public BaseBindingActivity()
    {
        // アクティビティ結果受け取り用ランチャーの登録
        final androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult contract = new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult();
        final DispatchCallback2 callback = new DispatchCallback2(this, 22);
        // Each construction registers its own launcher under a key of its own.
        this.activityLauncher = registerForActivityResult(contract, callback);
    }

    public final boolean closeDrawerIfOpen()
    {
        if ((this.drawerLayout != null) && this.drawerLayout.isDrawerOpen(androidx.core.view.GravityCompat.START))
        {
            this.drawerLayout.closeDrawers();

            // True tells onBackPressed that the key press was used up by closing the drawer.
            return true;
        }
        return false;
    }

    public final androidx.navigation.ui.AppBarConfiguration.OnNavigateUpListener createAppBarCallback()
    {
        // Handed to the AppBarConfiguration in setupNavigation as the fallback when the nav
        // controller cannot navigate up itself.
        return new ConnectErrorAction(this, 11);
    }

    public void onNavigationHook(int exitDestinationId, int startDestinationId) {

    }

    /**
     * Basic initialize of a NavDrawer and a Toolbar.
     */
    public final void setupDrawer()
    {
        // Expects the current layout to contain R.id.tool_bar and R.id.drawer_layout; the toolbar
        // is also kept for the menu-key handling in dispatchKeyEvent.
        this.toolbar = (Toolbar)findViewById(R.id.tool_bar);
        setSupportActionBar(this.toolbar);

        this.drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        final androidx.appcompat.app.ActionBarDrawerToggle toggle = new androidx.appcompat.app.ActionBarDrawerToggle(this, this.drawerLayout, this.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        // Registers the toggle as a drawer listener and syncs its state.
        this.drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
    }

    /**
     * The screen's toolbar becomes its action bar.
     */
    public final void setupToolbar(final Toolbar toolbar)
    {
        this.toolbar = toolbar;
        setSupportActionBar(toolbar);
    }

    /**
     * Whether the up button may leave the current screen; screens that block it override this.
     */
    public boolean canGoBack()
    {
        return true;
    }

    public final void setupNavigation(final int destinationId, final Bundle arguments)
    {
        // The layout must hold a NavHostFragment under R.id.fragment_nav_host. A non-zero
        // destinationId is passed to setGraph as the graph resource together with the arguments; 0
        // keeps the graph already set.
        this.navController     = ((androidx.navigation.fragment.NavHostFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_nav_host)).getNavController();
        if (destinationId != 0)
        {
            this.navController.setGraph(destinationId, arguments);
        }
        final androidx.navigation.NavDestination destination = this.navController.getGraph();

        final HashSet<Integer> topLevelDestinations = new HashSet<>();
        androidx.navigation.NavDestination happyConcat = destination;

        // For example, a root graph whose start is a nested graph whose start is fragment F ends
        // the loop at F, so F alone counts as top level and shows no up arrow.
        while (happyConcat instanceof androidx.navigation.NavGraph)
        {
            // Keep getting the child until it's not a NavGraph
            final androidx.navigation.NavGraph graph = (androidx.navigation.NavGraph)happyConcat;
            happyConcat = graph.findNode(graph.getStartDestination());
        }

        // Add the real start destination
        topLevelDestinations.add(happyConcat.getId());

        this.appBarConfiguration = new androidx.navigation.ui.AppBarConfiguration.Builder(topLevelDestinations).setFallbackOnNavigateUpListener(this.createAppBarCallback()).build();

        // From here the action bar title and up arrow follow the controller's destination changes.
        androidx.navigation.ui.NavigationUI.setupActionBarWithNavController(this, this.navController, this.appBarConfiguration);
    }

    @Override
    public final boolean dispatchKeyEvent(final KeyEvent event)
    {
        // The menu key is consumed on key-up even when there is no toolbar; its key-down still
        // goes to the default dispatch.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_MENU) && (event.getAction() == KeyEvent.ACTION_UP))
        {
            if (this.toolbar != null)
            {
                this.toolbar.showOverflowMenu();
            }
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * [BACK]キー押下時の処理をオーバーライド。<br>
     * ドロワーが開いていれば閉じ、終了添字の画面であればアクティビティを終了する。
     */
    @Override
    public void onBackPressed()
    {
        if (this.closeDrawerIfOpen())
        {
            return;
        }
        final NavController controller = this.navController;
        if (controller != null)
        {
            final androidx.navigation.NavDestination nowDestination = controller.getCurrentDestination();
            // At the exit destination the whole activity closes instead of popping the navigation
            // back stack.
            if ((nowDestination != null) && (nowDestination.getId() == this.exitDestinationId))
            {
                this.finish();
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * ダイアログ管理をリセットし、保留中のIntentがなければアクティビティを終了する。<br>
     * 保留中のIntentがある場合は、onResumeで起動した後に終了する。
     */
    @Override
    public void finish()
    {
        Log.d("e", "finish class=" + this.getLocalClassName());

        // ダイアログヘルパーのリセット
        final DialogDisplayManager helper = this.helper;
        Log.v("i", "finish");
        // resumeAfterShow is cleared so that a later onResume does not show the manager's current
        // dialog again.
        helper.resumed = false;
        helper.finishing = true;
        helper.resumeAfterShow = false;
        try
        {
            // replaceDialog(null) may throw IllegalStateException; it is printed and finishing
            // continues.
            helper.replaceDialog(null);
        }
        catch (final IllegalStateException e)
        {
            e.printStackTrace();
        }

        // For example, startActivity called while paused and then finish: finishPending is set,
        // and the next onResume launches the held intent and only then calls super.finish.
        if (this.pendingIntent == null)
        {
            super.finish();

            if (this.exitAnimation != 0)
            {
                this.overridePendingTransition(R.anim.not_move, this.exitAnimation);
            }
        }
        else
        {
            this.finishPending = true;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null)
        {
            // Restores the value written in onSaveInstanceState, or -1 when the key is absent.
            this.requestCode = savedInstanceState.getInt("saved_request_code", -1);
        }

        // レイアウトリソースIDが設定してあれば、Layoutを展開する
        if (this.layoutId != -1)
        {
            this.setContentView(this.layoutId);
            this.binding = (T)androidx.databinding.g_2.b((ViewGroup)this.getWindow().getDecorView().findViewById(android.R.id.content), 0, this.layoutId);
        }

        // ダイアログヘルパー初期化
        this.helper = new DialogDisplayManager(this);
    }

    /**
     * ダイアログ結果を受け取る。サブクラスでオーバーライドする。
     *
     * @param requestCode リクエストコード
     * @param result      結果コード
     * @param bundle      結果バンドル
     */
    @Override
    public void onDialogResult(final int requestCode, final int result, final Bundle bundle)
    {
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Set before the branches so the launchIntent calls below launch at once instead of
        // holding the intent again.
        this.resumed = true;

        if (this.finishPending)
        {
            this.finishPending = false;
            if (this.pendingIntent != null)
            {
                // A held intent goes through activityLauncher even if it came from startActivity,
                // in which case its request code is -1.
                this.launchIntent(this.pendingIntent, this.requestCode);
                super.finish();
            }
        }
        else
        {
            final DialogDisplayManager helper = this.helper;
            Log.v("i", "onResume mIsResumeAfterShow=" + helper.resumeAfterShow);
            helper.resumed = true;
            // 保留中のダイアログがあれば再表示する
            if (helper.resumeAfterShow)
            {
                helper.resumeAfterShow = false;
                final FragmentManager fragmentManager = helper.activity.getSupportFragmentManager();
                if (fragmentManager != null)
                {
                    final AlertDialogFragment dialog = helper.currentDialog;
                    // The dialog is shown again under the tag it had before.
                    dialog.show(fragmentManager, dialog.getTag());
                }
            }
            if (this.pendingIntent != null)
            {
                this.launchIntent(this.pendingIntent, this.requestCode);
            }
        }
        // 起動時IntentをNull化
        if (this.pendingIntent == null)
        {
            // The request code is kept only while an intent is still pending; otherwise it goes
            // back to -1.
            this.requestCode = -1;
        }
        this.pendingIntent = null;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Read back in onCreate under the same key.
        outState.putInt("saved_request_code", this.requestCode);
    }

    /**
     * EventBusによる呼び出し処理
     *
     * @param pe 受信したイベント
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ActivityTargetFilter pe)
    {
        // Each ActivityTargetFilter posted on EventBus is handed this activity on the main thread.
        pe.isOtherActivity(this);
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        this.resumed = false;
        // The dialog manager's resumed flag follows the activity's own flag and is also cleared in
        // onStop and finish.
        this.helper.resumed = false;
    }

    @Override
    public final void onStart()
    {
        super.onStart();

        // The matching unregister is in onDestroy, not onStop, so this stays in effect while stopped.
        // The check prevents a second register on repeated onStart.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onStop()
    {
        this.resumed = false;
        // ダイアログヘルパーのresumedフラグをOFFに
        this.helper.resumed = false;
        super.onStop();
    }

    @Override
    public final void onDestroy()
    {
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }

        // Released so the destroyed activity's view hierarchy is not held through the binding.
        binding = null;

        super.onDestroy();
    }

    public final void setHomeUpEnabled(final boolean enable)
    {
        // Without an action bar, for example before setupToolbar or setupDrawer, this does
        // nothing.
        final androidx.appcompat.app.ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null)
        {
            supportActionBar.setDisplayHomeAsUpEnabled(enable);
        }
    }

    @Override
    public final void startActivity(final Intent intent)
    {
        // ResumedならすぐIntentを発行する
        if (this.resumed)
        {
            // Started directly without a result launcher; when held instead, the intent later goes
            // through activityLauncher from onResume.
            super.startActivity(intent);
            // ResumedでないならIntentを保有し、onResume時にIntentを発行する
        }
        else
        {
            this.pendingIntent = intent;
            // -1 marks the held intent as having no request code.
            this.requestCode   = -1;
        }
    }

    /**
     * Navigates up with the navigation controller and the app bar configuration,
     * falling back to the default behaviour.
     */
    @Override
    public boolean onSupportNavigateUp()
    {
        if (!this.canGoBack())
        {
            return false;
        }
        final NavController controller = this.navController;
        // NavigationUI.navigateUp tries the controller first and then the fallback listener from
        // createAppBarCallback; if both decline, the default up handling runs. navController comes
        // from setupNavigation.
        return androidx.navigation.ui.NavigationUI.navigateUp(controller, this.appBarConfiguration) || super.onSupportNavigateUp();
    }

    /**
     * Resumedであればすぐに起動し、そうでなければIntentを保有してonResume時に起動する。
     *
     * @param intent      起動するIntent
     * @param requestCode リクエストコード
     */
    public final void launchIntent(final Intent intent, final int requestCode)
    {
        if (this.resumed)
        {
            // Stored so onSaveInstanceState keeps it; onResume resets it to -1 only when nothing
            // is pending.
            this.requestCode = requestCode;
            this.activityLauncher.launch(intent);
        }
        else
        {
            // Held until onResume; another call before then overwrites both the intent and the
            // code.
            this.pendingIntent = intent;
            this.requestCode   = requestCode;
        }
    }
}
