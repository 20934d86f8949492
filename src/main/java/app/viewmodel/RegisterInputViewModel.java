/*
 * Holds the password and confirmation entries and their error texts as bindable strings, all
 * starting empty; no checking happens in this class.
 */
package app.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableField;

import app.base.BaseViewModel;

public final class RegisterInputViewModel extends BaseViewModel {
    public final ObservableField<String> confirmPassword = new ObservableField<>("");
    public final ObservableField<String> password = new ObservableField<>("");
    public final ObservableField<String> confirmPasswordError = new ObservableField<>("");
    public final ObservableField<String> passwordError = new ObservableField<>("");

    public RegisterInputViewModel(Application application) {
        super(application);
    }
}
