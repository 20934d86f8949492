/*
 * Binds one ListItem to a checkable row: the checkbox follows selected, the icon shows only for
 * link items, and the label takes the title and a line limit. dirtyFlags holds 0x1 for a new item
 * from setViewModel and 0x2 for the constructor's first pass. e clears both under the lock and
 * applies all four views whenever either bit is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.chair.model.ListItem;

import jp.co.melnetro.chairapp.R;

public final class ChairItemBinding extends CheckRowBinding {
    /**
     * Maps the divider ID to slot 4 of the five-slot view array; slots 1 to 3 are cast to the
     * checkbox, the label and the icon.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;
    public long dirtyFlags;

    static {
        (VIEWS_WITH_IDS = new SparseIntArray()).put(R.id.divider, 4);
    }

    public ChairItemBinding(final View view) {
        final Object[] bindings = ViewDataBinding.k(null, view, 5, ChairItemBinding.VIEWS_WITH_IDS);
        super(view, (AppCompatCheckBox) bindings[1], (ImageView) bindings[3], (TextView) bindings[2]);
        this.dirtyFlags = -1L;
        this.checkBox.setTag((Object) null);
        this.icon.setTag((Object) null);
        this.label.setTag((Object) null);
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 0x2 makes the first pass of e apply the row even before an item is set.
            this.dirtyFlags = 2L;
        }
        this.n();
    }

    @Override
    public final boolean h() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void e() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // With a null item the defaults below apply: null title, 0 maxLines, unchecked, and the
        // icon GONE.
        final ListItem viewModel = this.viewModel;
        String title = null;
        boolean selected = false;
        boolean link = false;
        // 0 equals View.VISIBLE and is kept for link items.
        int visibility = 0;
        int maxLines = 0;
        if ((0x3L & dirty) != 0x0L) {
            if (viewModel != null) {
                title = viewModel.title;
                maxLines = viewModel.maxLines;
                link = viewModel.link;
                selected = viewModel.selected;
            }
            if ((dirty & 0x3L) != 0x0L) {
                if (link) {
                    dirty |= 0x8L;
                } else {
                    dirty |= 0x4L;
                }
            }
            // The icon shows only for link items.
            if (!link) {
                visibility = View.GONE;
            }
        }
        if ((dirty & 0x3L) != 0x0L) {
            q0.b_2.a(this.checkBox, selected);
            this.icon.setVisibility(visibility);
            this.label.setMaxLines(maxLines);
            q0.g_2.b(this.label, title);
        }
    }

    /**
     * No fields are observed, so this always returns false; a change inside the bound ListItem
     * shows only after setViewModel is called again.
     */
    @Override
    public final boolean l(final int n, final Object o, final int n2) {
        return false;
    }

    /**
     * Sets bit 0x1, which falls inside the 0x3 mask tested in e.
     */
    @Override
    public final void setViewModel(final ListItem viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.d(1);
        this.n();
    }
}
