/*
 * Binds a CountryListViewModel's observable country list and loading flag to the list and the
 * loading frame. Each change only raises a dirty bit and requests a rebind. executeBindings then
 * updates only the parts whose mask matches. 0xD (list, view model, first bind) drives the rows,
 * and 0xE (loading, view model, first bind) drives the frame.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.k_2;
import androidx.databinding.l_2;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.BindingAdapters;
import app.chair.model.ListItem;
import app.viewmodel.CountryListViewModel;
import jp.co.melnetro.chairapp.R;

/**
 * Binds the countries of a CountryListViewModel to the list and shows the frame while they load.
 * Dirty bits: 0x1 countries changed, 0x2 loading changed, 0x4 view model set, 0x8 first bind.
 */
public final class CountrySelectBinding extends FrameRecyclerBinding {
    public long mDirtyFlags = -1L;

    public CountrySelectBinding(@NonNull View root) {
        this(root, ViewDataBinding.k(null, root, 3, null));
    }

    private CountrySelectBinding(View root, Object[] bindings) {
        // In the mapped views, slot 2 is the loading frame and slot 1 the list.
        super(root, (FrameLayout) bindings[2], (RecyclerView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        frameLayout.setTag(null);
        recyclerView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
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
        // Only field id 0 in slots 0 and 1 counts. Anything else leaves the flags alone and
        // returns false.
        if (fieldId != 0 || localFieldId > 1) {
            return false;
        }
        synchronized (this) {
            // slot 0 is the countries list, slot 1 the loading flag
            mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CountryListViewModel viewModel = mViewModel;
        k_2<ListItem> countries = null;
        int loadingVisibility = View.GONE;
        // A loading change alone (0x2) gives 0x2 & 0xD = 0, so the rows are not reset while only
        // the frame changes.
        if ((dirtyFlags & 0xDL) != 0) {
            countries = viewModel != null ? viewModel.countries : null;
            updateRegistration(0, countries);
        }
        if ((dirtyFlags & 0xEL) != 0) {
            l_2<Boolean> loading = viewModel != null ? viewModel.loading : null;
            updateRegistration(1, loading);
            // A missing view model, flag or value unboxes to false, so the frame is hidden.
            loadingVisibility = ViewDataBinding.safeUnbox(loading != null ? loading.j : null) ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0xDL) != 0) {
            BindingAdapters.setItems(recyclerView, countries);
        }
        if ((dirtyFlags & 0xEL) != 0) {
            frameLayout.setVisibility(loadingVisibility);
        }
    }
}
