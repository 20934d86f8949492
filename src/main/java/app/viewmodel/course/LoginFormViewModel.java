/*
 * Holds the login form state and prefills it on construction from the default SharedPreferences,
 * mailAddress from "mail_address" and autoLogin from "auto_login". password always starts empty,
 * and nothing here writes preferences back.
 */
package app.viewmodel.course;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.databinding.ObservableField;

import app.base.BaseViewModel;

public final class LoginFormViewModel extends BaseViewModel {
    public final ObservableField<String> mailAddress = new ObservableField<>("");
    public final ObservableField<String> password = new ObservableField<>("");
    public final ObservableField<Boolean> autoLogin = new ObservableField<>(false);

    public LoginFormViewModel(Application application) {
        super(application);

        // ユーザー設定を取得
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // When no address is stored, getString returns its null default, so mailAddress then holds
        // null rather than the initial empty string.
        mailAddress.set(sharedPref.getString("mail_address", null));
        autoLogin.set(sharedPref.getBoolean("auto_login", false));
    }
}
