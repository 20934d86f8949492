/*
 * Puts the bound list item's course description into the label. setItem raises bit 1 and the
 * constructor raises bit 2. Each raises a rebind request, and executeBindings takes and clears the
 * bits under the lock.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.chair.model.ListItem;
import jp.co.melnetro.chairapp.R;

/**
 * Bits: 1 item, 2 first pass. Mask 3 binds the course description when either bit is set.
 */
public final class CourseItemBinding extends TextLabelBinding {

    public long dirtyFlags;

    public CourseItemBinding(View view) {
        this(view, ViewDataBinding.k(null, view, 2, null));
    }

    // Receives the views found while mapping the layout
    private CourseItemBinding(View view, Object[] bindings) {
        super(view, (TextView) bindings[1]);
        // The constructor then narrows this to bit 2 under the lock, so the first pass is marked
        // as the first bind.
        this.dirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.labelView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 2;
        }

        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        String courseDescription = null;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        ListItem listItem = this.item;
        // With no item the description stays null, and the label is set to null text.
        if ((dirtyFlags & 3) != 0 && listItem != null)
            courseDescription = listItem.courseDescription;

        if ((dirtyFlags & 3) != 0)
            TextViewBindingAdapter.setText(this.labelView, courseDescription);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered, so item changes arrive only through setItem.
        return false;
    }

    @Override
    public final void setItem(ListItem item) {
        this.item = item;
        synchronized (this) {
            // A later change inside the same ListItem is not observed, so setItem must be called
            // again to refresh the label.
            this.dirtyFlags |= 1;
        }
        this.notifyPropertyChanged(1);
        this.requestRebind();
    }
}
