/*
 * Binds one ListItem to a list row. setItem stores the item and sets bit 0x1, the constructor sets
 * bit 0x2 for the first pass, and executeBindings copies the item's title, max line count and link
 * flag onto the name text and thumbnail. No observable fields are registered, so only setItem can
 * trigger a rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.chair.model.ListItem;
import jp.co.melnetro.chairapp.R;
import q0.g_2;

public final class ChairItemBinding2 extends ItemTextBinding {

    public static final SparseIntArray sIncludedViews;
    static {
        sIncludedViews = new SparseIntArray();
        // The divider's id is paired with index 3, which the constructor reads as bindings[3].
        sIncludedViews.put(R.id.divider, 3);
    }

    // variables
    public long mDirtyFlags = -1L;

    public ChairItemBinding2(@NonNull View root) {
        this(root, ViewDataBinding.k(null, root, 4, sIncludedViews));
    }

    private ChairItemBinding2(View root, Object[] bindings) {
        // Index 2 is the thumbnail, index 1 the name text and index 0 the root container.
        super(root, (ImageView) bindings[2], (TextView) bindings[1]);
        View mDivider = (View) bindings[3];
        ConstraintLayout container = (ConstraintLayout) bindings[0];
        synchronized (this) {
            // Bit 0x2 makes the first executeBindings pass apply values even if setItem has not
            // been called.
            mDirtyFlags = 0x2;
        }
        mThumbnail.setTag(null);
        mNameText.setTag(null);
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
        // Nothing is registered for observation, so field changes never mark this binding dirty.
        return false;
    }

    @Override
    public final void setItem(@Nullable ListItem item) {
        this.mViewModel = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ListItem viewModel = mViewModel;
        // variables
        boolean viewModelLink = false;
        String viewModelTitle = null;
        int viewModelLinkViewVISIBLEViewGONE = 0;
        int viewModelMaxLines = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // read item.link
                viewModelLink = viewModel.link;
                // read item.title
                viewModelTitle = viewModel.title;
                // read item.maxLines
                viewModelMaxLines = viewModel.maxLines;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelLink) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // Example: an item with link true shows the thumbnail (VISIBLE); link false removes it
            // from the layout (GONE).
            viewModelLinkViewVISIBLEViewGONE = viewModelLink ? View.VISIBLE : View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            mThumbnail.setVisibility(viewModelLinkViewVISIBLEViewGONE);
            mNameText.setMaxLines(viewModelMaxLines);
            g_2.b(this.mNameText, viewModelTitle);
        }
    }
}
