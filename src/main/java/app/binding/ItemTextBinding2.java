/*
 * Shows a list item's noItemDescription in one text view. setItem sets bit 1 and the constructor
 * sets bit 2, and either one makes executeBindings rewrite the text.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.chair.model.ListItem;
import jp.co.melnetro.chairapp.R;

public final class ItemTextBinding2 extends SingleTextBinding {

    public long dirtyFlags;

    public ItemTextBinding2(View view) {
        this(view, ViewDataBinding.k(null, view, 2, null));
    }

    // Receives the views found while mapping the layout
    private ItemTextBinding2(View view, Object[] bindings) {
        super(view, (TextView) bindings[1]);
        this.dirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.nameView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 2 marks the first pass; with mask 3, the first pass sets the text even when no
            // item has been given.
            this.dirtyFlags = 2;
        }

        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        String noItemDescription;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        ListItem listItem = this.item;
        noItemDescription = null;

        // For example, a null item gives dirtyFlags 1, 1 & 3 is nonzero, and the text view is set
        // to null.
        if ((dirtyFlags & 3) != 0 && listItem != null)
            noItemDescription = listItem.noItemDescription;

        if ((dirtyFlags & 3) != 0)
            TextViewBindingAdapter.setText(this.nameView, noItemDescription);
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
        // The item's field is read directly and no observable is registered, so no field change
        // ever needs a rebind.
        return false;
    }

    @Override
    public final void setItem(ListItem item) {
        // Sets bit 1, then notifies property observers before the rebind writes the new text.
        this.item = item;
        synchronized(this) {
            this.dirtyFlags |= 1;
        }
        this.notifyPropertyChanged(1);
        this.requestRebind();
    }
}
