/*
 * Binds one ListItem to a row of two images and a text label. Setting a view model marks a dirty
 * bit, and the bind pass in e() clears all bits and copies the item's title, line limit, icon and
 * link flag onto the views. A true link flag shows the first image; otherwise that image is
 * hidden.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.adapters.BindingAdapters;
import app.chair.model.ListItem;
import jp.co.melnetro.chairapp.R;

public final class ItemRowBinding extends ImageTextBinding {
    /**
     * Maps the divider view id to index 4 of the five-slot view array that the constructor
     * unpacks.
     */
    public static final SparseIntArray sViewsWithIds;
    // Bit 0: view model, bit 1: initial bind.
    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.divider, 4);
    }

    public ItemRowBinding(View view) {
        this(view, ViewDataBinding.k(null, view, 5, sViewsWithIds));
    }

    private ItemRowBinding(View view, Object[] result) {
        super(view, (ImageView) result[3], (ImageView) result[1], (TextView) result[2]);
        this.firstImage.setTag(null);
        this.secondImage.setTag(null);
        this.label.setTag(null);
        ((ConstraintLayout) result[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Only the initial-bind bit is set, so the first e() pass still writes every view even
            // if no view model was ever assigned.
            mDirtyFlags = 2L;
        }
        n();
    }

    @Override
    public boolean h() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void e() {
        long dirtyFlags;
        int visible = 0;
        String title = null;
        int icon = 0;
        int maxLines = 0;
        // Flags are copied and cleared under the lock, so a setViewModel call made during binding
        // marks a fresh pass rather than being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ListItem viewModel = this.viewModel;
        if ((0x3L & dirtyFlags) != 0) {
            boolean link = false;
            // With no view model the defaults apply: a null title, icon 0, zero max lines and the
            // first image gone.
            if (viewModel != null) {
                title = viewModel.title;
                maxLines = viewModel.maxLines;
                link = viewModel.link;
                icon = viewModel.iconResId;
            }
            if ((0x3L & dirtyFlags) != 0) {
                dirtyFlags |= link ? 0x8L : 0x4L;
            }
            visible = link ? View.VISIBLE : View.GONE;
        }
        if ((0x3L & dirtyFlags) != 0) {
            this.firstImage.setVisibility(visible);
            this.secondImage.setImageResource(icon);
            this.label.setMaxLines(maxLines);
            BindingAdapters.setText(label, title);
        }
    }

    @Override
    public boolean l(int localFieldId, Object object, int situation) {
        // No observed fields are tracked, so a change notification never marks the row dirty.
        return false;
    }

    @Override
    public void setViewModel(ListItem viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        d(1);
        n();
    }
}
