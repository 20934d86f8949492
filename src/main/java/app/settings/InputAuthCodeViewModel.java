package app.settings;

import android.app.Application;

import androidx.databinding.ObservableField;

import app.base.BaseViewModel;

/**
 * View model of the auth code screen of a contact change: the new mail address or phone number
 * the code was sent to, and the code the user types.
 */
public final class InputAuthCodeViewModel extends BaseViewModel {
    /** 1 = mail address, 2 = phone number. */
    public int contactType;
    public String phoneNumberOrMailAddress;
    public final ObservableField<String> authCode = new ObservableField<>("");
    public final ObservableField<String> authCodeError = new ObservableField<>("");

    public InputAuthCodeViewModel(Application application) {
        super(application);
    }
}
