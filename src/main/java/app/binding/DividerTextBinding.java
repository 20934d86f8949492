/*
 * Shows a ListItem's title in messageText. l never reports a field change, so the text is
 * rewritten only when setViewModel's bit 0x1 or the constructor's full-rebind bit 0x2 is pending
 * in e().
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.chair.model.ListItem;
import app.adapters.BindingAdapters;
import jp.co.melnetro.chairapp.R;

public final class DividerTextBinding extends MessageTextBinding {
    // Dirty bits: 0x1 view model, 0x2 full rebind.
    public long dirtyFlags = -1;

    /**
     * This layout observes no fields, so every change notification is declined.
     */
    @Override
    public boolean l(int fieldId, Object field, int fieldChangeId) {
        return false;
    }

    @Override
    public void e() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ListItem message = this.viewModel;
        String messageTitle = null;
        // Flags are kept only when bit 0x1 or 0x2 is set; both later tests use the same 0x3 mask.
        // Example: after setViewModel(null) the flags are 0x1 and message is null, so setText
        // receives null.
        long dirtyFlagsOrZero = ((dirtyFlags & 0x3L) != 0) ? dirtyFlags : 0;

        if ((dirtyFlagsOrZero & 0x3L) != 0 && message != null) {
            messageTitle = message.title;
        }
        if ((dirtyFlagsOrZero & 0x3L) != 0) {
            BindingAdapters.setText(this.messageText, messageTitle);
        }
    }
    @Override
    public boolean h() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Only the divider is looked up by id, at slot 2 of the three-slot bindings array.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.divider, 2);
    }

    public DividerTextBinding(View contentView) {
        final Object[] bindings = ViewDataBinding.k(null, contentView, 3, sViewsWithIds);
        View divider = (View) bindings[2];
        super(contentView, (TextView) bindings[1]);
        this.messageText.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        contentView.setTag(R.id.dataBinding, this);
        synchronized(this) {
            this.dirtyFlags = 0x2L;
        }
        n();
    }
    @Override
    public void setViewModel(ListItem viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        d(1);
        super.n();
    }
}
