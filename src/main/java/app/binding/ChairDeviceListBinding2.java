/*
 * Keeps the chair list in step with a DeviceListViewModel's observable devices list. The
 * constructor, setViewModel and onFieldChange only raise dirty bits and request a rebind.
 * executeBindings then takes and clears those bits under the lock and pushes the list and a click
 * listener into the RecyclerView's adapter through BindingAdapters. One click listener instance is
 * kept and pointed at the current view model. A tap opens the detail screen with the tapped row's
 * stored chair.
 */
package app.binding;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.k_2;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import app.adapters.BindingAdapters;
import app.chair.model.ListItem;
import org.parceler.Parcels;
import app.settings.DeviceListViewModel;
import app.ui.RowRecyclerAdapter;
import app.util.ClickGuard;
import jp.co.melnetro.chairapp.BR;
import jp.co.melnetro.chairapp.R;

/**
 * Binds the stored chairs of a DeviceListViewModel to the chair list. Dirty bits: 0x1 means the
 * devices list changed, 0x2 means a new view model, and 0x4 marks the first full bind.
 */
public final class ChairDeviceListBinding2 extends RecyclerBinding {

    public DeviceItemClickListener mItemClickListener;
    /**
     * Guarded by this object's lock. While it is nonzero, hasPendingBindings reports true.
     */
    public long mDirtyFlags = -1L;

    public ChairDeviceListBinding2(@NonNull View root) {
        this(root, ViewDataBinding.k(null, root, 2, null));
    }

    private ChairDeviceListBinding2(View root, Object[] bindings) {
        // In the mapped views, slot 1 is the list and slot 0 the root container.
        super(root, (RecyclerView) bindings[1]);
        ConstraintLayout container = (ConstraintLayout) bindings[0];

        synchronized (this) {
            mDirtyFlags = 0x4;
        }
        recyclerView.setTag(null);
        container.setTag(null);
        root.setTag(R.id.dataBinding, this);
        requestRebind();
    }

    /**
     * Registration slot of the devices list, shared by updateRegistration and onFieldChange.
     */
    private static final int DEVICES = 0;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-object change in the devices slot marks the list dirty. Any other change
        // returns false.
        if (localFieldId == DEVICES && fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(@Nullable DeviceListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

    public static final class DeviceItemClickListener implements RowRecyclerAdapter.OnChildClickListener {
        public DeviceListViewModel mViewModel;

        @Override
        public final void onChildClick(View view, View source, int position) {
            DeviceListViewModel viewModel = mViewModel;
            // mViewModel is set before the listener is handed to the adapter, so a null here means
            // the listener was used outside executeBindings.
            Objects.requireNonNull(viewModel);
            if (ClickGuard.canClick(view)) {
                // each row's tag is the stored chair the detail screen shows
                Bundle bundle = new Bundle();
                // position indexes the same devices list the rows show, so the rows and the list
                // must stay aligned.
                bundle.putParcelable("DbChairDevice", Parcels.wrap(viewModel.devices.get(position).tag));
                Navigation.findNavController(source)
                        .navigate(R.id.action_chairInformationFragment_to_detailChairDeviceFragment, bundle);
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the bits together means a change during binding sets fresh bits
            // for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DeviceListViewModel viewModel = this.viewModel;
        k_2<ListItem> devices = null;
        DeviceItemClickListener clickListener = null;
        // A list change alone (0x1) rebinds the rows but skips the listener, because 0x1 & 0x6 is
        // 0.
        if ((dirtyFlags & 0x7L) != 0) {
            // The listener object is reused, and only its view model reference moves to the new
            // view model.
            if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                clickListener = mItemClickListener;
                if (clickListener == null) {
                    clickListener = new DeviceItemClickListener();
                    mItemClickListener = clickListener;
                }
                clickListener.mViewModel = viewModel;
            }
            devices = viewModel != null ? viewModel.devices : null;
            // Moves the observation to the current list, so later changes to that list reach
            // onFieldChange.
            updateRegistration(DEVICES, devices);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            BindingAdapters.setItems(this.recyclerView, devices);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // With a null view model the listener stays null, which clears the adapter's click
            // handler.
            BindingAdapters.setOnChildClickListener(recyclerView, clickListener);
        }
    }
}
