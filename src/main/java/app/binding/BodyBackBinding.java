/*
 * Abstract data-binding base for a layout with a body-back line view, left and right constraint
 * layouts and top and bottom texts. It keeps each view in a final field, and subclasses bind the
 * view model through setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.settings.BodyLineViewModel;
import jp.co.melnetro.chairapp.widget.BodyBackLineView;

public abstract class BodyBackBinding extends ViewDataBinding {

    // views
    public final BodyBackLineView mBodyBackLine;
    public final ConstraintLayout mLeftLayout;
    public final ConstraintLayout mRightLayout;
    public final TextView mTopText;
    public final TextView mBottomText;

    // variables
    public BodyLineViewModel mViewModel;

    public BodyBackBinding(@Nullable View root, BodyBackLineView bodyBackLine, ConstraintLayout leftLayout,
                           ConstraintLayout rightLayout, TextView topText, TextView bottomText) {
        // The binding component is null, and the third argument reserves seven observable field
        // slots for subclass registrations.
        super(null, root, 7);
        this.mBodyBackLine = bodyBackLine;
        this.mLeftLayout = leftLayout;
        this.mRightLayout = rightLayout;
        this.mTopText = topText;
        this.mBottomText = bottomText;
    }

    public abstract void setViewModel(@Nullable BodyLineViewModel viewModel);
}
