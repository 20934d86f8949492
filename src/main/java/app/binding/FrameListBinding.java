/*
 * Base binding with a frame and a RecyclerView for an AccountSettingsViewModel set by subclasses;
 * it reserves one observed field slot in the superclass.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.AccountSettingsViewModel;

public abstract class FrameListBinding extends ViewDataBinding {

	public FrameListBinding(View view, FrameLayout frame, RecyclerView list) {
		super(null, view, 1);
		this.frame = frame;
		this.list = list;
	}

	public abstract void setViewModel(AccountSettingsViewModel viewModel);

	public final FrameLayout frame;
	public final RecyclerView list;
	public AccountSettingsViewModel viewModel;
}
