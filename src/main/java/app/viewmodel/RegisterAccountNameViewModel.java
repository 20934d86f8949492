/*
 * Holds the account-name registration form: the name, the contact type, the phone or mail value,
 * hints, and the error texts that AccountNameCallback fills from server errors. The constructor
 * derives a default dialing code from the device locale's region using libphonenumber.
 */
package app.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableField;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Locale;

import app.base.BaseViewModel;

public final class RegisterAccountNameViewModel extends BaseViewModel {
    public final ObservableField<String> accountName = new ObservableField<>("");
    /**
     * Starts at 2, which AccountNameCallback handles as a phone number because only 1 means mail.
     */
    public final ObservableField<Integer> contactType = new ObservableField<>(2);
    public final ObservableField<String> countryCodeText = new ObservableField<>("");
    public final ObservableField<String> countryCode = new ObservableField<>("");
    public final ObservableField<String> phoneNumber = new ObservableField<>("");
    public final ObservableField<String> mailAddress = new ObservableField<>("");
    public final ObservableField<String> accountNameHint = new ObservableField<>("");
    public final ObservableField<String> accountNameError = new ObservableField<>("");
    public final ObservableField<String> phoneNumberError = new ObservableField<>("");
    public final ObservableField<String> mailAddressError = new ObservableField<>("");
    public final ObservableField<String> passwordHint = new ObservableField<>("");

    public RegisterAccountNameViewModel(Application application) {
        super(application);
        // For a region libphonenumber does not know, such as an empty country, this is 0.
        int code = PhoneNumberUtil.getInstance().getCountryCodeForRegion(Locale.getDefault().getCountry());
        // For a Japanese locale this gives "+81(" plus the country's display name in the default
        // locale's language plus ")". countryCode below keeps just "81".
        countryCodeText.set("+" + code + "(" + Locale.getDefault().getDisplayCountry() + ")");
        countryCode.set(String.valueOf(code));
    }
}
