/*
 * Base binding holding the frame and RecyclerView of a list screen fed by a TermsViewModel.
 * Subclasses implement setViewModel, and 2 is passed to the superclass as the count of observed
 * field slots.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.TermsViewModel;

public abstract class CardListBinding extends ViewDataBinding {

	public CardListBinding(View view, FrameLayout frame, RecyclerView list) {
		super(null, view, 2);
		this.frame = frame;
		this.list = list;
	}

	public abstract void setViewModel(TermsViewModel viewModel);

	public final FrameLayout frame;
	public final RecyclerView list;
	public TermsViewModel viewModel;
}
