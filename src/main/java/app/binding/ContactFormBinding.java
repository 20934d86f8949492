/*
 * Abstract data-binding base for a form with a FrameLayout root and three TextInputEditText
 * fields, each inside its TextInputLayout, bound to a FormViewModel. The constructor reserves six
 * observable slots, and the generated subclass must implement setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.settings.FormViewModel;

public abstract class ContactFormBinding extends ViewDataBinding {
    public final FrameLayout rootLayout;

    public final TextInputEditText mailAddressInput;

    public final TextInputEditText phoneNumberInput;

    public final TextInputEditText confirmMailInput;

    public final TextInputLayout mailAddressLayout;

    public final TextInputLayout phoneNumberLayout;

    public final TextInputLayout confirmMailLayout;

    public FormViewModel viewModel;

    public ContactFormBinding(View view, FrameLayout rootLayout, TextInputEditText mailAddressInput, TextInputEditText phoneNumberInput, TextInputEditText confirmMailInput, TextInputLayout mailAddressLayout, TextInputLayout phoneNumberLayout, TextInputLayout confirmMailLayout) {
        // Reserves six local observable slots, ids 0 to 5, for updateRegistration calls.
        super(null, view, 6);
        this.rootLayout = rootLayout;
        this.mailAddressInput = mailAddressInput;
        this.phoneNumberInput = phoneNumberInput;
        this.confirmMailInput = confirmMailInput;
        this.mailAddressLayout = mailAddressLayout;
        this.phoneNumberLayout = phoneNumberLayout;
        this.confirmMailLayout = confirmMailLayout;
    }

    public abstract void setViewModel(FormViewModel formViewModel);

}
