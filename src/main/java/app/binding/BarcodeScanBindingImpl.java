/*
 * Binds a scanner layout that has no data variables. The constructor picks out the views, tags the
 * root with this binding and sets a single first-bind bit. After that, executeBindings only clears
 * the flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import jp.co.melnetro.chairapp.R;

public final class BarcodeScanBindingImpl extends BarcodeScanBinding {
	/**
	 * The scanner, guide text and frame image fill slots 1 to 3 of a four-slot array whose slot 0
	 * is the root ConstraintLayout.
	 */
	public static final SparseIntArray viewIds = new SparseIntArray();
	public long dirtyFlags;

	static {
		viewIds.put((R.id.decoratedBarcodeView), 1);
		viewIds.put((R.id.text_view_guide), 2);
		viewIds.put((R.id.view_frame), 3);
	}

	public BarcodeScanBindingImpl(View view) {
		this(view, ViewDataBinding.k(null, view, 4, viewIds));
	}

	private BarcodeScanBindingImpl(View view, Object[] object) {
		super(view, (DecoratedBarcodeView) object[1]);
		View textViewGuide = (TextView) object[2];
		View viewFrame = (ImageView) object[3];
		this.dirtyFlags = -1L;

		((ConstraintLayout) object[0]).setTag(null);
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

	/**
	 * Always false, because no observable field is registered in this class.
	 */
	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	/**
	 * Empty, so calling it changes nothing on the scanner view.
	 */
	@Override
	public final void bindScanner() {
	}
}
