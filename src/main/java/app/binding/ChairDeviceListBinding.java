/*
 * Binds a device-list view model to a RecyclerView. setViewModel and changes to the view model's
 * items list set bits in mDirtyFlags and request a rebind; executeBindings consumes those bits,
 * passes the items to BindingAdapters.setItems and attaches a row click listener. The listener
 * object is created once and reused, and only its view model reference is swapped on later binds.
 * Tapping a row whose tag reads "serial_number" opens the serial-number registration screen with
 * that row's description.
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
import app.settings.ChairDeviceListViewModel;
import app.ui.RowRecyclerAdapter;
import app.util.ClickGuard;
import jp.co.melnetro.chairapp.BR;
import jp.co.melnetro.chairapp.R;

public final class ChairDeviceListBinding extends ListFragmentBinding {

    // bindings
    public ChairDeviceItemClickListener mItemClickListener;
    // variables
    public long mDirtyFlags = -1L;

    public ChairDeviceListBinding(@NonNull View root) {
        // The constructor casts entries of the returned array by position: index 0 is the root
        // ConstraintLayout and index 1 the RecyclerView, and no included-view table is passed.
        this(root, ViewDataBinding.k(null, root, 2, null));
    }

    private ChairDeviceListBinding(View root, Object[] bindings) {
        super(root, (RecyclerView) bindings[1]);
        ConstraintLayout container = (ConstraintLayout) bindings[0];

        synchronized (this) {
            // Bit 0x4 marks the initial full bind, so the first executeBindings runs every branch
            // even before a view model is set; it replaces the -1 from the field initializer.
            mDirtyFlags = 0x4;
        }
        mRecyclerView.setTag(null);
        container.setTag(null);
        // Tagging the root with this binding lets data binding find the binding again from the
        // view.
        root.setTag(R.id.dataBinding, this);
        requestRebind();
    }

    // Field Dirty Flags
    private static final int ITEMS = 0;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case ITEMS:
                // Only slot ITEMS (0) is ever registered, so any other slot id falls through to
                // false.
                return onChangeViewModelItems((k_2<ListItem>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelItems(k_2<ListItem> viewModelItems, int fieldId) {
        // Only a whole-object change (BR._all) marks the items dirty; a change reported for one
        // specific property id returns false and schedules no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(@Nullable ChairDeviceListViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x2 means the view model reference changed, and both the listener branch and the
            // items branch of executeBindings test it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

    public static final class ChairDeviceItemClickListener implements RowRecyclerAdapter.OnChildClickListener {
        public ChairDeviceListViewModel mViewModel;

        @Override
        public final void onChildClick(View view, View source, int position) {
            ChairDeviceListViewModel viewModel = mViewModel;
            // Throws NullPointerException if a click arrives before executeBindings has given this
            // listener a view model.
            Objects.requireNonNull(viewModel);
            if (ClickGuard.canClick(view)) {
                // Assumes position is a valid index into the view model's current items.
                ListItem item = viewModel.items.get(position);
                Object key = item.tag;
                // only the serial number row opens the registration screen
                if (key != null && key.toString().equals("serial_number")) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("register", false);
                    // The serial number handed on is the row's description, and "register" is
                    // false.
                    bundle.putString("serial_number", item.description);
                    // The NavController is looked up from source, not from the clicked view.
                    Navigation.findNavController(source)
                            .navigate(R.id.action_detailChairDeviceFragment_to_registerSerialNumberFragment, bundle);
                }
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing the flags in one locked step means a change that arrives during
            // this pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChairDeviceListViewModel viewModel = mViewModel;
        k_2<ListItem> itemsGet = null;

        ChairDeviceItemClickListener itemsAndroidViewViewOnClickListener = null;
        // Example: if only the items changed, the flags are 0x1, so this block runs but the 0x6
        // test fails and the listener keeps its view model; after setViewModel the flags are 0x2
        // and both branches run.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    itemsAndroidViewViewOnClickListener = mItemClickListener;
                    if (itemsAndroidViewViewOnClickListener == null) {
                        itemsAndroidViewViewOnClickListener = new ChairDeviceItemClickListener();
                        mItemClickListener = itemsAndroidViewViewOnClickListener;
                    }
                    itemsAndroidViewViewOnClickListener.mViewModel = viewModel;
                }
            }
            // read viewModel.items
            itemsGet = viewModel != null ? viewModel.items : null;
            // Re-registering on every pass moves the observer to the current list, so a replaced
            // list is watched and the old one no longer is.
            updateRegistration(ITEMS, itemsGet);
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            BindingAdapters.setItems(this.mRecyclerView, itemsGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // With a null view model the listener local stays null, so null is passed here.
            BindingAdapters.setOnChildClickListener(mRecyclerView, itemsAndroidViewViewOnClickListener);
        }
    }
}
