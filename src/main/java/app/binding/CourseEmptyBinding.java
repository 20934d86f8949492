/*
 * Holds the CustomizeTransferViewModel for the fragment and tracks only whether a bind pass is
 * pending. executeBindings just clears the flags, because no view depends on the model.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.course.CustomizeTransferViewModel;
import jp.co.melnetro.chairapp.R;

/**
 * Binding for the measuring screen, whose layout binds no expression. It keeps the data model for
 * the fragment.
 */
public final class CourseEmptyBinding extends ItemDataBinding {
  public long dirtyFlags = -1;

  public CourseEmptyBinding(@NonNull final View root) {
    this(root, ViewDataBinding.k(null, root, 1, null));
  }

  private CourseEmptyBinding(@NonNull final View root, @NonNull final Object[] bindings) {
    super(root
    );
    ((ConstraintLayout) bindings[0]).setTag(null);

    root.setTag(R.id.dataBinding, this);

    synchronized (this) {
      // Marks the first pass, so hasPendingBindings is true until executeBindings runs.
      dirtyFlags = 0x2L;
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
      // Nothing is pushed to views, and clearing the bits is all a pass does.
      dirtyFlags = 0;
    }
  }

  @Override
  public final boolean onFieldChange(final int localFieldId
      , final Object object
      , final int fieldId) {
    // Nothing is registered for observation, so field changes never mark this binding dirty.
    return false;
  }

  @Override
  public final void setDataModel(final CustomizeTransferViewModel dataModel) {
    this.dataModel = dataModel;
    synchronized (this) {
      // Setting the model makes a pass pending, which then only clears this bit.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    requestRebind();
  }
}
