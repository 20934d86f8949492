/*
 * Declares the view references and view-model slot for a form binding with two framed text fields,
 * a check box and an underlined text view; a concrete subclass supplies them through this
 * constructor and implements setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import app.viewmodel.course.LoginFormViewModel;
import jp.co.bravivex.commons.widget.UnderLineTextView;

public abstract class CheckboxFormBinding extends ViewDataBinding {

    public final FrameLayout firstFrameLayout;

    public final FrameLayout secondFrameLayout;

    public final AppCompatCheckBox checkBox;

    public final TextInputEditText firstEditText;

    public final TextInputEditText secondEditText;

    public final UnderLineTextView underLineText;

    public LoginFormViewModel viewModel;

    public CheckboxFormBinding(View view, FrameLayout firstFrameLayout, FrameLayout secondFrameLayout, AppCompatCheckBox checkBox, TextInputEditText textA, TextInputEditText textB, UnderLineTextView underLine) {
        // Passes 3 as ViewDataBinding's local field count, so a subclass can track up to three
        // observed fields.
        super(null, view, 3);
        this.firstFrameLayout = firstFrameLayout;
        this.secondFrameLayout = secondFrameLayout;
        this.checkBox = checkBox;
        this.firstEditText = textA;
        this.secondEditText = textB;
        this.underLineText = underLine;
    }

    public abstract void setViewModel(LoginFormViewModel viewModel);

}
