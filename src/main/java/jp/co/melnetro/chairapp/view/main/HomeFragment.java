/*
 * Runs the home screen: a three-page tabbed pager (history, ranking and trial titles), a
 * collapsing app bar, and an options menu that switches between the favorite and delete items. A
 * fragment-scoped ChairConnectViewModel does the connection, sync and notification work. This
 * class binds the view model when the view is created, then passes it lifecycle hooks, dialog
 * results, activity results and EventBus events. Several inputs only set flags (pendingRefresh,
 * usageHealthcarePending) that the next onResume consumes once, or update values that updateMenu
 * reads. A delayed DeferredAction is rescheduled on each resume or initialization and removed on
 * pause and stop.
 */
package jp.co.melnetro.chairapp.view.main;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.emoji2.text.k_2;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.chair.model.UserPreferences;
import app.course.ReleaseAction;
import app.dialog.BaseBindingFragment;
import app.cache.AppSettingStore;
import app.binding.MainBinding;
import dialog.ErrorDialogEvent;
import app.chair.callback.AccountNavigationAction;
import app.chair.callback.AgreementAction;
import app.chair.callback.CodeHolder;
import app.chair.callback.ConnectedHealthcareAction;
import app.chair.callback.OpenDetailScreenAction;
import app.chair.callback.HealthcareUsageChangedAction;
import app.ui.bodymap.HomeAppBarBehaviorCallback;
import app.ui.bodymap.HomeAppBarOffsetListener;
import app.ui.bodymap.HomePageChangeCallback;
import network.NetworkUtils;
import pager.HomePagerAdapter;
import app.callback.DeferredAction;
import app.course2.ChairConnectViewModel;
import app.course2.ErrorHandler;
import app.course2.HistorySettingCallback;

import java.util.HashMap;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.AppSetting;
import jp.co.melnetro.chairapp.model.entity.ChairDevice;
import jp.co.melnetro.chairapp.model.entity.UpdateNotificationTime;
import jp.co.melnetro.chairapp.service.webapi.v1.AccountPatchRequest;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.IChairApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.functions.Functions;

public class HomeFragment extends BaseBindingFragment<MainBinding> {
    private static final String TAG = "HomeFragment";
    public static final int defaultTab = 0;
    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates the
     * fragment. Only the delayed DeferredAction goes through it, and every
     * removeCallbacksAndMessages(null) call on it clears that action.
     */
    public final Handler mainHandler = new Handler();
    public HomePagerAdapter pagerAdapter;
    public String[] tabTitles;
    /**
     * Last value from a CodeHolder event; updateMenu shows the delete item only while this is
     * above zero.
     */
    public int historyCount;
    public MenuItem favoriteMenuItem;
    public MenuItem deleteMenuItem;
    /**
     * Set true by onViewInitialized and false by onFirstShow, which MainActivity calls through
     * resumeCurrentFragment and pauseCurrentFragment; updateMenu needs it true to show delete.
     */
    public boolean isResumed;
    public boolean appBarCollapsed;
    public boolean isHistoryEnabled;
    /**
     * Set by onResult when ensureConnected(false) returns true for request 1100, and consumed once
     * by the next onResume, which posts a ConnectedHealthcareAction.
     */
    public boolean pendingRefresh;
    /**
     * Set by each HealthcareUsageChangedAction event, so several events before one resume still
     * lead to a single checkUsageAndSync call.
     */
    public boolean usageHealthcarePending;
    /**
     * Compared with defaultTab in updateMenu; index 0 is the history page in tabTitles, so the
     * delete item can appear only there.
     */
    public int selectedTab = defaultTab;

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        layoutId = R.layout.home_fragment;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Drops any pending DeferredAction so it cannot run while the fragment is paused; onResume
        // schedules a new one.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // When the host is finishing, none of the refresh work runs and no DeferredAction is
        // scheduled.
        if(getHostActivity().isFinishing()) {
            return;
        }
        binding.viewModel.updateConnectionStatus();
        
        // Each flag is cleared before its action runs, so one event leads to at most one call per
        // resume.
        if(usageHealthcarePending) {
            usageHealthcarePending = false;
            binding.viewModel.checkUsageAndSync();
        }

        if(pendingRefresh) {
            pendingRefresh = false;
            EventBus.getDefault().post(new ConnectedHealthcareAction(HomeFragment.class.getCanonicalName()));
        }

        // Removing first keeps at most one DeferredAction pending: a resume soon after
        // onViewInitialized replaces that method's 1000 ms post instead of adding a second one.
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.postDelayed(new DeferredAction(this, 4), 1000L);

    }

    @Override
    public final void onStop() {
        super.onStop();
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onViewCreated(View view) {

        setHasOptionsMenu(true);

        // Scoped to this fragment, so a recreated view gets the same view model back, and fields
        // such as isNotified keep their values.
        ChairConnectViewModel viewModel = new ViewModelProvider(this).get(ChairConnectViewModel.class);
        viewModel.activityName = requireActivity().getClass().getCanonicalName();
        viewModel.fragmentName = HomeFragment.class.getCanonicalName();

        binding.setViewModel(viewModel);

        ChairDevice chairDevice = ChairApplication.instance.chairDevice;
        // Without a registered chair device, the listener wiring, device label and tutorial check
        // are all skipped, but the app bar and tabs below are still set up.
        if(chairDevice != null) {
            viewModel.chairConnection.connectionListener = viewModel.chairListener;

            // The label is the registered name, one space, then the localized label of the current
            // connection state.
            viewModel.deviceName.e(chairDevice.getRegisteredName()+ " " + viewModel.connectionState.get().getLabel(viewModel.context));

            // isNotified lives on the view model, so the tutorial check runs only on the first
            // view creation for that view model; later creations go straight to onScreenResumed.
            if(!viewModel.isNotified) {
                viewModel.isNotified = true;

                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(viewModel.context);
                // Settings are read for the account_id held in default preferences, or for 0 when
                // none is stored.
                HashMap<Long, Long> confirmVersions = AppSettingStore.getAppSetting(viewModel.context, preferences.getLong("account_id", 0)).getConfirmVersions();
                // 10101 の確認バージョンが未記録または 0 の場合
                boolean isTutorial = !confirmVersions.containsKey(10101L) || confirmVersions.get(10101L) == null || confirmVersions.get(10101L) == 0;
                // In the tutorial case the work is posted to the main looper and runs after the
                // current message; otherwise onScreenResumed runs right away.
                if(isTutorial) {
                    new Handler(Looper.getMainLooper()).post(new k_2(viewModel, 6));
                } else {
                    viewModel.onScreenResumed();
                }
            } else {
                viewModel.onScreenResumed();
            }
        }

        ((MainBinding)binding).appBar.addOnOffsetChangedListener(new HomeAppBarOffsetListener(this));
        // The cast requires a CoordinatorLayout parent. A new AppBarLayout.Behavior carrying the
        // custom drag callback replaces any behavior set earlier.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((MainBinding)binding).appBar.getLayoutParams();
        AppBarLayout.Behavior behavior = new AppBarLayout.Behavior();
        behavior.setDragCallback(new HomeAppBarBehaviorCallback(this));
        layoutParams.setBehavior(behavior);

        Context context = getContext();
        // With no context, the pager gets no adapter and no tabs.
        if (context != null) {
            // The mediator maps each tab position to this array: 0 is history, 1 ranking, 2 trial.
            // The adapter must therefore report no more than three pages.
            tabTitles = new String[] {
                    context.getString(R.string.title_history),
                    context.getString(R.string.title_ranking),
                    context.getString(R.string.title_trial)
            };

            pagerAdapter = new HomePagerAdapter(this);
            binding.pager.setAdapter(pagerAdapter);
            // Keeps one page on each side alive, so with three pages all of them stay created
            // while the middle one is shown.
            binding.pager.setOffscreenPageLimit(1);

            TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(binding.tabLayout, binding.pager,
                    (tab, position) -> {
                        tab.setText(tabTitles[position]);
                    });
            // attach() must come after setAdapter, because the mediator builds its tabs from the
            // adapter already on the pager.
            tabLayoutMediator.attach();

            binding.pager.registerOnPageChangeCallback(new HomePageChangeCallback(this));
        }

        // Posted on a new Handler rather than mainHandler, so the removeCallbacksAndMessages calls
        // in onPause, onStop and onResume do not cancel it.
        new Handler().postDelayed(new k_2(this, 5), 1000L);
    }

    /**
     * Dispatches by request code, and any other code goes to the base class. For 1103 and 1104 the
     * data bundle must be non-null, since its values are read directly.
     */
    @Override
    public final void onDialogResult(int requestCode, int resultCode, Bundle data) {
        if (requestCode == 1101) {
            binding.viewModel.ensureConnected(true);
        } else if (requestCode == 1103) {
            // A missing is_agree counts as no consent; declined is true only when the negative
            // button closed the dialog.
            boolean consent = data.getBoolean("is_agree", false);
            ChairConnectViewModel viewModel = binding.viewModel;
            boolean declined = resultCode == DialogInterface.BUTTON_NEGATIVE;
            IChairApi api = ChairService.getInterface();
            // Posted before the request starts, so it does not wait for the server's reply.
            EventBus.getDefault().post(new OpenDetailScreenAction(viewModel.fragmentName));
            CompositeDisposable disposables = viewModel.disposables;
            // The PATCH runs on the io scheduler with callbacks on the main thread; the observer
            // is added to the view model's disposables so it is held alongside the view model's
            // other requests.
            Observable request = api.patchAccount("is_utilization_of_history",
                    new AccountPatchRequest(consent ? "true" : "false", null)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            HistorySettingCallback onSuccess = new HistorySettingCallback(viewModel, consent, declined);
            ErrorHandler onError = new ErrorHandler(viewModel, 0);
            ReleaseAction onComplete = new ReleaseAction(viewModel.disposables, 9);
            LambdaObserver observer = new LambdaObserver<>(onSuccess, onError, onComplete, Functions.emptyConsumer());
            request.subscribe(observer);
            disposables.add(observer);
        } else if (requestCode == 1104) {
            // Each missing key reads as 0.
            long updateNotificationId = data.getLong("update_notification_id", 0L);
            long updatedAtTime = data.getLong("updated_at_time", 0L);
            int agreementType = data.getInt("agreement_type", 0);

            // Agreement type 1 clears lastUpdateCheckTime, copies the stored country code to the
            // application, and hands off through an AgreementAction without showing the next
            // notification.
            if(agreementType == 1) {
                binding.viewModel.lastUpdateCheckTime = 0;
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
                AppSetting setting = AppSettingStore.getAppSetting(getContext(), preferences.getLong("account_id", 0));
                ChairApplication.instance.countryCode = setting.getCountryCode();
                EventBus.getDefault().post(new AgreementAction(HomeFragment.class.getCanonicalName(), updateNotificationId, updatedAtTime, agreementType));
            } else {
                // Only a negative-button result stores the time. For example, id 5 with
                // updatedAtTime T replaces any earlier entry under key 5 and is saved for this
                // account.
                if(resultCode == DialogInterface.BUTTON_NEGATIVE) {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
                    AppSetting setting = AppSettingStore.getAppSetting(getContext(), preferences.getLong("account_id", 0));
                    HashMap<Long, UpdateNotificationTime> updateNotificationTimes = setting.getUpdateNotificationTimes();
                    updateNotificationTimes.remove(updateNotificationId);
                    updateNotificationTimes.put(updateNotificationId, new UpdateNotificationTime(updateNotificationId, updatedAtTime, agreementType));
                    setting.setUpdateNotificationTimes(updateNotificationTimes);
                    AppSettingStore.saveAppSetting(getContext(), preferences.getLong("account_id", 0), setting);
                }

                // Runs for every non-1 agreement type, whichever button was pressed.
                binding.viewModel.showNextUpdateNotification();
            }
        } else if(requestCode == 1105) {
            EventBus.getDefault().post(new OpenDetailScreenAction(binding.viewModel.fragmentName));
        } else if(requestCode == 1106) {
            binding.viewModel.fetchUpdateNotifications();
        } else {
            super.onDialogResult(requestCode, resultCode, data);
        }
    }

    /**
     * Delivered on the main thread. While not resumed, the count is only stored and shows up on
     * the next updateMenu call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateHistoryCountEvent(CodeHolder event) {
        historyCount = event.value;
        if(isResumed) {
            updateMenu();
        }
    }

    @Override
    public final void onResult(int requestCode, int resultCode) {
        // If request 1100 fails while the device is offline, a network error dialog is posted; a
        // failure while online is ignored.
        if (requestCode == 1100) {
            if (resultCode == Activity.RESULT_OK) {
                if(binding.viewModel.ensureConnected(false)) {
                    pendingRefresh = true;
                }
            } else if (!NetworkUtils.isConnected(requireContext())) {
                EventBus.getDefault().post(new ErrorDialogEvent(
                        getString(R.string.error),
                        getString(R.string.error_message_network_connection),
                        0,
                        HomeFragment.class.getCanonicalName()
                ));
            }
        } else if (requestCode == 1102) {
            binding.viewModel.readGoogleFitData(false);
        } else if (requestCode == 1107) {
            binding.viewModel.onScreenResumed();
        }
    }

    @Override
    public final void onViewInitialized() {
        // Set before updateMenu so the delete item can be shown on this same pass.
        isResumed = true;

        if(binding != null) {
            binding.viewModel.updateConnectionStatus();

            // The delete item needs the account's history use, as the login and the account screen store it.
            isHistoryEnabled = new UserPreferences(requireContext()).isUtilizationOfHistory();
            updateMenu();

            // When online, the view model syncs and every page fragment in the adapter also gets
            // onViewInitialized; each entry must be a created BaseBindingFragment for the cast and
            // call. When offline, only the error dialog is posted and the pages are left as they
            // are.
            if(NetworkUtils.isConnected(getContext())) {
                binding.viewModel.checkUsageAndSync();

                for (int page = 0; page < pagerAdapter.fragments.length; page++) {
                    ((BaseBindingFragment) pagerAdapter.fragments[page]).onViewInitialized();
                }

            } else {
                EventBus.getDefault().post(new ErrorDialogEvent(
                        getString(R.string.error),
                        getString(R.string.error_message_network_connection),
                        0,
                        HomeFragment.class.getCanonicalName()
                ));
            }
            
            // Scheduled whether or not the device is online; removing first keeps a single pending
            // DeferredAction.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler.postDelayed(new DeferredAction(this, 4), 1000);
        }
    }

    @Override
    public final void onFirstShow() {
        // Does not refresh the menu itself; the favorite item comes back on the next updateMenu
        // call.
        isResumed = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUsageHealthcareEvent(HealthcareUsageChangedAction event) {
        usageHealthcarePending = true;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Looks items up in the R.menu.main that MainActivity inflates; a null result is handled
        // by updateMenu's guard.
        favoriteMenuItem = menu.findItem(R.id.action_favorite);
        deleteMenuItem = menu.findItem(R.id.action_delete);
    }

    /**
     * Shows delete and hides favorite only when all four conditions hold, and does the reverse
     * otherwise. For example, isResumed true, tab 0, history enabled and historyCount 3 shows
     * delete; the same state with historyCount 0 shows favorite.
     */
    public final void updateMenu() {
        // Does nothing until onCreateOptionsMenu has found both items.
        if (favoriteMenuItem == null || deleteMenuItem == null) {
            return;
        }

        Log.i(TAG, "updateMenu historyCount=" + historyCount);
        if (isResumed && selectedTab == defaultTab && isHistoryEnabled && historyCount > 0) {
            favoriteMenuItem.setVisible(false);
            deleteMenuItem.setVisible(true);
        } else {
            favoriteMenuItem.setVisible(true);
            deleteMenuItem.setVisible(false);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // Only the delete item is handled here; returning false leaves favorite and every other
        // item to other handlers such as MainActivity.onOptionsItemSelected.
        if (id == R.id.action_delete) {
            EventBus.getDefault().post(new AccountNavigationAction(requireActivity().getClass().getCanonicalName(), 1));

            return true;
        }

        return false;
    }

    @Override
    public final void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }
}
