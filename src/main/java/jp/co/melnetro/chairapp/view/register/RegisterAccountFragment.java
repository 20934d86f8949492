/*
 * Builds a read-only list of a pending account's settings for the registration screen.
 * onViewCreated unwraps the Account passed under the "Account" argument and leaves the screen when
 * there is none. Otherwise it stores the account and the caller's activity and fragment names on
 * an AccountSettingsViewModel. It then turns each setting into a ListItem row with a key, a
 * localized label and a display value, where section headers carry a null key and a true last
 * flag. The finished rows replace the view model's links list, and the view model is handed to the
 * binding last.
 */
package jp.co.melnetro.chairapp.view.register;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import app.dialog.BaseBindingFragment;

import app.binding.FrameListBinding;

import util.DateFormatters;

import java.util.ArrayList;
import java.util.Date;

import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.Account;

import app.chair.model.ListItem;

import app.viewmodel.AccountSettingsViewModel;

import org.parceler.Parcels;

/**
 * アカウントの新規登録を行うフラグメント画面。
 */
public class RegisterAccountFragment extends BaseBindingFragment<FrameListBinding> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigns this screen's layout to the inherited layoutId before delegating, then returns
        // whatever view the base class builds.
        layoutId = R.layout.register_account_fragment;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view) {
        // 引数のアカウントが有効かチェックする
        Parcelable accountParcel = requireArguments().getParcelable("Account");
        // Parceler turns the parcel back into the Account entity; a null result is handled as "no
        // account" just below.
        Account account = (Account) Parcels.unwrap(accountParcel);
        if (account == null) {
            // Leaving here happens before any view model is fetched, so nothing is bound and no
            // rows are built for a missing account.
            Navigation.findNavController(view).navigateUp();
            return;
        }

        // ViewModelProvider(this) scopes the view model to this fragment, so a recreated view gets
        // the same instance back; the fields set below are overwritten on every call.
        AccountSettingsViewModel viewModel = new ViewModelProvider(this).get(AccountSettingsViewModel.class);
        viewModel.activityName = requireActivity().getClass().getCanonicalName();
        viewModel.fragmentName = RegisterAccountFragment.class.getCanonicalName();
        viewModel.account = account;

        // リスト表示用のアイテムを保持する配列
        ArrayList<ListItem> items = new ArrayList<>();
        // 認証情報の表示項目追加
        String label = viewModel.context.getString(R.string.header_authentication);
        // A header row has a null key and no value, and its last flag is true; every data row
        // passes false there instead.
        items.add(new ListItem(null, label, null, null, false, true));
        label = viewModel.context.getString(R.string.auth_code);
        String value = account.getAuthCode();
        items.add(new ListItem("auth_code", label, value, null, false, false));

        // 個人情報の表示項目追加
        label = viewModel.context.getString(R.string.header_personal_information);
        items.add(new ListItem(null, label, null, null, false, true));
        // Contact type 2 selects the phone number row, and any other value, 0 included, selects
        // the mail address row, so exactly one contact row is listed. For example, type 1 gives
        // the "mail_address" row.
        if (account.getContactType() == 2) {
            label = viewModel.context.getString(R.string.phone_number);
            value = account.getPhoneNumber();
            items.add(new ListItem("phone_number", label, value, null, false, false));
        }
        else {
            label = viewModel.context.getString(R.string.mail_address);
            value = account.getMailAddress();
            items.add(new ListItem("mail_address", label, value, null, false, false));
        }

        // パスワードの表示項目追加
        label = viewModel.context.getString(R.string.password);
        // The password itself is never shown, only whether one exists: null or "" gives
        // please_register, and any other text gives registered.
        value = !TextUtils.isEmpty(account.getPassword()) ?
            viewModel.context.getString(R.string.registered) :
            viewModel.context.getString(R.string.please_register);
        items.add(new ListItem("password", label, value, null, false, false));

        label = viewModel.context.getString(R.string.is_utilization_of_history);
        // Boolean flags map to the localized on or off strings.
        value = account.isUtilizationOfHistory() ?
            viewModel.context.getString(R.string.on) : viewModel.context.getString(R.string.off);
        items.add(new ListItem("is_utilization_of_history", label, value, null, false, false));

        label = viewModel.context.getString(R.string.usage_of_healthcare);
        value = account.isUsageOfHealthcare() ?
            viewModel.context.getString(R.string.on) : viewModel.context.getString(R.string.off);
        items.add(new ListItem("usage_of_healthcare", label, value, null, false, false));

        label = viewModel.context.getString(R.string.sex);
        // Each optional setting from here on falls back to not_set: a null sex, clothes size or
        // shoe size, a null birthday, or a height or weight of exactly 0.
        if (account.getSexType() != null) {
            value = account.getSexType().getLabel(viewModel.context);
            items.add(new ListItem("gender", label, value, null, false, false));
        } else {
            value = viewModel.context.getString(R.string.not_set);
            items.add(new ListItem("gender", label, value, null, false, false));
        }

        label = viewModel.context.getString(R.string.height);
        // Only 0 counts as unset; any other value, even a negative one, is formatted by
        // getHeightString. For example, 0 shows not_set rather than a "0" string.
        if (account.getHeight() != 0) {
            value = account.getHeightString(viewModel.context);
            items.add(new ListItem("height", label, value, null, false, false));
        } else {
            value = viewModel.context.getString(R.string.not_set);
            items.add(new ListItem("height", label, value, null, false, false));
        }

        label = viewModel.context.getString(R.string.body_weight);
        if (account.getBodyWeight() != 0) {
            value = account.getBodyWeightString(viewModel.context);
            items.add(new ListItem("body_weight", label, value, null, false, false));
        } else {
            value = viewModel.context.getString(R.string.not_set);
            items.add(new ListItem("body_weight", label, value, null, false, false));
        }

        label = viewModel.context.getString(R.string.birthday);
        Date birthday = account.getBirthday();
        if (birthday != null) {
            // The birthday text comes from the shared DateFormatters format, not from a
            // per-account setting.
            value = DateFormatters.getDateFormat().format(birthday);
            items.add(new ListItem("birthday", label, value, null, false, false));
        } else {
            value = viewModel.context.getString(R.string.not_set);
            items.add(new ListItem("birthday", label, value, null, false, false));
        }

        label = viewModel.context.getString(R.string.clothes_size);
        if (account.getClothesSizeType() != null) {
            value = account.getClothesSizeType().getLabel(viewModel.context);
            items.add(new ListItem("clothes_size", label, value, null, false, false));
        } else {
            value = viewModel.context.getString(R.string.not_set);
            items.add(new ListItem("clothes_size", label, value, null, false, false));
        }

        label = viewModel.context.getString(R.string.shoe_size);
        if (account.getShoeSizeType() != null) {
            // Unlike the clothes size, the shoe size label also depends on the account's display
            // unit type.
            value = account.getShoeSizeType().getLabel(viewModel.context, account.getDisplayUnitType());
            items.add(new ListItem("shoe_size", label, value, null, false, false));
        } else {
            value = viewModel.context.getString(R.string.not_set);
            items.add(new ListItem("shoe_size", label, value, null, false, false));
        }

        label = viewModel.context.getString(R.string.unit_setting);
        // The unit row is always added, and its label comes straight from the display unit type
        // that also shaped the shoe size text above.
        value = account.getDisplayUnitType().getLabel(viewModel.context);
        items.add(new ListItem("display_unit", label, value, null, false, false));

        // Clearing before addAll replaces the shared list instead of appending, so running
        // onViewCreated again on the same view model does not duplicate rows.
        viewModel.links.clear();
        viewModel.links.addAll(items);

        // The binding gets the view model only after links is complete, so the bound view sees the
        // full list.
        binding.setViewModel(viewModel);
    }
}
