/*
 * Connects to a chair over BLE, reads its serial number and device information, writes back the
 * customize data saved for the account and model, and asks the server for the chair's distribution
 * course. scannedDevices and scanTimes, guarded by lock, hold the scan list, and pruneRunnable
 * drops chairs not seen for five seconds. bleListener chains the reads: serial number, then device
 * information 1, then device information 2, then the user-data writes. transferInProgress waits
 * for the chair to become idle. Each finish path disconnects and posts either an error dialog or
 * ShowRemoteGuideAction.
 */
package app.course;

import android.app.Application;
import org.greenrobot.eventbus.EventBus;
import android.bluetooth.BluetoothDevice;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;

import chair.ble.BleGattClient;
import chair.ble.BleUuids;
import chair.ble.ChairException;

import app.base.BaseViewModel;
import app.cache.ChairDeviceStore;
import app.cache.DefaultCustomizeDao;
import app.callbacks.ConnectErrorAction;
import app.callbacks.DispatchCallback;
import app.chair.callback.ShowRemoteGuideAction;
import app.chair.model.ListItem;
import dialog.ErrorDialogEvent;
import app.ui.bodymap.TaskRunnable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.ProgramVersion;
import jp.co.melnetro.chairapp.model.entity.BaseModel;
import jp.co.melnetro.chairapp.model.entity.ChairDevice;
import jp.co.melnetro.chairapp.model.entity.DefaultCustomizeData;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Works on a new ChairDevice built in the constructor, filled in from the chair's replies.
 */
public final class DeviceConnectViewModel extends BaseViewModel {
    public final ChairDevice chairDevice;
    public final BleGattClient bleController;
    /**
     * All stored chair devices, loaded once at construction.
     */
    public final ArrayList cachedModels;
    /**
     * Raw map that pruneRunnable reads as device address to last-seen time in milliseconds.
     */
    public final HashMap scanTimes = new HashMap();
    /**
     * Guards scanTimes and scannedDevices together, so pruning sees both in a consistent state.
     */
    public final Object lock = new Object();
    /**
     * Bound to the looper of the thread that builds the view model. It runs the delayed
     * post-discovery step and the repeating prune.
     */
    public final Handler handler = new Handler();
    public final ObservableArrayList<ListItem> scannedDevices = new ObservableArrayList<>();
    public final ObservableField<Boolean> scanning = new ObservableField<>(Boolean.FALSE);
    /**
     * Checked against the device's base name in onReadSerialNumber. A mismatch fails the
     * connection.
     */
    public List<BaseModel> models;
    public final BleGattClient.NoOpListener emptyListener = new BleScanListener() {
    };
    public final BleGattClient.Listener bleListener = new ConnectionStateCallback() {
        @Override
        public void onConnectionStateChange(BleGattClient.ConnectionState connectionState) {
            Log.i("h", "onConnectionStateChange state=" + connectionState);
            // transferInProgress is true only while waiting for the chair to become idle. A disconnect
            // then is a failure; at any other time it is ignored, including the disconnects this
            // class makes after clearing the flag.
            if (ChairApplication.instance.transferInProgress && connectionState == BleGattClient.ConnectionState.Disconnected) {
                ChairApplication.instance.transferInProgress = false;
                transferFinished = true;
                bleController.disconnect();
                connecting = false;
                EventBus.getDefault().post(new ErrorDialogEvent(context.getString(R.string.error), context.getString(R.string.error_message_transfer_failed), 1107, fragmentName));
                return;
            }
        }

        @Override
        public void onServicesDiscovered() {
            Log.i("h", "onServicesDiscovered");

            // Waits one second after service discovery, then runs TaskRunnable with this listener
            // and code 1.
            handler.postDelayed(new TaskRunnable(this, 1), 1000);
        }

        @Override
        public void onReadDistributionCourseId(int courseId) {
            if (chairDevice == null) {
                return;
            }
            Log.i("h", "onReadDistributionCourseId courseId=" + courseId);
            chairDevice.setDistributionCourseId(courseId);
            // Same rule as the status handler: an idle chair finishes at once, otherwise
            // transferInProgress waits for idle.
            if (bleController.chairStatus == BleGattClient.ChairStatus.Idle) {
                ChairApplication.instance.transferInProgress = false;
                transferFinished = true;
                bleController.disconnect();
                connecting = false;
                requestCourses(DeviceConnectViewModel.this);
                return;
            }
            ChairApplication.instance.transferInProgress = true;
        }

        @Override
        public void onError(ChairException err) {
            if (chairDevice == null) {
                return;
            }
            // Each error takes one attempt. With connectCount at 2, the first error leaves 1 and
            // reconnects, and the second reaches 0 and ends. The final dialog depends on whether
            // the link is still up.
            --connectCount;
            if (connectCount == 0) {
                ChairApplication.instance.transferInProgress = false;
                transferFinished = true;
                bleController.disconnect();
                connecting = false;
                if (bleController.connectionState == BleGattClient.ConnectionState.Connected) {
                    EventBus.getDefault().post(new ErrorDialogEvent(context.getString(R.string.error), context.getString(R.string.error_message_transfer_failed), 1107, fragmentName));
                } else {
                    EventBus.getDefault().post(new ErrorDialogEvent(context.getString(R.string.error), context.getString(R.string.error_message_not_connected_massage_chair), 1107, fragmentName));
                }
            } else {
                // With attempts left, a code of 3 on a live connection still ends at once as a
                // failed transfer. Any other error reconnects to the same device with the same
                // listener.
                if (bleController.connectionState == BleGattClient.ConnectionState.Connected && err.code == 3) {
                    ChairApplication.instance.transferInProgress = false;
                    transferFinished = true;
                    bleController.disconnect();
                    connecting = false;
                    EventBus.getDefault().post(new ErrorDialogEvent(context.getString(R.string.error), context.getString(R.string.error_message_transfer_failed), 1107, fragmentName));
                } else {
                    BleGattClient bleGattClient = bleController;
                    BluetoothDevice bluetoothDevice = chairDevice.getBleDevice();
                    bleGattClient.connect(bluetoothDevice, bleListener);
                }
            }
        }

        @Override
        public void onWroteUserData1() {
            Log.i("h", "onWroteUserData1");
            // Each write acknowledgement issues the matching write with the customizeData loaded
            // in onReadDeviceInformation2. The third acknowledgement ends the exchange with
            // finishUserData.
            bleController.writeUserData1(DeviceConnectViewModel.this.customizeData);
        }

        @Override
        public void onReadDeviceInformation1(int operationProgramModel, int operationProgramMajor, int operationProgramMinor, int mechaProgramModel, int mechaProgramMajor, int mechaProgramMinor, int remoteControllerProgramModel, int remoteControllerProgramMajor, int remoteControllerProgramMinor, int btProgramModel, int btProgramMajor, int btProgramMinor) {
            if (chairDevice == null) {
                return;
            }
            Log.i("h", "onReadDeviceInformation1 operationProgramModel=" + operationProgramModel + " operationProgramMajor=" + operationProgramMajor + " operationProgramMinor=" + operationProgramMinor + " mechaProgramModel=" + mechaProgramModel + " mechaProgramMajor=" + mechaProgramMajor + " mechaProgramMinor=" + mechaProgramMinor + " remoteControllerProgramModel=" + remoteControllerProgramModel + " remoteControllerProgramMajor=" + remoteControllerProgramMajor + " remoteControllerProgramMinor=" + remoteControllerProgramMinor + " btProgramModel=" + btProgramModel + " btProgramMajor=" + btProgramMajor + " btProgramMinor=" + btProgramMinor);
            // Only the operation program version is kept. The other versions and all model numbers
            // are logged only. The chain continues with device information 2.
            chairDevice.setOperationProgramVersion(new ProgramVersion(operationProgramMajor, operationProgramMinor));

            Log.i("h", "[P1C3] readDeviceInformation2");
            bleController.readCharacteristic(BleUuids.DEVICE_INFORMATION_2);
        }

        @Override
        public void onStatusChange(BleGattClient.ChairStatus chairStatus) {
            // Finishes on the first Idle while transferInProgress is set. The flag is cleared
            // before disconnect(), so the resulting disconnect is not taken as a failure.
            if (ChairApplication.instance.transferInProgress && chairStatus == BleGattClient.ChairStatus.Idle) {
                ChairApplication.instance.transferInProgress = false;
                transferFinished = true;
                bleController.disconnect();
                connecting = false;
                requestCourses(DeviceConnectViewModel.this);
                return;
            }
        }

        @Override
        public void onWroteUserData2() {
            Log.i("h", "onWroteUserData2");
            bleController.writeUserData2(DeviceConnectViewModel.this.customizeData);
        }

        @Override
        public void onReadDeviceInformation2(int bfProgramModel, int bfProgramMajor, int bfProgramMinor) {
            if (chairDevice == null) {
                return;
            }
            Log.i("h", "onReadDeviceInformation2 bfProgramModel=" + bfProgramModel + " bfProgramMajor=" + bfProgramMajor + " bfProgramMinor=" + bfProgramMinor);

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // Equivalent to serial number 0 or model id 0. Serial 0, or serial 1234 with model 0,
            // skips the transfer: disconnect, stamp the connection date and show the remote guide.
            // Only a known serial and model go on to load saved data.
            if (chairDevice.getSerialNumber() == 0 || chairDevice.getSerialNumber() != 0 && chairDevice.getModelId() == 0) {
                ChairApplication.instance.transferInProgress = false;
                transferFinished = true;
                bleController.disconnect();
                connecting = false;
                chairDevice.setLastConnectionDate(new Date());
                EventBus.getDefault().post(new ShowRemoteGuideAction(context.getString(R.string.progress_status_connected), fragmentName));
            } else {
                // Saved customize for the account id from default preferences (0 when absent) and
                // the model. When found, its transfer starts and the write callbacks take over.
                // When absent, the connection ends as in the unknown-model branch.
                customizeData = DefaultCustomizeDao.loadCustomize(context, sharedPreferences.getLong("account_id", 0L), chairDevice.getModelId(), true);
                if (customizeData != null) {
                    bleController.startUserDataTransfer(customizeData);
                } else {
                    transferFinished = true;
                    bleController.disconnect();
                    connecting = false;
                    chairDevice.setLastConnectionDate(new Date());
                    EventBus.getDefault().post(new ShowRemoteGuideAction(context.getString(R.string.progress_status_connected), fragmentName));
                }
            }
        }

        @Override
        public void onReadSerialNumber(int serialNumber) {
            if (chairDevice == null) {
                return;
            }
            Log.i("h", "onReadSerialNumber serialNumber=" + serialNumber);
            // The base-name check runs before the serial number is applied, so a chair whose name
            // matches no entry in models fails without its model being set.
            if (!ChairApplication.instance.matchesModel(DeviceConnectViewModel.this.models, chairDevice.getBaseName())) {
                ChairApplication.instance.transferInProgress = false;
                transferFinished = true;
                bleController.disconnect();
                connecting = false;
                EventBus.getDefault().post(new ErrorDialogEvent(context.getString(R.string.error), context.getString(R.string.error_message_transfer_failed), 1107, fragmentName));
                return;
            }
            // Resolves the model from the serial number against the app's chairModels, then
            // continues with device information 1.
            chairDevice.setModel(serialNumber, ChairApplication.instance.chairModels);
            Log.i("h", "[P1C2] readDeviceInformation1");
            bleController.readCharacteristic(BleUuids.DEVICE_INFORMATION_1);
        }

        @Override
        public void onNotifyProgramDownload() {
            Log.i("h", "onNotifyProgramDownload");
            // Only records the notification. Nothing in this class acts on the flag.
            programDownloaded = true;
        }

        @Override
        public void onWroteUserData3() {
            Log.i("h", "onWroteUserData3");
            bleController.finishUserData();
        }
    };
    public final Runnable pruneRunnable = new Runnable() {
        @Override
        public void run() {
            ArrayList<String> arrayList = new ArrayList<String>();
            ArrayList<ListItem> arrayList2 = new ArrayList<ListItem>();
            synchronized(lock) {
                long time = new Date().getTime();
                for (Iterator<Map.Entry<String, Long>> iterator = scanTimes.entrySet().iterator(); iterator.hasNext();) {
                    Map.Entry<String, Long> entry = iterator.next();
                    // A device is stale when last seen over 5000 ms ago. At time 20000, an entry
                    // seen at 14000 is dropped, and one seen at 16000 stays. Matching list items
                    // are non-section rows whose BluetoothDevice address equals the key.
                    if (entry.getValue() < time - 5000) {
                        arrayList.add(entry.getKey());
                        for (ListItem listItem : scannedDevices) {
                            if (!listItem.section && ((BluetoothDevice) listItem.tag).getAddress().equals(entry.getKey())) {
                                arrayList2.add(listItem);
                            }
                        }
                    }
                }

                // Removals run after the loop ends, because removing from scanTimes while walking
                // its entry set would break the iterator.
                for (String item : arrayList) {
                    scanTimes.remove(item);
                }
                for (ListItem item2 : arrayList2) {
                    scannedDevices.remove(item2);
                }
            }
            // Reschedules itself every three seconds, outside the lock, until resetScan or
            // onCleared removes it. A device last seen at t leaves at the first run after t+5000,
            // so between 5 and 8 seconds later.
            handler.postDelayed(pruneRunnable, 3000);
        }
    };
    /**
     * Attempts left for onError. Reaching 0 ends the connection with an error dialog.
     */
    public int connectCount;
    /**
     * Loaded in onReadDeviceInformation2 and passed to writeUserData1 and writeUserData2.
     */
    public DefaultCustomizeData customizeData;
    public boolean programDownloaded;
    /**
     * Cleared on every finish path of bleListener, success or failure.
     */
    public boolean connecting;
    /**
     * Set true on every finish path of bleListener, success or failure.
     */
    public boolean transferFinished;
    public boolean busy;
    public boolean active;

    /**
     * The scan listener handed to startScan: scan results reach this view model through outer.
     */
    public class BleScanListener implements BleGattClient.NoOpListener {
        public final DeviceConnectViewModel outer = DeviceConnectViewModel.this;
    }

    /**
     * The type of bleListener: its deferred steps reach this view model through owner.
     */
    public class ConnectionStateCallback extends BleGattClient.Listener {
        public final DeviceConnectViewModel owner = DeviceConnectViewModel.this;
    }

    public DeviceConnectViewModel(Application application) {
        super(application);
        chairDevice = new ChairDevice();
        bleController = ChairApplication.instance.bleClient;
        // The store's result is cast to ArrayList, so the store must return one or construction
        // fails.
        cachedModels = (ArrayList) ChairDeviceStore.getAllChairDevices(context);
    }

    /**
     * A course id of 0 ends at once: the connection date is stamped and the remote guide is shown.
     * Any other id fetches the course on the io scheduler and delivers results on the main thread
     * to DispatchCallback, to ConnectErrorAction on error, and to DisposeAction on completion. The
     * subscription is kept in disposables.
     */
    public static void requestCourses(DeviceConnectViewModel deviceConnectViewModel) {
        if (deviceConnectViewModel.chairDevice.getDistributionCourseId() == 0) {
            deviceConnectViewModel.chairDevice.setLastConnectionDate(new Date());
            EventBus.getDefault().post(new ShowRemoteGuideAction(deviceConnectViewModel.context.getString(R.string.progress_status_connected), deviceConnectViewModel.fragmentName));
            return;
        }
        deviceConnectViewModel.disposables.add(ChairService.getInterface().getCources(deviceConnectViewModel.chairDevice.getDistributionCourseId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DispatchCallback(deviceConnectViewModel, 4), new ConnectErrorAction(deviceConnectViewModel,4), new DisposeAction(deviceConnectViewModel.disposables, 2)));
    }

    public final void resetScan() {
        // Acts only while the client is scanning. Pruning is stopped before the list is cleared,
        // so a pending prune cannot run against it, and then the scan itself is stopped.
        if (bleController.scanning) {
            scanning.set(Boolean.FALSE);
            handler.removeCallbacks(pruneRunnable);
            scannedDevices.clear();
            bleController.stopScan();
        }
    }

    @Override
    public final void onCleared() {
        // Stops pruning and scanning whether or not a scan is running, so no delayed prune
        // outlives the view model. scannedDevices is left as is.
        super.onCleared();
        handler.removeCallbacks(pruneRunnable);
        scanning.set(Boolean.FALSE);
        bleController.stopScan();
    }
}
