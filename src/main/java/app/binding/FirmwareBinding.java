/*
 * Abstract data-binding base for a firmware screen layout. It holds final references to three
 * frames, eight constraint layouts, a checkbox, six separators, three icons, seven labels, a
 * spacer and five value views, plus a DistributionViewModel field. The constructor only stores the
 * views it is given; setViewModel and any binding logic are left to concrete subclasses.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.course.DistributionViewModel;

public abstract class FirmwareBinding extends ViewDataBinding {

    /**
     * The view fields are final and set once by the constructor, so they keep pointing at the same
     * views for the life of the binding.
     */
    public final FrameLayout frameFirst;
    public final FrameLayout frameSecond;
    public final FrameLayout frameThird;
    public final ConstraintLayout firstLayout;
    public final ConstraintLayout secondLayout;
    public final ConstraintLayout thirdLayout;
    public final ConstraintLayout fourthLayout;
    public final ConstraintLayout fifthLayout;
    public final ConstraintLayout sixthLayout;
    public final ConstraintLayout seventhLayout;
    public final ConstraintLayout eighthLayout;
    public final AppCompatCheckBox checkBox;
    public final View separatorFirst;
    public final View separatorSecond;
    public final View separatorThird;
    public final View separatorFourth;
    public final View separatorFifth;
    public final View separatorSixth;
    public final ImageView iconFirst;
    public final ImageView iconSecond;
    public final ImageView iconThird;
    public final TextView labelFirst;
    public final TextView labelSecond;
    public final TextView labelThird;
    public final TextView labelFourth;
    public final TextView labelFifth;
    public final TextView labelSixth;
    public final TextView labelSeventh;
    public final Space spacer;
    public final TextView valueFirst;
    public final TextView valueSecond;
    public final TextView valueThird;
    public final TextView valueFourth;
    public final TextView valueFifth;
    /**
     * No code in this class writes this field.
     */
    public DistributionViewModel viewModel;

    /**
     * Arguments are stored strictly by position: frames 1 to 3, layouts 1 to 8, the checkbox,
     * separators 1 to 6 (view2 to view7), icons 1 to 3, labels 1 to 7 (textView to textView7), the
     * spacer, and values 1 to 5 (textView8 to textView12). Many arguments share a type, so
     * swapping two of them still compiles but wires the wrong view.
     */
    public FirmwareBinding(View view, FrameLayout frameLayout, FrameLayout frameLayout2, FrameLayout frameLayout3, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, ConstraintLayout constraintLayout4, ConstraintLayout constraintLayout5, ConstraintLayout constraintLayout6, ConstraintLayout constraintLayout7, ConstraintLayout constraintLayout8, AppCompatCheckBox checkBox, View view2, View view3, View view4, View view5, View view6, View view7, ImageView imageView, ImageView imageView2, ImageView imageView3, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, Space space, TextView textView8, TextView textView9, TextView textView10, TextView textView11, TextView textView12) {
        super(null, view, 3);
        this.frameFirst = frameLayout;
        this.frameSecond = frameLayout2;
        this.frameThird = frameLayout3;
        this.firstLayout = constraintLayout;
        this.secondLayout = constraintLayout2;
        this.thirdLayout = constraintLayout3;
        this.fourthLayout = constraintLayout4;
        this.fifthLayout = constraintLayout5;
        this.sixthLayout = constraintLayout6;
        this.seventhLayout = constraintLayout7;
        this.eighthLayout = constraintLayout8;
        this.checkBox = checkBox;
        this.separatorFirst = view2;
        this.separatorSecond = view3;
        this.separatorThird = view4;
        this.separatorFourth = view5;
        this.separatorFifth = view6;
        this.separatorSixth = view7;
        this.iconFirst = imageView;
        this.iconSecond = imageView2;
        this.iconThird = imageView3;
        this.labelFirst = textView;
        this.labelSecond = textView2;
        this.labelThird = textView3;
        this.labelFourth = textView4;
        this.labelFifth = textView5;
        this.labelSixth = textView6;
        this.labelSeventh = textView7;
        this.spacer = space;
        this.valueFirst = textView8;
        this.valueSecond = textView9;
        this.valueThird = textView10;
        this.valueFourth = textView11;
        this.valueFifth = textView12;
    }


    /**
     * Every concrete subclass must supply this.
     */
    public abstract void setViewModel(DistributionViewModel distributionViewModel);
}
