/*
 * Lets the user pick a country, either while creating an account or for an existing one.
 * onViewCreated reads account_id (0 when absent) and is_back_enabled from the arguments, sets the
 * host activity's back key flag, and binds a fragment-scoped CountryListViewModel that carries the
 * account id. Row taps go to CountryClickListener, which takes the country code from the tapped
 * row's tag. With account id 0 it keeps the code on the application instance and moves on to the
 * agreement screen. Otherwise it writes the code into that account's saved AppSetting and posts a
 * ConnectionActivityAction.
 */
package jp.co.melnetro.chairapp.view.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import org.greenrobot.eventbus.EventBus;

import app.adapters.BindingAdapters;
import app.cache.AppSettingStore;
import app.chair.callback.ConnectionActivityAction;
import app.ui.RowRecyclerAdapter;
import app.util.ClickGuard;
import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.model.entity.AppSetting;

import app.dialog.BaseBindingFragment;

import app.binding.CountrySelectBinding;

import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.view.common.HostActivity;

import app.viewmodel.CountryListViewModel;

/**
 * アカウント開設時に使用する国選択フラグメント
 */
public class SelectCountryFragment extends BaseBindingFragment<CountrySelectBinding> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutId = R.layout.select_country_fragment;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view) {
        // These defaults apply when there is no arguments bundle: account 0, which selects the
        // registration path, and the back key disabled.
        long accountId = 0;
        boolean backKeyEnabled = false;
        Bundle arguments = getArguments();
        if (arguments != null) {
            accountId = arguments.getLong("account_id", 0);
            backKeyEnabled = arguments.getBoolean("is_back_enabled", false);
        }

        // 母体Activityの戻るキー動作を有効化するかのフラグ設定
        ((HostActivity) requireActivity()).backKeyEnabled = backKeyEnabled;

        CountryListViewModel viewModel =
            new ViewModelProvider(this)
                .get(CountryListViewModel.class);
        viewModel.activityName = requireActivity().getClass().getCanonicalName();
        viewModel.fragmentName = SelectCountryFragment.class.getCanonicalName();
        viewModel.accountId = accountId;
        // ビューモデルをバインディングに設定し、再バインドを要求する
        binding.mViewModel = viewModel;
        synchronized (binding) {
            // As in the other screens, the binding's dirty flag is set under its lock before the
            // property change is raised.
            binding.mDirtyFlags |= 4L;
        }
        binding.notifyPropertyChanged(4);
        binding.n();
        // The listener is attached after binding and holds the same view model, so taps read its
        // current country list and account id.
        BindingAdapters.setOnChildClickListener(binding.recyclerView, new CountryClickListener(viewModel));
    }

    /**
     * A tapped country: stored in the account's settings, then on to the connection screen; while
     * registering (no account yet) it is kept for the new account and the terms come next.
     */
    public static final class CountryClickListener implements RowRecyclerAdapter.OnChildClickListener {
        /**
         * Kept so each click can read the countries list, account id, context and activity name at
         * the time of the tap.
         */
        public final CountryListViewModel viewModel;

        public CountryClickListener(CountryListViewModel viewModel) {
            this.viewModel = viewModel;
        }

        @Override
        public void onChildClick(View rootView, View view, int position) {
            // When ClickGuard.canClick returns false, the tap is dropped with no navigation or
            // save.
            if (!ClickGuard.canClick(rootView)) {
                return;
            }
            // The row position indexes straight into viewModel.countries, and that entry's tag
            // holds the country code as a String.
            String countryCode = (String) viewModel.countries.get(position).tag;
            // An account id of 0 means no account exists yet; returning here skips the settings
            // save below.
            if (viewModel.accountId == 0) {
                ChairApplication.instance.countryCode = countryCode;
                Navigation.findNavController(view).navigate(R.id.action_selectCountryFragment_to_agreementFragment);
                return;
            }
            // This is a read-modify-write: it loads the account's current settings, changes only
            // the country code and saves them under the same id, so the other settings are kept.
            AppSetting setting = AppSettingStore.getAppSetting(viewModel.context, viewModel.accountId);
            setting.setCountryCode(countryCode);
            AppSettingStore.saveAppSetting(viewModel.context, viewModel.accountId, setting);
            EventBus.getDefault().post(new ConnectionActivityAction(viewModel.activityName));
        }
    }
}
