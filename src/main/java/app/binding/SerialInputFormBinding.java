/*
 * Abstract binding for a form of three text input fields with their input layouts, a container
 * frame and an underlined text view, paired with a course-edit view model. Only the constructor is
 * concrete, and it stores each view in a final field. Subclasses bind the view model through
 * setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.viewmodel.course.CourseEditViewModel;
import jp.co.bravivex.commons.widget.UnderLineTextView;

public abstract class SerialInputFormBinding extends ViewDataBinding {

    // views
    public final FrameLayout mContainer;
    public final TextInputEditText mInputField1;
    public final TextInputEditText mInputField2;
    public final TextInputEditText mInputField3;
    public final TextInputLayout mInputLayout1;
    public final TextInputLayout mInputLayout2;
    public final TextInputLayout mInputLayout3;
    public final UnderLineTextView mUnderlineText;

    // variables
    public CourseEditViewModel mViewModel;

    public SerialInputFormBinding(@Nullable View root, FrameLayout container, TextInputEditText inputField1,
                                  TextInputEditText inputField2, TextInputEditText inputField3,
                                  TextInputLayout inputLayout1, TextInputLayout inputLayout2,
                                  TextInputLayout inputLayout3, UnderLineTextView underlineText) {
        // The binding component is null, and six observable field slots are reserved for subclass
        // registrations.
        super(null, root, 6);
        this.mContainer = container;
        this.mInputField1 = inputField1;
        this.mInputField2 = inputField2;
        this.mInputField3 = inputField3;
        this.mInputLayout1 = inputLayout1;
        this.mInputLayout2 = inputLayout2;
        this.mInputLayout3 = inputLayout3;
        this.mUnderlineText = underlineText;
    }

    public abstract void setViewModel(@Nullable CourseEditViewModel viewModel);
}
