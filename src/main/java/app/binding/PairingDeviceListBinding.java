/*
 * Binds a DeviceConnectViewModel to a device-scan screen. The scanning flag sets the progress
 * bar's visibility, scannedDevices fills itemList, and tapping a row stops scanning and starts a
 * BLE connection to that device. l marks bit 0x1 for scanning and 0x2 for the list, setViewModel
 * marks 0x4, and the constructor starts with full rebind 0x8. e consumes these bits under the
 * lock, and a lazily created DeviceClickHandler is reused across rebinds.
 */
package app.binding;

import android.bluetooth.BluetoothDevice;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import app.adapters.BindingAdapters;
import app.chair.callback.OpenPairingScreenAction;
import app.chair.model.ListItem;
import app.util.ClickGuard;
import androidx.core.content.ContextCompat;
import app.course.DeviceConnectViewModel;
import org.greenrobot.eventbus.EventBus;
import app.ui.RowRecyclerAdapter;
import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;

public final class PairingDeviceListBinding extends ProgressListBinding
{
    /**
     * Indexes 3 to 9 are the bindings-array positions the constructor reads for the views found by
     * id.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        PairingDeviceListBinding.sViewsWithIds.put(R.id.scroll_view, 3);
        PairingDeviceListBinding.sViewsWithIds.put(R.id.header_view, 4);
        PairingDeviceListBinding.sViewsWithIds.put(R.id.label_name, 5);
        PairingDeviceListBinding.sViewsWithIds.put(R.id.space, 6);
        PairingDeviceListBinding.sViewsWithIds.put(R.id.divider, 7);
        PairingDeviceListBinding.sViewsWithIds.put(R.id.image_view, 8);
        PairingDeviceListBinding.sViewsWithIds.put(R.id.text_view_pairing_guide, 9);
    }

    public DeviceClickHandler listener;
    // Dirty bits: 0x1 scanning flag, 0x2 device list, 0x4 view model, 0x8 full rebind.
    public long dirtyFlags = -1L;
    public PairingDeviceListBinding(final View contentView) {
        // Ten slots: 0 is the root, 1 the progress bar, 2 the device list, and 3 to 9 follow
        // sViewsWithIds.
        final Object[] bindings = ViewDataBinding.k(null, contentView, 10, sViewsWithIds);
        final View divider = (View) bindings[7];
        final ConstraintLayout headerView = (ConstraintLayout) bindings[4];
        final ImageView imageView = (ImageView) bindings[8];
        final TextView labelName = (TextView) bindings[5];
        final RecyclerView deviceList = (RecyclerView) bindings[2];
        final ProgressBar scanProgress = (ProgressBar) bindings[1];
        final ScrollView scrollView = (ScrollView) bindings[3];
        final Space space = (Space) bindings[6];
        final TextView pairingGuide = (TextView) bindings[9];
        super(contentView, deviceList, scanProgress);
        this.itemList.setTag((Object) null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.progressBar.setTag((Object) null);
        contentView.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Starting at 0x8 makes the first pass read scanning and the list and install the
            // click handler.
            this.dirtyFlags = 0x8L;
        }
        this.n();
    }

    @Override
    public void e() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final DeviceConnectViewModel deviceViewViewModel = this.viewModel;
        androidx.databinding.k_2<ListItem> observableList = null;
        int visibility = 0;
        boolean p = false;
        DeviceClickHandler deviceClickHandler;
        if ((dirtyFlags & 0xFL) != 0x0L) {
            // 0xD covers scanning, view model and full rebind. Example: a scanning change alone
            // (0x1) updates only the progress bar, because 0x1 & 0xE and 0x1 & 0xC are both 0.
            if ((dirtyFlags & 0xDL) != 0x0L) {
                androidx.databinding.l_2<Boolean> scanning = null;
                if (deviceViewViewModel != null) {
                    scanning = deviceViewViewModel.scanning;
                }
                this.q(0, scanning);
                p = ViewDataBinding.p(scanning != null ? scanning.j : null);
                if ((dirtyFlags & 0xDL) != 0x0L) {
                    // These higher bits are set only on the local copy of the flags.
                    dirtyFlags |= (p ? 32L : 16L);
                }
                // INVISIBLE rather than GONE keeps the bar's layout space while it is hidden.
                if (p) {
                    visibility = View.VISIBLE;
                }
                else {
                    visibility = View.INVISIBLE;
                }
            }
            if ((dirtyFlags & 0xCL) != 0x0L && deviceViewViewModel != null) {
                deviceClickHandler = this.listener;
                if (deviceClickHandler == null) {
                    deviceClickHandler = new DeviceClickHandler();
                    this.listener = deviceClickHandler;
                }
                deviceClickHandler.viewModel = deviceViewViewModel;
            }
            else {
                // A null handler here is never applied on its own, because the
                // setOnChildClickListener call below is guarded by the same 0xC mask.
                deviceClickHandler = null;
            }
            if ((dirtyFlags & 0xEL) != 0x0L) {
                if (deviceViewViewModel != null) {
                    observableList = deviceViewViewModel.scannedDevices;
                }
                // Slot 1 matches case 1 in l, which maps list changes to bit 0x2.
                this.r(1, observableList);
            }
        }
        else {
            deviceClickHandler = null;
        }
        if ((dirtyFlags & 0xEL) != 0x0L) {
            BindingAdapters.setItems(this.itemList, observableList);
        }
        if ((dirtyFlags & 0xCL) != 0x0L) {
            BindingAdapters.setOnChildClickListener(this.itemList, deviceClickHandler);
        }
        if ((dirtyFlags & 0xDL) != 0x0L) {
            this.progressBar.setVisibility(visibility);
        }
    }

    @Override
    public boolean l(final int n, final Object o, final int n2) {
        // Slot 0 is the scanning flag and slot 1 the device list; only change id 0 marks a bit,
        // and other ids or slots return false.
        switch (n) {
            case 0: {
                final androidx.databinding.l_2 scanning = (androidx.databinding.l_2) o;
                if (n2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x1L;
                        return true;
                    }
                }
                return false;
            }
            case 1: {
                final androidx.databinding.k_2 devices = (androidx.databinding.k_2) o;
                if (n2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x2L;
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean h() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    /**
     * Bit 0x4 is part of the 0xD, 0xC and 0xE masks, so the next pass rereads scanning and the
     * list and rewires the handler.
     */
    @Override
    public void setViewModel(final DeviceConnectViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        this.d(4);
        this.n();
    }

    /**
     * Its viewModel is set by e() before the handler is installed on itemList.
     */
    public static final class DeviceClickHandler implements RowRecyclerAdapter.OnChildClickListener
    {
        public DeviceConnectViewModel viewModel;

        public DeviceClickHandler() {
            super();
        }

        @Override
        public final void onChildClick(final View view, final View view2, final int n) {
            final DeviceConnectViewModel viewModel = this.viewModel;
            Objects.requireNonNull(viewModel);
            if (ClickGuard.canClick(view)) {
                // Scanning is stopped before the permission check, so on API 31+ without
                // BLUETOOTH_CONNECT the tap ends the scan and leaves connecting set without
                // starting a connection.
                viewModel.connecting = true;
                viewModel.scanning.set(false);
                viewModel.bleController.stopScan();
                // Below API 31 there is no runtime check; from 31 on, 0 is
                // PackageManager.PERMISSION_GRANTED, and the permission also covers the getName
                // call below.
                if (Build.VERSION.SDK_INT < 31 || ContextCompat.checkSelfPermission(viewModel.context, "android.permission.BLUETOOTH_CONNECT") == 0) {
                    // The tapped row's tag must be a BluetoothDevice, or the cast throws.
                    final BluetoothDevice tag = (BluetoothDevice) viewModel.scannedDevices.get(n).tag;
                    viewModel.chairDevice.setBleDevice(tag, tag.getName());
                    EventBus.getDefault().post(new OpenPairingScreenAction(viewModel.fragmentName));
                    // Connection state is reset, and the application's auto-connect is turned off,
                    // before connect is called with the view model's bleListener.
                    viewModel.connectCount = 3;
                    ChairApplication.instance.autoConnectEnabled = false;
                    viewModel.transferFinished = false;
                    viewModel.bleController.connect(tag, viewModel.bleListener);
                }
            }
        }
    }
}
