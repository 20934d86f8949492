/*
 * Runs one deferred callback chosen by taskType, casting target and argument to the types that
 * branch expects. Types 0 and 2 report a released audio or video decoder by name, 1 reports
 * restored DRM keys for the dispatcher's window and period, and 3 swaps in a new surface texture.
 * Every other value handles a Bluetooth LE scan result. That branch keeps the connect screen's
 * device list sorted by RSSI and records when each address was seen. It starts a connection as
 * soon as a device with a cached serial number appears while the model is busy and not yet
 * connecting.
 */
package app.workers;

import android.Manifest;
import org.greenrobot.eventbus.EventBus;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;

import app.chair.callback.OpenPairingScreenAction;
import app.chair.model.ListItem;
import app.course.DeviceConnectViewModel;
import chair.ble.BleGattClient;
import chair.ble.BleGattClient.ScanCallbackAdapter;
import androidx.core.content.ContextCompat;
import drm.DrmEventListener;
import ordering.ScanListComparator;
import spherical.SurfaceHost;
import video.VideoEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import jp.co.melnetro.chairapp.model.entity.DbChairDevice;

public final class CallbackTaskRunnable implements Runnable {

    public final Object target;

    public final Object argument;

    public final int taskType;

    public CallbackTaskRunnable(Object target, Object argument, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (taskType) {
            case 0:
                AudioEventListener.EventDispatcher dispatcher = (AudioEventListener.EventDispatcher) target;
                String str = (String) argument;
                dispatcher.listener.onAudioDecoderReleased(str);
                break;
            case 1:
                DrmEventListener.EventDispatcher drmDispatcher = (DrmEventListener.EventDispatcher) target;
                DrmEventListener drmListener = (DrmEventListener) argument;
                drmListener.onDrmKeysRestored(drmDispatcher.windowIndex, drmDispatcher.mediaPeriodId);
                break;
            case 2:
                VideoEventListener.EventDispatcher videoDispatcher = (VideoEventListener.EventDispatcher) target;
                str = (String) argument;
                videoDispatcher.listener.onVideoDecoderReleased(str);
                break;
            case 3:
                SurfaceHost host = (SurfaceHost) target;
                SurfaceTexture sfctx = (SurfaceTexture) argument;
                SurfaceTexture tmpctx = host.surfaceTexture;
                Surface tmpsfc = host.surface;
                // The new Surface is built and stored on the host before listeners are told, so
                // each listener receives the surface the host now holds.
                Surface sfc = new Surface(sfctx);
                host.surfaceTexture = sfctx;
                host.surface = sfc;
                for (SurfaceHost.SurfaceListener surfaceListener : host.listeners) {
                    surfaceListener.onSurfaceChanged(sfc);
                }
                // The previous texture and surface are released only after every listener has
                // moved to the new surface; either one may be null.
                if (tmpctx != null) {
                    tmpctx.release();
                }
                if (tmpsfc != null) {
                    tmpsfc.release();
                }
                break;
            default:
                ScanCallbackAdapter sca = (ScanCallbackAdapter) target;
                ScanResult res = (ScanResult) argument;
                // With no scan listener set, the result is dropped.
                BleGattClient.NoOpListener scanListener = sca.client.scanListener;
                if (scanListener != null) {
                    BluetoothDevice bluetoothDevice = res.getDevice();
                    int rssiValue = res.getRssi();
                    // The scan listener must be a DeviceConnectViewModel.BleScanListener, or this
                    // cast throws ClassCastException.
                    DeviceConnectViewModel.BleScanListener connectListener =
                            (DeviceConnectViewModel.BleScanListener) scanListener;
                    // Results weaker than -80 are ignored: an RSSI of -80 is kept and -81 is
                    // dropped.
                    if (rssiValue >= -80) {
                        int index = 0;
                        // Devices are matched by MAC address against items whose tag is a
                        // BluetoothDevice. A match only updates the existing entry, so an address
                        // never gets a second entry through this path.
                        for (int i1 = 0; i1 < connectListener.outer.scannedDevices.size(); i1++) {
                            if (connectListener.outer.scannedDevices.get(i1).tag instanceof BluetoothDevice
                                    && ((BluetoothDevice) connectListener.outer.scannedDevices.get(i1).tag).getAddress()
                                    .equals(bluetoothDevice.getAddress())) {
                                connectListener.outer.scannedDevices.get(i1).meta = rssiValue;
                                // The last-seen time is refreshed only for addresses already
                                // recorded. Removing before putting re-inserts the key rather than
                                // only overwriting its value.
                                if (connectListener.outer.scanTimes.containsKey(bluetoothDevice.getAddress())) {
                                    connectListener.outer.scanTimes.remove(bluetoothDevice.getAddress());
                                    connectListener.outer.scanTimes.put(bluetoothDevice.getAddress(), new Date().getTime());
                                }
                                // Sorts a copy by the updated RSSI and compares tags position by
                                // position. The shared list is replaced only when some position
                                // differs, so an unchanged order leaves it untouched.
                                ArrayList<ListItem> sortedList = new ArrayList<>(connectListener.outer.scannedDevices);
                                Collections.sort(sortedList, ScanListComparator.INSTANCE);
                                for (; index < connectListener.outer.scannedDevices.size(); index++) {
                                    if (connectListener.outer.scannedDevices.get(index).tag != sortedList.get(index).tag) {
                                        connectListener.outer.scannedDevices.clear();
                                        connectListener.outer.scannedDevices.addAll(sortedList);
                                        return;
                                    }
                                }
                                return;
                            }
                        }
                        // A new device is timestamped before the permission check, so its time is
                        // recorded even when it cannot be listed.
                        connectListener.outer.scanTimes.put(bluetoothDevice.getAddress(), new Date().getTime());
                        // From API level S on, reading the device name needs BLUETOOTH_CONNECT;
                        // without that permission the new device is not added.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                                && ContextCompat.checkSelfPermission(connectListener.outer.context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        // The serial lookup and the list replacement run under the model's lock,
                        // so they do not interleave with other code holding that lock.
                        synchronized (connectListener.outer.lock) {
                            String sn = null;
                            // Finds the serial number cached for this MAC address, and the first
                            // match wins. With no match sn stays null, and the list item gets an
                            // empty string.
                            for (DbChairDevice cachedModel : (ArrayList<DbChairDevice>) connectListener.outer.cachedModels) {
                                if (bluetoothDevice.getAddress().equals(cachedModel.getMacAddress())) {
                                    sn = cachedModel.getSerialNumber();
                                    break;
                                }
                            }
                            String serial = TextUtils.isEmpty(sn) ? "" : sn;
                            // Adds the device to a sorted copy, then swaps the shared list's
                            // contents with one clear and addAll.
                            ArrayList<ListItem> list = new ArrayList<>(connectListener.outer.scannedDevices);
                            list.add(new ListItem(bluetoothDevice, bluetoothDevice.getName(), serial, Integer.valueOf(rssiValue)));
                            Collections.sort(list, ScanListComparator.INSTANCE);
                            connectListener.outer.scannedDevices.clear();
                            connectListener.outer.scannedDevices.addAll(list);
                            // Only a device with a cached serial starts a connection, and only
                            // while the model is busy and not connecting. The two flags flip
                            // first, so later results skip this block.
                            if (!TextUtils.isEmpty(sn)) {
                                DeviceConnectViewModel viewModel = connectListener.outer;
                                if (viewModel.busy && !viewModel.connecting) {
                                    viewModel.busy = false;
                                    viewModel.connecting = true;
                                    viewModel.scanning.set(Boolean.FALSE);
                                    // Scanning stops and the pairing screen is requested before
                                    // the connection attempt, which starts with connectCount 3 and
                                    // transferFinished cleared.
                                    connectListener.outer.bleController.stopScan();
                                    connectListener.outer.chairDevice.setBleDevice(bluetoothDevice, bluetoothDevice.getName());
                                    EventBus.getDefault().post(new OpenPairingScreenAction(connectListener.outer.fragmentName));
                                    DeviceConnectViewModel connectingModel = connectListener.outer;
                                    connectingModel.connectCount = 3;
                                    connectingModel.transferFinished = false;
                                    connectingModel.bleController.connect(bluetoothDevice, connectingModel.bleListener);
                                }
                            }
                            return;
                        }
                    }
                }
                break;
        }
    }
}
