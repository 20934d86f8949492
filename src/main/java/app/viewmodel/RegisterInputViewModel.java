package app.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableField;

import app.base.BaseViewModel;

/**
 * Only holds the four form inputs, each starting as an empty string. Nothing here checks them.
 */
public final class RegisterInputViewModel extends BaseViewModel {
    public final ObservableField<String> nameInput = new ObservableField<>("");
    public final ObservableField<String> emailInput = new ObservableField<>("");
    public final ObservableField<String> phoneInput = new ObservableField<>("");
    public final ObservableField<String> passwordInput = new ObservableField<>("");

    public RegisterInputViewModel(Application application) {
        super(application);
    }
}
