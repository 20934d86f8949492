package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.settings.DebugInputViewModel;

/**
 * Base for the edit form binding. It holds the inflated views, and a subclass does the binding.
 */
public abstract class EditFormBinding extends ViewDataBinding {

    public final FrameLayout root;
    public final TextInputEditText nameInput;
    public final TextInputEditText emailInput;
    public final TextInputEditText passwordInput;
    public final TextInputEditText phoneInput;
    public final TextInputEditText addressInput;
    public final TextInputEditText noteInput;
    public final TextInputLayout nameLayout;
    public final TextInputLayout emailLayout;
    public final TextInputLayout passwordLayout;
    public final TextInputLayout phoneLayout;
    public final TextInputLayout addressLayout;
    public final TextInputLayout noteLayout;
    public final TextView statusText;
    public final SwitchCompat enableSwitch;

    /**
     * Starts null until setViewModel assigns it.
     */
    public DebugInputViewModel viewModel;

    /**
     * Six text inputs and six layouts share a type each, so swapped arguments compile and bind the
     * wrong fields; the order must follow the parameter names.
     */
    public EditFormBinding(View view, FrameLayout frameLayout, TextInputEditText nameInput, TextInputEditText emailInput, TextInputEditText passwordInput, TextInputEditText phoneInput, TextInputEditText addressInput, TextInputEditText noteInput, TextInputLayout nameLayout, TextInputLayout emailLayout, TextInputLayout passwordLayout, TextInputLayout phoneLayout, TextInputLayout addressLayout, TextInputLayout noteLayout, TextView statusText, SwitchCompat enableSwitch) {
        // 15 is the number of local observable slots reserved for the subclass.
        super(null, view, 15);
        this.root = frameLayout;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.phoneInput = phoneInput;
        this.addressInput = addressInput;
        this.noteInput = noteInput;
        this.nameLayout = nameLayout;
        this.emailLayout = emailLayout;
        this.passwordLayout = passwordLayout;
        this.phoneLayout = phoneLayout;
        this.addressLayout = addressLayout;
        this.noteLayout = noteLayout;
        this.statusText = statusText;
        this.enableSwitch = enableSwitch;
    }

    public abstract void setViewModel(DebugInputViewModel debugInputViewModel);
}
