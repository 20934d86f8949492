/*
 * Holds state for the account settings screen: a bindable list of link items and the Account
 * shown, which stays null until a caller assigns it.
 */
package app.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableArrayList;

import app.chair.model.ListItem;

import jp.co.melnetro.chairapp.model.entity.Account;

import app.base.BaseViewModel;

public final class AccountSettingsViewModel extends BaseViewModel {
    public final ObservableArrayList<ListItem> links = new ObservableArrayList<>();
    public Account account;

    public AccountSettingsViewModel(Application application) {
        super(application);
    }
}
