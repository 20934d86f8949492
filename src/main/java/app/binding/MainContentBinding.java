/*
 * Base binding for an account screen with pull-to-refresh. Row containers, value text views, two
 * switches and a SwipeRefreshLayout are passed in already located and kept in final fields. The
 * AccountViewModel arrives through the subclass's setViewModel. Fifteen observed field slots are
 * reserved in the superclass.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.settings.AccountViewModel;

public abstract class MainContentBinding extends ViewDataBinding {

	/**
	 * Views are matched purely by position, so callers must pass them in this order: the four rows
	 * first, then the value text views, then the refresh layout, then the two switches.
	 */
	public MainContentBinding(View view, ConstraintLayout rowFirst, ConstraintLayout rowSecond, ConstraintLayout rowThird, ConstraintLayout rowFourth, TextView firstValue, TextView secondValue, TextView thirdValue, TextView fourthValue, TextView fifthValue, TextView sixthValue, TextView seventhValue, TextView eighthValue, TextView ninthValue, TextView tenthValue, TextView eleventhValue, SwipeRefreshLayout refreshLayout, SwitchCompat firstSwitch, SwitchCompat secondSwitch) {
		super(null, view, 15);
		this.rowFirst = rowFirst;
		this.rowSecond = rowSecond;
		this.rowThird = rowThird;
		this.rowFourth = rowFourth;
		this.firstValue = firstValue;
		this.secondValue = secondValue;
		this.thirdValue = thirdValue;
		this.fourthValue = fourthValue;
		this.fifthValue = fifthValue;
		this.sixthValue = sixthValue;
		this.seventhValue = seventhValue;
		this.eighthValue = eighthValue;
		this.ninthValue = ninthValue;
		this.tenthValue = tenthValue;
		this.refreshLayout = refreshLayout;
		this.firstSwitch = firstSwitch;
		this.secondSwitch = secondSwitch;
	}

	public abstract void setViewModel(AccountViewModel viewModel);

	public final ConstraintLayout rowFirst;
	public final ConstraintLayout rowSecond;
	public final ConstraintLayout rowThird;
	public final ConstraintLayout rowFourth;
	public final TextView firstValue;
	public final TextView secondValue;
	public final TextView thirdValue;
	public final TextView fourthValue;
	public final TextView fifthValue;
	public final TextView sixthValue;
	public final TextView seventhValue;
	public final TextView eighthValue;
	public final TextView ninthValue;
	public final TextView tenthValue;
	public final SwipeRefreshLayout refreshLayout;
	public final SwitchCompat firstSwitch;
	public final SwitchCompat secondSwitch;
	/**
	 * Named mViewModel, unlike the viewModel field in the other bindings, so subclasses must
	 * assign and read it under this name.
	 */
	public AccountViewModel mViewModel;
}
