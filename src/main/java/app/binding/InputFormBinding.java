package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.viewmodel.RegisterInputViewModel;

/**
 * Base for the account name and password form with their TextInputLayouts. The views are fixed at
 * construction, and the view model is set through setViewModel.
 */
public abstract class InputFormBinding extends ViewDataBinding {
    public final FrameLayout frameLayout;
    public final TextInputEditText accountNameInput;
    public final TextInputEditText passwordInput;
    public final TextInputLayout accountNameLayout;
    public final TextInputLayout passwordLayout;
    public RegisterInputViewModel viewModel;
    public InputFormBinding(View root, FrameLayout frameLayout, TextInputEditText accountNameInput,
                               TextInputEditText passwordInput, TextInputLayout accountNameLayout, TextInputLayout passwordLayout) {
        // 4 is the number of observable fields a subclass may register, and the ids it uses must
        // stay below it.
        super(null, root, 4);
        this.frameLayout = frameLayout;
        this.accountNameInput = accountNameInput;
        this.passwordInput = passwordInput;
        this.accountNameLayout = accountNameLayout;
        this.passwordLayout = passwordLayout;
    }
    public abstract void setViewModel(RegisterInputViewModel viewModel);
}
