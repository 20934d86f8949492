/*
 * Binds a layout that has only a root ConstraintLayout and no variables or observables. Its one
 * dirty bit exists only to mark the first binding pass.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import jp.co.melnetro.chairapp.R;

public final class RootLayoutBinding extends SimpleBinding {

    public long dirtyFlags;

    public RootLayoutBinding(View view) {
        this(view, ViewDataBinding.k(null, view, 1, null));
    }

    // Receives the views found while mapping the layout
    private RootLayoutBinding(View view, Object[] bindings) {
        super(view);
        this.dirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 1 keeps hasPendingBindings true until the first executeBindings clears it.
            this.dirtyFlags = 1;
        }

        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        // There are no views to update, so a binding pass only clears the pending flag.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            boolean pending;
            if(this.dirtyFlags != 0L)
                pending = true;
            else
                pending = false;
            return pending;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no change ever leads to a rebind.
        return false;
    }
}
