/*
 * Abstract binding that holds a RecyclerView and the device-list view model, which subclasses set
 * through setViewModel.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.ChairDeviceListViewModel;

public abstract class ListFragmentBinding extends ViewDataBinding {

    // views
    public final RecyclerView mRecyclerView;

    public ChairDeviceListViewModel mViewModel;

    public ListFragmentBinding(@Nullable View root, RecyclerView recyclerView) {
        // One observable field slot is reserved, matching the single ITEMS registration in
        // ChairDeviceListBinding.
        super(null, root, 1);
        this.mRecyclerView = recyclerView;
    }

    public abstract void setViewModel(@Nullable ChairDeviceListViewModel viewModel);
}
