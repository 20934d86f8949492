/*
 * Binds a layout that has no variables or observables, with the root ConstraintLayout as its only
 * view. The constructor sets bit 0x1 for the first bind, and executeBindings only clears the
 * flags.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import jp.co.melnetro.chairapp.R;

public final class SingleLayoutBinding extends SimpleBinding {
  public long dirtyFlags = -1;

  public SingleLayoutBinding(@NonNull final View root) {
    this(root, ViewDataBinding.k(null, root, 1, null));
  }

  private SingleLayoutBinding(@NonNull final View root, @NonNull final Object[] bindings) {
    super(root
    );
    ((ConstraintLayout) bindings[0]).setTag(null);

    root.setTag(R.id.dataBinding, this);

    synchronized (this) {
      // Reports pending bindings until the first executeBindings. After that nothing in this class
      // sets a bit again, so hasPendingBindings stays false.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }
  @Override
  public final boolean onFieldChange(final int localFieldId
      , final Object object
      , final int fieldId) {
    // Always false, because nothing is registered for observation.
    return false;
  }

}
