/*
 * Shows a two-tab pager for the chair's back line and air bag settings, and lets the user undo a
 * preview or switch to automatic optimization. onViewCreated builds the tabs, binds a
 * CustomizeViewModel and loads its history. The undo menu item starts hidden and is shown or
 * hidden only by OptimizationStateEvent posts. Undo copies the averageResponse preview values back
 * into the device's default customize data, rewrites the stored customize records and posts
 * results over the EventBus. Confirming dialog 1100 turns auto optimization on, saves it in the
 * account setting and posts the average or last measurement, while a ShowDataSavedEvent reloads
 * the history.
 */
package jp.co.melnetro.chairapp.view.setting;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import adapter.BodyInformationPagerAdapter;

import app.cache.AccountSettingStore;
import app.cache.DefaultCustomizeDao;

import app.callbacks.ConnectErrorAction;

import com.google.android.material.tabs.TabLayoutMediator;

import app.binding.PagerTabsBinding;

import app.dialog.BaseBindingFragment;

import app.chair.callback.BodyInformationResult;
import app.chair.callback.OptimizationStateEvent;
import app.chair.callback.ShowDataSavedEvent;

import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.AccountSetting;
import jp.co.melnetro.chairapp.model.entity.DefaultCustomizeData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.settings.CustomizeViewModel;

public class BodyInformationFragment extends BaseBindingFragment<PagerTabsBinding> {

    private static final String TAG = "BodyInformationFragment";
    /**
     * Filled only in onViewCreated and only when a context is available, so it stays null if the
     * view was created without one.
     */
    public String[] tabTitles;
    /**
     * Set in onCreateOptionsMenu and null until the menu is built, which is why
     * onBodyInformationOptimizedEvent checks it before use.
     */
    public MenuItem undoMenuItem;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutId = R.layout.body_information_fragment;
        // setHasOptionsMenu(true) makes the system call onCreateOptionsMenu, which adds the undo
        // item in its hidden state.
        setHasOptionsMenu(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view) {
        // set titles
        Context context = getContext();
        // Without a context no titles, adapter or tab mediator are set up, but the view model
        // below is still created and bound.
        if (context != null) {
            tabTitles = new String[]{
                    context.getString(R.string.back_line),
                    context.getString(R.string.air_bag)
            };

            // set adapter
            binding.viewPager.setAdapter(new BodyInformationPagerAdapter(this));
            // Swiping is turned off, so the page changes only when a tab is selected.
            binding.viewPager.setUserInputEnabled(false);
            // A limit of one keeps one neighbour alive, so with two tabs both pages stay created
            // whichever one is shown.
            binding.viewPager.setOffscreenPageLimit(1);
            // attach() has to run after setAdapter, because TabLayoutMediator requires an adapter
            // when it attaches.
            new TabLayoutMediator(binding.tabLayout, binding.viewPager, new ConnectErrorAction(this, 3))
                    .attach();
        }

        // create view model
        CustomizeViewModel viewModel = new ViewModelProvider(this).get(CustomizeViewModel.class);
        viewModel.activityName = requireActivity().getClass().getCanonicalName();
        viewModel.fragmentName = BodyInformationFragment.class.getCanonicalName();
        binding.setViewModel(viewModel);

        // load customize data
        viewModel.loadHistory();
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Only the undo item is handled here; any other id returns false so it can be handled
        // elsewhere.
        if (id == R.id.action_undo) {
            CustomizeViewModel viewModel = binding.viewModel;
            // With no preview nothing changes, but the item is still reported as handled by
            // returning true.
            if (viewModel.averageResponse.isHasPreview()) {
                // restore customize data from preview values
                DefaultCustomizeData defaultCustomize = viewModel.device.getDefaultCustomize();
                defaultCustomize.setBackLine1(viewModel.averageResponse.getPreviewBackLine1());
                defaultCustomize.setBackLine2(viewModel.averageResponse.getPreviewBackLine2());
                defaultCustomize.setBackLine3(viewModel.averageResponse.getPreviewBackLine3());
                defaultCustomize.setBackLine4(viewModel.averageResponse.getPreviewBackLine4());
                defaultCustomize.setBackLine5(viewModel.averageResponse.getPreviewBackLine5());
                defaultCustomize.setBackLine6(viewModel.averageResponse.getPreviewBackLine6());
                defaultCustomize.setBackLine7(viewModel.averageResponse.getPreviewBackLine7());
                defaultCustomize.setBackLine8(viewModel.averageResponse.getPreviewBackLine8());
                defaultCustomize.setAirShoulder(viewModel.averageResponse.getPreviewAirShoulder());
                defaultCustomize.setAirArm(viewModel.averageResponse.getPreviewAirArm());
                defaultCustomize.setAirWaist(viewModel.averageResponse.getPreviewAirWaist());
                defaultCustomize.setAirWaistSide(viewModel.averageResponse.getPreviewAirWaistSide());
                defaultCustomize.setAirButtocks(viewModel.averageResponse.getPreviewAirButtocks());
                defaultCustomize.setAirCalves(viewModel.averageResponse.getPreviewAirCalves());
                defaultCustomize.setAirThigh(viewModel.averageResponse.getPreviewAirThigh());
                defaultCustomize.setAirAnkle(viewModel.averageResponse.getPreviewAirAnkle());
                // Clearing the flag means a second undo does nothing until a new preview exists.
                viewModel.averageResponse.setHasPreview(false);

                // update stored default customize data
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(viewModel.context);
                // 0L is used when no account id has been stored.
                long accountId = sharedPref.getLong("account_id", 0L);
                // The record loaded with flag false is first saved again with flag true. Only then
                // is the flag-false record overwritten with viewModel.defaultCustomize, or deleted
                // when that is null. Reversing the order would copy the new data instead of the
                // previous one.
                DefaultCustomizeData data = DefaultCustomizeDao.loadCustomize(viewModel.context, accountId,
                        viewModel.device.getModelId(), false);
                if (data != null) {
                    DefaultCustomizeDao.saveCustomize(viewModel.context, accountId,
                            viewModel.device.getModelId(), true, data);
                }
                // defaultCustomize is set to null in onDialogResult when auto optimization is
                // turned on, so an undo after that deletes the stored record.
                if (viewModel.defaultCustomize != null) {
                    DefaultCustomizeDao.saveCustomize(viewModel.context, accountId,
                            viewModel.device.getModelId(), false, viewModel.defaultCustomize);
                } else {
                    DefaultCustomizeDao.deleteCustomize(viewModel.context, accountId,
                            viewModel.device.getModelId());
                }
                viewModel.copyDefaultToLast(viewModel.averageResponse);
                // Both flags are false here, unlike the auto optimization path, which posts true
                // and true.
                EventBus.getDefault().post(new BodyInformationResult(viewModel.averageResponse, false, false));
                // hide undo button
                EventBus.getDefault().post(new OptimizationStateEvent(false));
                // The result of isCustomizeUnchanged is passed to hasError.
                viewModel.hasError.e(viewModel.isCustomizeUnchanged());
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onDialogResult(int dialogId, int resultCode, @Nullable Bundle bundle) {
        // Only dialog 1100 is handled here; every other id goes to the base class.
        if (dialogId == 1100) {
            if (resultCode == Activity.RESULT_OK) {
                // set auto optimization on
                CustomizeViewModel viewModel = binding.viewModel;
                // Runs only on RESULT_OK. Any other result unchecks switchView, so the switch does
                // not stay on after the dialog is declined.
                viewModel.autoOptimization.e(true);

                // clear default customize data
                viewModel.averageResponse.setHasPreview(false);
                // With no preview and no defaultCustomize left, a later undo does nothing, because
                // isHasPreview is false.
                viewModel.defaultCustomize = null;
                EventBus.getDefault().post(new OptimizationStateEvent(false));

                // save auto optimization to account setting
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(viewModel.context);
                long accountId = sharedPref.getLong("account_id", 0L);
                // The setting is changed and saved under the same account id and model id it was
                // loaded with.
                AccountSetting setting = AccountSettingStore.getAccountSetting(viewModel.context, accountId, viewModel.device.getModelId());
                setting.setAutoOptimization(true);
                AccountSettingStore.saveAccountSetting(viewModel.context, accountId, viewModel.device.getModelId(), setting);

                // load average
                if (viewModel.averageResponse.isHasAverage()) {
                    viewModel.applyCustomize(false);
                    viewModel.hasError.e(false);
                    // When no last measurement exists the average is posted. Otherwise
                    // loadLastMeasurement runs first and lastResponse is posted, and both posts
                    // have the flags true and true.
                    if (viewModel.lastResponse == null) {
                        // last measurement data is empty
                        BodyInformationResult result = new BodyInformationResult(viewModel.averageResponse, true, true);
                        EventBus.getDefault().post(result);
                    } else {
                        viewModel.loadLastMeasurement();
                        BodyInformationResult result = new BodyInformationResult(viewModel.lastResponse, true, true);
                        EventBus.getDefault().post(result);
                    }
                }
            } else {
                binding.switchView.setChecked(false);
            }
        } else {
            super.onDialogResult(dialogId, resultCode, bundle);
        }
    }

    @Override
    public final void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.undo, menu);
        undoMenuItem = menu.findItem(R.id.action_undo);
        // The item stays hidden until an OptimizationStateEvent with visible true arrives.
        undoMenuItem.setVisible(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnUpdateDefaultCustomizeEvent(ShowDataSavedEvent event) {
        // The binding may be null when the event arrives, in which case only a warning is logged.
        if (binding != null) {
            binding.viewModel.loadHistory();
        } else {
            Log.w(TAG, "OnUpdateDefaultCustomizeEvent binding is null.");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBodyInformationOptimizedEvent(OptimizationStateEvent event) {
        if (undoMenuItem != null) {
            // An event that arrives before the menu exists is dropped, so the item keeps its
            // hidden start state.
            undoMenuItem.setVisible(event.visible);
        }
    }

}
