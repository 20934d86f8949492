package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.viewmodel.RegisterInputViewModel;

/**
 * Base for the password form: the password and its confirmation with their TextInputLayouts. The
 * views are fixed at construction, and the view model is set through setViewModel.
 */
public abstract class InputFormBinding extends ViewDataBinding {
    public final FrameLayout frameLayout;
    public final TextInputEditText passwordEditText;
    public final TextInputEditText confirmPasswordEditText;
    public final TextInputLayout passwordLayout;
    public final TextInputLayout confirmPasswordLayout;
    public RegisterInputViewModel viewModel;
    public InputFormBinding(View root, FrameLayout frameLayout, TextInputEditText passwordEditText,
                               TextInputEditText confirmPasswordEditText, TextInputLayout passwordLayout, TextInputLayout confirmPasswordLayout) {
        // 4 is the number of observable fields a subclass may register, and the ids it uses must
        // stay below it.
        super(null, root, 4);
        this.frameLayout = frameLayout;
        this.passwordEditText = passwordEditText;
        this.confirmPasswordEditText = confirmPasswordEditText;
        this.passwordLayout = passwordLayout;
        this.confirmPasswordLayout = confirmPasswordLayout;
    }
    public abstract void setViewModel(RegisterInputViewModel viewModel);
}
