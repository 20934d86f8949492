/*
 * Base binding for a screen with a code input, its error layout, a tappable frame and an
 * underlined link. The constructor receives these views already located and keeps them in final
 * fields. Subclasses supply setViewModel and the logic that ties the views to a
 * ForgotPasswordViewModel. The 2 passed to the superclass matches the two observed field ids, 0
 * and 1, that the subclass uses.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import jp.co.bravivex.commons.widget.UnderLineTextView;
import app.viewmodel.course.ForgotPasswordViewModel;

public abstract class AuthCodeBinding extends ViewDataBinding {

	public AuthCodeBinding(View view, FrameLayout frame, TextInputEditText codeInput, TextInputLayout codeLayout, UnderLineTextView receiveCodeLink) {
		super(null, view, 2);
		this.frame = frame;
		this.codeInput = codeInput;
		this.codeLayout = codeLayout;
		this.receiveCodeLink = receiveCodeLink;
	}

	public abstract void setViewModel(ForgotPasswordViewModel viewModel);

	public final FrameLayout frame;
	public final TextInputEditText codeInput;
	public final TextInputLayout codeLayout;
	public final UnderLineTextView receiveCodeLink;
	public ForgotPasswordViewModel viewModel;
}
