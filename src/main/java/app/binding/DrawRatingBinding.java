/*
 * Holds the views of a drawing and rating layout as final fields, together with a
 * BodyMapViewModel, for a concrete subclass to bind. The constructor only stores the views it is
 * given, and setViewModel is left to the subclass.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import course.BodyMapViewModel;
import jp.co.bravivex.commons.widget.DrawView;

public abstract class DrawRatingBinding extends ViewDataBinding {

    public final ConstraintLayout constraintBottom;
    public final ConstraintLayout constraintTop;
    public final DrawView drawView;
    public final FrameLayout frameLayout;
    public final ImageView imageView;
    public final AppCompatRatingBar ratingBar1;
    public final AppCompatRatingBar ratingBar10;
    public final AppCompatRatingBar ratingBar2;
    public final AppCompatRatingBar ratingBar3;
    public final AppCompatRatingBar ratingBar4;
    public final AppCompatRatingBar ratingBar5;
    public final AppCompatRatingBar ratingBar6;
    public final AppCompatRatingBar ratingBar7;
    public final AppCompatRatingBar ratingBar8;
    public final AppCompatRatingBar ratingBar9;

    /**
     * Stays null until a subclass assigns it, typically through setViewModel.
     */
    public BodyMapViewModel viewModel;
    public final TextView titleText;
    public final TextView undoLabel;

    /**
     * The parameters come in a different order from the field declarations: constraintTop precedes
     * constraintBottom, and ratingBar10 follows ratingBar9 rather than ratingBar1, so callers must
     * pass views by position.
     */
    public DrawRatingBinding(View root,
                              ConstraintLayout constraintTop,
                              ConstraintLayout constraintBottom,
                              FrameLayout frameLayout,
                              DrawView drawView,
                              ImageView imageView,
                              AppCompatRatingBar ratingBar1,
                              AppCompatRatingBar ratingBar2,
                              AppCompatRatingBar ratingBar3,
                              AppCompatRatingBar ratingBar4,
                              AppCompatRatingBar ratingBar5,
                              AppCompatRatingBar ratingBar6,
                              AppCompatRatingBar ratingBar7,
                              AppCompatRatingBar ratingBar8,
                              AppCompatRatingBar ratingBar9,
                              AppCompatRatingBar ratingBar10,
                              TextView titleText,
                              TextView undoLabel) {
        // No binding component and zero observed field slots are passed, so this base class
        // registers no observable fields itself.
        super(null, root, 0);
        this.constraintTop = constraintTop;
        this.constraintBottom = constraintBottom;
        this.frameLayout = frameLayout;
        this.drawView = drawView;
        this.imageView = imageView;
        this.ratingBar1 = ratingBar1;
        this.ratingBar2 = ratingBar2;
        this.ratingBar3 = ratingBar3;
        this.ratingBar4 = ratingBar4;
        this.ratingBar5 = ratingBar5;
        this.ratingBar6 = ratingBar6;
        this.ratingBar7 = ratingBar7;
        this.ratingBar8 = ratingBar8;
        this.ratingBar9 = ratingBar9;
        this.ratingBar10 = ratingBar10;
        this.titleText = titleText;
        this.undoLabel = undoLabel;
    }

    /**
     * Implementations store the view model and schedule a rebind so it reaches the views.
     */
    public abstract void setViewModel(BodyMapViewModel viewModel);

}
