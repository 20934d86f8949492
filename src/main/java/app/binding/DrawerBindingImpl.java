/*
 * Fills the drawer binding from its layout and sets a first-bind bit, but binds no data:
 * executeBindings only clears dirtyFlags, and setViewModel only stores the model.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import jp.co.melnetro.chairapp.R;
import app.course.AppViewModel;

public final class DrawerBindingImpl extends DrawerBinding {
	/**
	 * In the three-slot array, slot 0 is the DrawerLayout root, slot 1 the toolbar and slot 2 the
	 * navigation view, the last two found through these ids.
	 */
	public static final SparseIntArray viewIds = new SparseIntArray();
	public long dirtyFlags;

	static {
		viewIds.put((R.id.tool_bar), 1);
		viewIds.put((R.id.nav_view), 2);
	}

	public DrawerBindingImpl(View view) {
		this(view, ViewDataBinding.k(null, view, 3, viewIds));
	}

	private DrawerBindingImpl(View view, Object[] bindings) {
		super(view, (DrawerLayout) bindings[0], (NavigationView) bindings[2]);
		Toolbar toolBar = (Toolbar) bindings[1];
		this.dirtyFlags = -1L;

		this.drawer.setTag(null);
		view.setTag(R.id.dataBinding, this);
		synchronized(this) {
			this.dirtyFlags = 2L;
		}
		this.n();
	}

	@Override
	public final void executeBindings() {
		synchronized(this) {
			this.dirtyFlags = 0L;
		}

	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized(this) {
			return this.dirtyFlags != 0L;
		}
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	/**
	 * Sets no dirty bit and requests no rebind, so a new model changes no view here.
	 */
	@Override
	public final void setViewModel(AppViewModel viewModel) {
		this.viewModel = viewModel;
	}
}
