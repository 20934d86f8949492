/*
 * Declares the frame, text field, its input layout and an underlined text view for an auth-code
 * input binding, plus an InputAuthCodeViewModel slot that a subclass fills through setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.settings.InputAuthCodeViewModel;
import jp.co.bravivex.commons.widget.UnderLineTextView;

public abstract class TextInputFormBinding extends ViewDataBinding {

    public final FrameLayout frameLayout;

    public final TextInputEditText editText;

    public final TextInputLayout inputLayout;

    public final UnderLineTextView underLineText;

    /**
     * Null until the subclass's setViewModel stores it.
     */
    public InputAuthCodeViewModel viewModel;

    public TextInputFormBinding(View view, FrameLayout frameLayout, TextInputEditText editText, TextInputLayout inputLayout, UnderLineTextView underLineText) {
        // Passes 2 as ViewDataBinding's local field count, so a subclass can observe up to two
        // fields.
        super(null, view, 2);
        this.frameLayout = frameLayout;
        this.editText = editText;
        this.inputLayout = inputLayout;
        this.underLineText = underLineText;
    }

    public abstract void setViewModel(InputAuthCodeViewModel viewModel);

}
