/*
 * Abstract data-binding base for a screen with one text input. It keeps the frame, the edit field
 * and its TextInputLayout, and holds the InputViewModel that a subclass's setViewModel stores and
 * binds.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.settings.InputViewModel;

/**
 * Binding for one text input with its error and a button. It declares 2 observable fields to
 * ViewDataBinding.
 */
public abstract class InputBindingBase extends ViewDataBinding {

    public final FrameLayout container;

    public final TextInputEditText inputEdit;

    public final TextInputLayout inputLayout;

    public InputViewModel viewModel;

    public InputBindingBase(View view, FrameLayout container, TextInputEditText inputEdit,
                            TextInputLayout inputLayout) {
        // The 2 sets how many local field ids a subclass may pass to updateRegistration, so only
        // ids 0 and 1 are valid.
        super(null, view, 2);
        this.container = container;
        this.inputEdit = inputEdit;
        this.inputLayout = inputLayout;
    }

    public abstract void setViewModel(InputViewModel viewModel);
}
