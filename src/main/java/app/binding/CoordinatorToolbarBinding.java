/*
 * Binds a CoordinatorLayout that holds a toolbar. It has no variables and no observed fields, so
 * executeBindings only clears the dirty flags and binds nothing.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import jp.co.melnetro.chairapp.R;

public final class CoordinatorToolbarBinding extends ToolbarBinding {

    public static final SparseIntArray sIncludedViews;

    static {
        sIncludedViews = new SparseIntArray();
        // The toolbar's id is paired with index 1, which the constructor passes to ToolbarBinding
        // as the toolbar view.
        sIncludedViews.put(R.id.tool_bar, 1);
    }

    // variables
    public long mDirtyFlags = -1L;

    public CoordinatorToolbarBinding(@NonNull View root) {
        this(root, ViewDataBinding.k(null, root, 2, sIncludedViews));
    }

    private CoordinatorToolbarBinding(View root, Object[] bindings) {
        super(root, (Toolbar) bindings[1]);
        CoordinatorLayout container = (CoordinatorLayout) bindings[0];
        synchronized (this) {
            // The single bit 0x1 keeps hasPendingBindings true until the first executeBindings
            // clears it.
            mDirtyFlags = 0x1L;
        }
        container.setTag(null);
        root.setTag(R.id.dataBinding, this);
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because nothing is registered for observation.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
