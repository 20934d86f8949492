/*
 * Abstract binding holder for a screen with two containers, a title and a subtitle, and 32
 * SignalBar widgets numbered 1 to 32, along with the AirBagViewModel field that subclasses fill
 * through setViewModel. The holder keeps only view references; any logic that drives the bars from
 * the view model lives in a concrete subclass.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import jp.co.bravivex.commons.widget.SignalBar;

import app.settings.AirBagViewModel;

public abstract class SignalBarsBinding extends ViewDataBinding {

    public final ConstraintLayout firstContainer;
    public final ConstraintLayout secondContainer;
    public final TextView titleText;
    public final TextView subtitleText;
    /**
     * signalBar1 to signalBar32 receive the matching constructor arguments in order. Code that
     * reaches a bar by number must name the field directly, because the bars are not held in an
     * array or list.
     */
    public final SignalBar signalBar1;
    public final SignalBar signalBar2;
    public final SignalBar signalBar3;
    public final SignalBar signalBar4;
    public final SignalBar signalBar5;
    public final SignalBar signalBar6;
    public final SignalBar signalBar7;
    public final SignalBar signalBar8;
    public final SignalBar signalBar9;
    public final SignalBar signalBar10;
    public final SignalBar signalBar11;
    public final SignalBar signalBar12;
    public final SignalBar signalBar13;
    public final SignalBar signalBar14;
    public final SignalBar signalBar15;
    public final SignalBar signalBar16;
    public final SignalBar signalBar17;
    public final SignalBar signalBar18;
    public final SignalBar signalBar19;
    public final SignalBar signalBar20;
    public final SignalBar signalBar21;
    public final SignalBar signalBar22;
    public final SignalBar signalBar23;
    public final SignalBar signalBar24;
    public final SignalBar signalBar25;
    public final SignalBar signalBar26;
    public final SignalBar signalBar27;
    public final SignalBar signalBar28;
    public final SignalBar signalBar29;
    public final SignalBar signalBar30;
    public final SignalBar signalBar31;
    public final SignalBar signalBar32;

    /**
     * Not set by the constructor, so it is null until setViewModel is called on a subclass.
     */
    public AirBagViewModel viewModel;

    /**
     * Takes 36 views in a fixed order: the two containers, the two text views, then bars 1 through
     * 32. Since every bar has the same type, a missing or extra bar argument would still compile
     * if the count matched, and every later bar would shift by one slot.
     */
    public SignalBarsBinding(View view, ConstraintLayout firstContainer, ConstraintLayout secondContainer, TextView titleText, TextView subtitleText, SignalBar signalBar1, SignalBar signalBar2, SignalBar signalBar3, SignalBar signalBar4, SignalBar signalBar5, SignalBar signalBar6, SignalBar signalBar7, SignalBar signalBar8, SignalBar signalBar9, SignalBar signalBar10, SignalBar signalBar11, SignalBar signalBar12, SignalBar signalBar13, SignalBar signalBar14, SignalBar signalBar15, SignalBar signalBar16, SignalBar signalBar17, SignalBar signalBar18, SignalBar signalBar19, SignalBar signalBar20, SignalBar signalBar21, SignalBar signalBar22, SignalBar signalBar23, SignalBar signalBar24, SignalBar signalBar25, SignalBar signalBar26, SignalBar signalBar27, SignalBar signalBar28, SignalBar signalBar29, SignalBar signalBar30, SignalBar signalBar31, SignalBar signalBar32) {
        // Reserves 38 observable slots for subclasses to register.
        super(null, view, 38);
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.signalBar1 = signalBar1;
        this.signalBar2 = signalBar2;
        this.signalBar3 = signalBar3;
        this.signalBar4 = signalBar4;
        this.signalBar5 = signalBar5;
        this.signalBar6 = signalBar6;
        this.signalBar7 = signalBar7;
        this.signalBar8 = signalBar8;
        this.signalBar9 = signalBar9;
        this.signalBar10 = signalBar10;
        this.signalBar11 = signalBar11;
        this.signalBar12 = signalBar12;
        this.signalBar13 = signalBar13;
        this.signalBar14 = signalBar14;
        this.signalBar15 = signalBar15;
        this.signalBar16 = signalBar16;
        this.signalBar17 = signalBar17;
        this.signalBar18 = signalBar18;
        this.signalBar19 = signalBar19;
        this.signalBar20 = signalBar20;
        this.signalBar21 = signalBar21;
        this.signalBar22 = signalBar22;
        this.signalBar23 = signalBar23;
        this.signalBar24 = signalBar24;
        this.signalBar25 = signalBar25;
        this.signalBar26 = signalBar26;
        this.signalBar27 = signalBar27;
        this.signalBar28 = signalBar28;
        this.signalBar29 = signalBar29;
        this.signalBar30 = signalBar30;
        this.signalBar31 = signalBar31;
        this.signalBar32 = signalBar32;
    }

    public abstract void setViewModel(AirBagViewModel airBagViewModel);
}
