/*
 * Abstract binding holder for two frame containers and three text views, with the
 * RegisterViewModel field that subclasses fill through setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.course.RegisterViewModel;

public abstract class StatusBinding extends ViewDataBinding {

    public final FrameLayout firstContainer;
    public final FrameLayout secondContainer;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;

    public RegisterViewModel viewModel;

    /**
     * Arguments map by position: the two frame layouts become firstContainer and secondContainer,
     * and the three text views become firstText to thirdText.
     */
    public StatusBinding(View view, FrameLayout frameLayout, FrameLayout frameLayout2, TextView textView, TextView textView2, TextView textView3) {
        // Reserves 5 observable slots for subclasses to register.
        super(null, view, 5);
        this.firstContainer = frameLayout;
        this.secondContainer = frameLayout2;
        this.firstText = textView;
        this.secondText = textView2;
        this.thirdText = textView3;
    }

    public abstract void setViewModel(RegisterViewModel registerViewModel);
}
