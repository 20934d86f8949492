/*
 * Holds the forgot-password form state: the entered account name and an error text, both starting
 * empty. ResponseHandler kind 0 fills accountNameError when the server reports a format or length
 * error.
 */
package app.viewmodel.course;

import android.app.Application;

import androidx.databinding.ObservableField;

import app.base.BaseViewModel;

public final class ForgotPasswordViewModel extends BaseViewModel {
    public final ObservableField<String> accountName = new ObservableField<>("");
    public final ObservableField<String> accountNameError = new ObservableField<>("");

    public ForgotPasswordViewModel(Application application) {
        super(application);
    }
}
