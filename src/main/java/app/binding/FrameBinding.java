/*
 * Base binding holding one FrameLayout for a MessageViewModel set by subclasses; no observed field
 * slots are reserved in the superclass.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import history.MessageViewModel;

public abstract class FrameBinding extends ViewDataBinding {

	public FrameBinding(View view, FrameLayout frame) {
		super(null, view, 0);
		this.frame = frame;
	}

	public abstract void setViewModel(MessageViewModel viewModel);

	public final FrameLayout frame;
	public MessageViewModel viewModel;
}
