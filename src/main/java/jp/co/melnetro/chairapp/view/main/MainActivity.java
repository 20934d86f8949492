/*
 * Hosts the main screen: a drawer whose header shows the account mail address and the last chair
 * connection time, a bottom navigation bar, and a Navigation host whose start destination is the
 * one top-level destination. onCreate leaves early through finish() when no token is stored or a
 * registration is in progress. The overridden finish() reads the application's tokenExpired and
 * connectionLost flags to decide whether to open the login or connection screen. Dialog and
 * navigation results set those flags, or clear the token, before finishing. resumeCurrentFragment
 * and pauseCurrentFragment pass lifecycle hooks to the nav host's first child.
 */
package jp.co.melnetro.chairapp.view.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.ui.NavigationUI;

import app.course.ReleaseAction;
import app.dialog.BaseBindingActivity;
import app.dialog.BaseBindingFragment;
import app.callbacks.ConnectErrorAction;
import app.callbacks.DispatchCallback2;
import callbacks.ErrorConsumer;
import callbacks.SuccessConsumer;
import app.binding.MainActivityBinding;
import dialog.MessageDialogEvent;
import event.CloseMainEvent;
import app.chair.callback.HostScreenAction;
import app.chair.callback.StringHolder;
import util.DateFormatters;
import app.base.BaseViewModel;
import app.course2.SimpleViewModel;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.text.DateFormat;
import java.util.HashSet;
import java.util.Set;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.ChairDevice;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.IChairApi;
import jp.co.melnetro.chairapp.view.common.RestartActivity;
import jp.co.melnetro.chairapp.view.connection.ConnectionActivity;
import jp.co.melnetro.chairapp.view.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.functions.Functions;

public class MainActivity extends BaseBindingActivity<MainActivityBinding> {
    private static final String TAG = "MainActivity";

    // for navigation component
    public androidx.navigation.ui.AppBarConfiguration appBarConfiguration2;
    /**
     * Key under which onSaveInstanceState stores currentItemId and onCreate reads it back into
     * selectedItemId.
     */
    private static final String BUNDLE_SELECTED_ITEM = "selected_item_id";
    public NavController navController2;

    public static final int defaultItemId = 0;
    /**
     * R.id.homeFragment on a fresh launch, or the saved item on recreation; onCreateOptionsMenu
     * copies it into currentItemId.
     */
    public int selectedItemId = defaultItemId;
    public int lastItemId;
    /**
     * Stays 0 (defaultItemId) until onCreateOptionsMenu or onResume sets it; onResume treats 0 as
     * the first pass.
     */
    public int currentItemId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        layoutId = R.layout.main_activity;
        super.onCreate(savedInstanceState);

        SimpleViewModel viewModel = new ViewModelProvider(this).get(SimpleViewModel.class);
        viewModel.activityName = getClass().getCanonicalName();
        viewModel.fragmentName = getClass().getCanonicalName();

        binding.setViewModel(viewModel);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String token = preferences.getString("token", null);
        // An empty or missing token marks the session expired, so the finish() below opens
        // LoginActivity.
        if (TextUtils.isEmpty(token)) {
            ChairApplication.instance.tokenExpired = true;
            finish();
            return;
        }

        // During registration the activity closes at once; with start mode 1, connectionLost makes
        // finish() open ConnectionActivity.
        if (ChairApplication.instance.registering) {
            if (ChairApplication.instance.getStartMode() == 1) {
                ChairApplication.instance.connectionLost = true;
            }
            finish();
            return;
        }

        // getInt returns 0 when the key is missing from the saved state.
        if (savedInstanceState != null) {
            selectedItemId = savedInstanceState.getInt(BUNDLE_SELECTED_ITEM);
        } else {
            selectedItemId = R.id.homeFragment;
        }
        overridePendingTransition(R.anim.slide_in_up, R.anim.not_move);

        this.exitAnimation = 0;

        setupDrawer();

        // Header view 0 holds the title, filled from the stored mail_address, and the description
        // line; onUpdateAccountNameEvent can later replace the title.
        View headerLayout = binding.navigationView.getHeaderView(0);

        ((TextView) headerLayout.findViewById(R.id.label_title)).setText(preferences.getString("mail_address", null));

        TextView label_description = headerLayout.findViewById(R.id.label_description);
        DateFormat formatter = DateFormatters.getDateTimeFormat();
        ChairDevice chairDevice = ChairApplication.instance.chairDevice;
        // The last-connection text is set only when a device exists and has a stored date;
        // otherwise the label keeps its layout text.
        if(chairDevice != null) {
            if(chairDevice.getLastConnectionDate() != null) {
                label_description.setText(getString(R.string.last_connection_time_format, formatter.format(ChairApplication.instance.chairDevice.getLastConnectionDate())));
            }
        }

        binding.navigationView.setItemMaxLines(2);
        binding.navigationView.setNavigationItemSelectedListener(new DispatchCallback2(this, 4));

        // The cast requires fragment_home_nav_host to be a NavHostFragment, or it throws.
        navController2 = ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_home_nav_host)).getNavController();
        Set<Integer> set = new HashSet<>();
        // グラフを辿って開始画面を探す
        NavDestination destination = navController2.getGraph();
        while(destination instanceof NavGraph) {
            NavGraph graph = (NavGraph) destination;
            destination = graph.findNode(graph.getStartDestination());
        }

        // Only this one resolved destination is top-level, so every other destination shows an up
        // arrow; when up cannot navigate, the fallback listener from createAppBarCallback is used.
        set.add(destination.getId());
        appBarConfiguration2 = new androidx.navigation.ui.AppBarConfiguration.Builder(set).setFallbackOnNavigateUpListener(createAppBarCallback()).build();
        NavigationUI.setupActionBarWithNavController(this, navController2, appBarConfiguration2);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        final BottomNavigationView bottomNavigationView;
        getMenuInflater().inflate(R.menu.main, menu);

        // The listener is set before setSelectedItemId, so restoring currentItemId goes through
        // the same listener as a user tap.
        bottomNavigationView = binding.bottomNavigationView;
        bottomNavigationView.setOnItemSelectedListener(new ConnectErrorAction(this, 2));
        currentItemId = selectedItemId;
        bottomNavigationView.setSelectedItemId(currentItemId);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // currentItemId is still 0 only before onCreateOptionsMenu has run; the nav host container
        // id is then used, and its first child gets onViewInitialized.
        if (currentItemId == defaultItemId) {
            currentItemId = R.id.fragment_home_nav_host;
            resumeCurrentFragment(currentItemId);
        }
        // Cleared before posting so the not-connected dialog appears once; it carries request code
        // 104, which onNavigationHook and onDialogResult both handle.
        if (ChairApplication.instance.restartOnConnectionEnabled) {
            ChairApplication.instance.restartOnConnectionEnabled = false;

            EventBus.getDefault().post(new MessageDialogEvent(getApplication().getString(R.string.error), getApplication().getString(R.string.error_message_not_connected_massage_chair), 104, getClass().getCanonicalName(), 4));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAccountNameEvent(StringHolder event) {
        if(binding != null) {
            TextView textView = binding.navigationView.getHeaderView(0).findViewById(R.id.label_title);
            textView.setText(event.text);
        } else {
            Log.w(TAG, "onUpdateAccountNameEvent binding is null.");
        }
    }

    /**
     * Only the first child of a NavHostFragment is notified, and it must be a BaseBindingFragment
     * for the cast. Any other fragment type, or an empty host, leads to no call.
     */
    public final void resumeCurrentFragment(int id) {
        Fragment f = getSupportFragmentManager().findFragmentById(id);
        if (f instanceof NavHostFragment) {
            Fragment f2 = (NavHostFragment) f;
            if(!f2.getChildFragmentManager().getFragments().isEmpty()) {
                ((BaseBindingFragment) f2.getChildFragmentManager().getFragments().get(0)).onViewInitialized();
            }
        }
    }

    /**
     * Same lookup as resumeCurrentFragment, but calls onFirstShow, which in HomeFragment clears
     * isResumed.
     */
    public final void pauseCurrentFragment(int id) {
        Fragment f = getSupportFragmentManager().findFragmentById(id);
        if (f instanceof NavHostFragment) {
            Fragment f2 = (NavHostFragment) f;
            if(!f2.getChildFragmentManager().getFragments().isEmpty()) {
                ((BaseBindingFragment) f2.getChildFragmentManager().getFragments().get(0)).onFirstShow();
            }
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // NavigationUI handles up first; the superclass is asked only when it returns false.
        return NavigationUI.navigateUp(navController2, appBarConfiguration2) || super.onSupportNavigateUp();
    }

    @Override
    public final void onBackPressed() {
        // Back first closes the drawer. The back-stack handling below runs only when
        // closeDrawerIfOpen returns false, and with no NavController the default back behavior
        // applies.
        if(!closeDrawerIfOpen()) {
            // When popBackStack() returns false, the task is moved to the back rather than finishing this
            // activity.
            if(navController2 != null && !navController2.popBackStack()) {
                moveTaskToBack(true);
                return;
            }
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseMainEvent(CloseMainEvent event) {
        finish();
    }

    @Override
    public final void onNavigationHook(int requestCode, int resultCode) {
        // RESULT_OK with 104 goes through RestartActivity. A negative-button result for any code
        // clears restartOnConnectionEnabled and finishes. Other results fall through to the range
        // check.
        if(resultCode == RESULT_OK) {
            if(requestCode == 104) {
                startActivity(new Intent(this, RestartActivity.class));
                finish();
                return;
            }
        } else if(resultCode == DialogInterface.BUTTON_NEGATIVE) {
            ChairApplication.instance.restartOnConnectionEnabled = false;
            finish();
            return;
        }

        // For codes from 0 to 10000, the activity closes when either flag is set, and finish()
        // then chooses the login or connection screen.
        if(requestCode >= 0 && requestCode <= 10000) {
            if (ChairApplication.instance.tokenExpired || ChairApplication.instance.connectionLost) {
                finish();
            }
        }
    }

    @Override
    public final void onDialogResult(int requestCode, int resultCode, Bundle data) {
        final SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        switch (requestCode) {
            case 101:
                // After confirmation, a logout call runs on the io scheduler with callbacks on the
                // main thread; its observer is held in the view model's disposables.
                if (resultCode == RESULT_OK) {
                    BaseViewModel viewModel = binding.viewModel;
                    IChairApi api = ChairService.getInterface();
                    CompositeDisposable disposables = viewModel.disposables;
                    Observable request = api.logout().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    SuccessConsumer onSuccess = new SuccessConsumer(viewModel, 14);
                    ErrorConsumer onError = new ErrorConsumer(viewModel, 17);
                    ReleaseAction onComplete = new ReleaseAction(viewModel.disposables, 7);
                    LambdaObserver observer = new LambdaObserver<>(onSuccess, onError, onComplete, Functions.emptyConsumer());
                    request.subscribe(observer);
                    disposables.add(observer);
                }
                break;
            case 102:
            // Both codes remove the stored token and set tokenExpired, so finish() opens
            // LoginActivity.
            case 103:
                {
                    SharedPreferences.Editor editor = preference.edit();
                    editor.putString("token", null);
                    editor.apply();
                }

                ChairApplication.instance.tokenExpired = true;
                finish();
                break;
            case 104:
                // Same check as the range branch in onNavigationHook.
                if (ChairApplication.instance.tokenExpired || ChairApplication.instance.connectionLost) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // Only the favorite item is handled here; the delete item is handled in HomeFragment.
        if(id == R.id.action_favorite) {
            EventBus.getDefault().post(new HostScreenAction(MainActivity.class.getCanonicalName(), 1));
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves currentItemId, not selectedItemId, so the item shown at save time is the one
        // restored.
        outState.putInt(BUNDLE_SELECTED_ITEM, currentItemId);
    }

    @Override
    public final void finish() {
        // tokenExpired takes priority: it clears both flags and opens LoginActivity, so the
        // connectionLost branch then does nothing. With only connectionLost set,
        // ConnectionActivity opens. Each flag is cleared before the launch, so a later finish()
        // does not launch the screen again.
        if(ChairApplication.instance.tokenExpired) {
            ChairApplication.instance.tokenExpired = false;
            ChairApplication.instance.connectionLost = false;

            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        }

        if (ChairApplication.instance.connectionLost) {
            ChairApplication.instance.connectionLost = false;
            startActivity(new Intent(getApplicationContext(), ConnectionActivity.class));
        }

        super.finish();
    }
}
