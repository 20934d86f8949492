/*
 * Drives a Bluetooth LE session with a chair: it scans for advertisers of the primary service,
 * opens a GATT connection, enables two notifications in turn, and writes XOR-checksummed frames to
 * characteristics. Every stack callback becomes a task posted to one Handler, so listener-facing
 * work runs on the thread that built the client. When writes to several characteristics complete,
 * the client sets pendingCallback and sends a two-byte acknowledgement to firmwareUuid. The chair
 * then notifies a command byte on versionUuid, which processNotify matches against
 * pendingCallback. Two timers guard this: timeoutTask, armed around each GATT operation and
 * removed by its callback, and commandTimeout, armed by setPendingCallback while a chair reply is
 * awaited.
 */
package chair.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.ParcelUuid;
import android.util.Log;

import androidx.emoji2.text.k_2;
import androidx.emoji2.text.l_2;

import app.callbacks.IntResultTask;
import app.callbacks.TaskRunnable;
import app.chair.model.DistributionCourseData;
import app.common.FeatureGate;
import app.encoding.GoogleSignInUtils;
import app.tasks.DelayedConnectTask;
import app.util.ReadNotifyLabels;
import app.workers.CallbackTaskRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.co.melnetro.chairapp.model.entity.DefaultCustomizeData;

/**
 * The class holds one connection at a time in gatt. Its fields are public and mutable, and the
 * callback classes below read and write them directly. Because every result is re-posted to
 * handler, callers see results in the order the stack reported them.
 */
@SuppressLint("MissingPermission")
public final class BleGattClient {
    /**
     * Set by sendProgramData. It picks which of two command bytes is written as the
     * acknowledgement after a deviceInfoUuid write completes.
     */
    public boolean alternateMode;
    /**
     * Taken from the system BluetoothManager in the constructor. Used to cancel classic discovery
     * before connecting and to get the LE scanner.
     */
    public final BluetoothAdapter adapter;
    /**
     * Stored by startScan and cleared by stopScan.
     */
    public NoOpListener scanListener;
    public final Context context;
    /**
     * The live connection. It is set by openGatt and set to null by connect and cancelTransfer.
     * While it is null, writes and reads post an error task instead of touching the stack.
     */
    public BluetoothGatt gatt;
    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the client. That thread must have one.
     */
    public final Handler handler;
    /**
     * A non-null value marks an active session for isConnected. Write, descriptor and discovery
     * callbacks return early without reporting while it is null.
     */
    public ClientListener listener;
    /**
     * A 10-second watchdog posted by armTimeout. Every GATT completion callback removes it, so it
     * only fires when the stack never answers.
     */
    public final CommandWatchdog timeoutTask;
    /**
     * Counts processNotify attempts for the current command. It is reset to 0 before a fresh
     * command is processed and capped at three attempts.
     */
    public int notifyCount;
    public BluetoothLeScanner scanner;
    /**
     * A chair command byte held back while the client is still acknowledging. It is replayed
     * through processNotify when the chair next notifies 0, and 0 means nothing is held. Only one
     * byte is held, so a later command replaces an earlier one.
     */
    public byte pendingCommand;
    /**
     * True from the moment writeCharacteristic is issued until onCharacteristicWrite runs. While
     * it is set, new writes are handed to RetryOrCallbackTask instead of going to the stack.
     */
    public boolean writeInProgress;
    /**
     * Records which characteristic's notification descriptor is being written. onDescriptorWrite
     * compares it by reference with the BleUuids constants to decide the next subscription step.
     */
    public UUID notifyUuid;
    public boolean primaryNotifySubscribed;
    public boolean scanning;
    /**
     * Mirrors the last newState seen in onConnectionStateChange. reconnect reuses the link only
     * while this is Connected.
     */
    public ConnectionState connectionState;
    public boolean secondaryNotifySubscribed;
    /**
     * Starts as Working and changes only from the first byte of the battery characteristic: 0
     * means Idle, any other value means Working. writeToCharacteristic refuses sensor and seat
     * writes unless this is Idle.
     */
    public ChairStatus chairStatus;
    /**
     * A code for the chair reply currently awaited, with 0 for none. Codes 1 to 7 are set by the
     * write-completion branches and checked by processNotify, for example 4 after a lumbar write,
     * which expects command -56.
     */
    public int pendingCallback;
    public static final int RESERVED_ZERO;
    /**
     * When non-zero, a notified command 0 clears pendingCallback, resets this to 0 and
     * acknowledges with 0. The value 3 also schedules an extra task 100 ms later.
     */
    public int readNotify;
    /**
     * Posted by setPendingCallback with the requested delay and removed by clearPendingCallback.
     * It runs only if the awaited chair reply never matched, and then hands control to the
     * handler.
     */
    public final Runnable commandTimeout;
    public ChairConnectionListener connectionListener;
    public final ScanCallback scanCallback;
    public final BluetoothGattCallback gattCallback;

    /**
     * Fires when a GATT operation gets no callback within 10 seconds. The expired flag is how
     * failure callbacks know the timeout was already handled: once it is set, a late failure posts
     * nothing further. armTimeout resets it.
     */
    public final class CommandWatchdog implements Runnable {
        public boolean expired;

        @Override
        public final void run() {
            // Set before posting, so any failure callback that races the posted task already sees
            // the timeout.
            this.expired = true;
            BleGattClient.this.handler.post(new k_2(BleGattClient.this, 4));
        }
    }

    /**
     * Empty implementation. Its methods are final except onConnectionStateChange, so subclasses may override only that one.
     */
    public static class ConnectionWatcher implements ChairConnectionListener {
        @Override
        public final void onNotifyUserData1() {
        }

        @Override
        public final void onReadUserData2(boolean z, int i, int i2, int i3) {
        }

        @Override
        public final void onReadUserData1(boolean z, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9, int i10, int i11) {
        }

        @Override
        public final void onError() {
        }

        @Override
        public final void onNotifyUserData2() {
        }

        @Override
        public final void onReadUserData3(boolean z, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        }

        @Override
        public void onConnectionStateChange(ConnectionState state) {
        }

        @Override
        public final void onNotifyUserData3() {
        }

        @Override
        public final void onNotifyCancel() {
        }

        @Override
        public final void onStatusChange(ChairStatus status) {
        }

        @Override
        public final void onCourseStarted(int i) {
        }
    }

    /**
     * A base implementation of ClientListener in which every method does nothing and none is
     * final, so an owner overrides only the events it cares about before passing it to connect or
     * reconnect.
     */
    public static class Listener implements ClientListener {
        @Override
        public void onServicesDiscovered() {
        }

        @Override
        public void onWroteSerialNumber() {
        }

        @Override
        public void onWroteUserData1() {
        }

        @Override
        public void onWroteUserData2() {
        }

        @Override
        public void onReadDeviceInformation1(int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9, int i10, int i11, int i12) {
        }

        @Override
        public void onWroteUserData3() {
        }

        @Override
        public void onError(ChairException chairException) {
        }

        @Override
        public void onFinishUserData() {
        }

        @Override
        public void onReadSerialNumber(int i) {
        }

        @Override
        public void writeTotalSettings() {
        }

        @Override
        public void writeActuatorSettings() {
        }

        @Override
        public void onNotifyUserData1() {
        }

        @Override
        public void onReadUserData2(boolean z, int i, int i2, int i3) {
        }

        @Override
        public void onReadUserData1(boolean z, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9, int i10, int i11) {
        }

        @Override
        public void onNotifyUserData2() {
        }

        @Override
        public void onReadUserData3(boolean z, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        }

        @Override
        public void onConnectionStateChange(ConnectionState connectionState) {
        }

        @Override
        public void onNotifyUserData3() {
        }

        @Override
        public void onNotifyCancel() {
        }

        @Override
        public void onStatusChange(ChairStatus status) {
        }

        @Override
        public void writeAirSettings() {
        }

        @Override
        public void onReadDeviceInformation2(int model, int major, int minor) {
        }

        @Override
        public void writeNextPosition() {
        }

        @Override
        public void onReadDistributionCourseId(int position) {
        }

        @Override
        public void writeMechaPosition() {
        }

        @Override
        public void writeNextAirPosition() {
        }

        @Override
        public void writeAirPosition() {
        }

        @Override
        public void onTransferComplete() {
        }

        @Override
        public void onCustomizeDataRequest() {
        }

        @Override
        public void onCustomizeConfigsRequest() {
        }

        @Override
        public void postHistoryCourses() {
        }

        @Override
        public void onRequestProgramData() {
        }

        @Override
        public void onFinishProgramData() {
        }

        @Override
        public void onRequestProgramVerifyData() {
        }

        @Override
        public void onFinishProgramVerifyData() {
        }

        @Override
        public void onNotifyProgramDownload() {
        }
    }

    /**
     * Callbacks implemented by ConnectionWatcher. Its method set matches the read, notify and
     * state events of ClientListener plus onCourseStarted.
     */
    public interface ChairConnectionListener {
        void onNotifyUserData1();

        void onReadUserData2(boolean z, int i, int i2, int i3);

        void onReadUserData1(boolean z, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9, int i10, int i11);

        void onError();

        void onNotifyUserData2();

        void onReadUserData3(boolean z, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8);

        void onConnectionStateChange(ConnectionState state);

        void onNotifyUserData3();

        void onNotifyCancel();

        void onStatusChange(ChairStatus status);

        void onCourseStarted(int errors);
    }

    /**
     * The receiver type of the listener field. Every outcome of a connect, read, write or chair
     * notification is eventually delivered to one of these methods through a task posted on
     * handler.
     */
    public interface ClientListener {
        void onServicesDiscovered();

        void onWroteSerialNumber();

        void onWroteUserData1();

        void onWroteUserData2();

        void onReadDeviceInformation1(int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9, int i10, int i11, int i12);

        void onWroteUserData3();

        void onError(ChairException chairException);

        void onFinishUserData();

        void onReadSerialNumber(int i);

        void writeTotalSettings();

        void writeActuatorSettings();

        void onNotifyUserData1();

        void onReadUserData2(boolean z, int i, int i2, int i3);

        void onReadUserData1(boolean z, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9, int i10, int i11);

        void onNotifyUserData2();

        void onReadUserData3(boolean z, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8);

        void onConnectionStateChange(ConnectionState connectionState);

        void onNotifyUserData3();

        void onNotifyCancel();

        void onStatusChange(ChairStatus status);

        void writeAirSettings();

        void onReadDeviceInformation2(int i, int i2, int i3);

        void writeNextPosition();

        void onReadDistributionCourseId(int position);

        void writeMechaPosition();

        void writeNextAirPosition();

        void writeAirPosition();

        void onTransferComplete();

        void onCustomizeDataRequest();

        void onCustomizeConfigsRequest();

        void postHistoryCourses();

        void onRequestProgramData();

        void onFinishProgramData();

        void onRequestProgramVerifyData();

        void onFinishProgramVerifyData();

        void onNotifyProgramDownload();
    }

    /**
     * A marker type with no methods. startScan keeps whatever is passed so the scan-result tasks
     * can reach it through the client.
     */
    public interface NoOpListener {
    }

    /**
     * The type of gattCallback. Tasks posted from it reach the client through client and hand a
     * held chair command back through processNotify.
     */
    public abstract class GattCallbackAdapter extends BluetoothGattCallback {
        /**
         * Captures the enclosing client so tasks built with this callback as their argument can
         * reach the client's fields and handler.
         */
        public final BleGattClient client = BleGattClient.this;

        /**
         * Called for each chair command byte once it is ready to be matched. The implementation
         * also calls itself again after a delay while pendingCallback is not yet registered.
         */
        public abstract void processNotify(byte command);
    }

    /**
     * The type of scanCallback. Tasks posted from it reach the client through client.
     */
    public class ScanCallbackAdapter extends ScanCallback {
        /**
         * Captures the enclosing client so scan-result and scan-failure tasks can reach it.
         */
        public final BleGattClient client = BleGattClient.this;
    }

    /**
     * Derived from the first byte of the battery characteristic, by read or by notification: 0x00
     * gives Idle and every other value gives Working.
     */
    public enum ChairStatus {
        Idle,
        Working
    }

    /**
     * Mapped one to one from the BluetoothProfile states 0 to 3 in onConnectionStateChange. Other
     * values leave the state unchanged.
     */
    public enum ConnectionState {
        Disconnected,
        Connecting,
        Connected,
        Disconnecting
    }

    static {
        RESERVED_ZERO = 0;
    }

    /**
     * The callbacks are built before context, adapter and handler are assigned. This is harmless
     * because the stack only invokes them after openGatt or startScan, which run once construction
     * has finished.
     */
    public BleGattClient(Context context) {
        this.connectionState = ConnectionState.Disconnected;
        // Starting as Working means sensor and seat writes are refused until the chair has
        // reported status byte 0 at least once.
        this.chairStatus = ChairStatus.Working;
        this.timeoutTask = new CommandWatchdog();
        this.commandTimeout = new Runnable() {
            @Override
            public final void run() {
                // Runs on whatever thread the handler's Looper belongs to, because it was posted
                // there by setPendingCallback.
                BleGattClient.this.handler.post(new l_2(BleGattClient.this, 4));
            }
        };
        this.scanCallback = new ScanCallbackAdapter() {
            public final void onScanFailed(int errorCode) {
                super.onScanFailed(errorCode);
                int reservedZero = RESERVED_ZERO;
                Log.i("h", "onScanFailed errorCode=" + errorCode);
                // Cleared before the failure task is posted, so the task already sees the scan as
                // stopped.
                BleGattClient.this.scanning = false;
                BleGattClient.this.handler.post(new ScanFailureTask(this, errorCode, 0));
            }

            public final void onScanResult(int callbackType, ScanResult scanResult) {
                super.onScanResult(callbackType, scanResult);
                // startScan passes an empty filter list, so this check is the only filter. Results
                // whose record has no service UUID list, or whose list lacks the primary service,
                // are dropped silently.
                if (scanResult.getScanRecord() != null && scanResult.getScanRecord().getServiceUuids() != null && scanResult.getScanRecord().getServiceUuids().contains(new ParcelUuid(BleUuids.primaryServiceUuid))) {
                    BleGattClient.this.handler.post(new CallbackTaskRunnable(this, scanResult, 4));
                }
            }

            // Batched results are not forwarded. Only single results from onScanResult reach the
            // handler.
            public final void onBatchScanResults(List<ScanResult> list) {
                super.onBatchScanResults(list);
            }
        };
        this.gattCallback = new GattCallbackAdapter() {
            // Every transition is reported to the handler after connectionState is updated, so the
            // posted task reads the new state.
            public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                super.onConnectionStateChange(gatt, status, newState);
                Log.i("h", "onConnectionStateChange status=" + BleGattClient.gattStatusName(BleGattClient.this, status) + " newState="
                        + (newState != 0
                        ? newState != 1 ? newState != 2 ? newState != 3 ? "UNKNOWN(" + newState + ")" : "STATE_DISCONNECTING" : "STATE_CONNECTED"
                        : "STATE_CONNECTING" : "STATE_DISCONNECTED"));
                // Reaching the connected state ends the watchdog that openGatt armed. The
                // follow-up task is delayed by 1000 ms instead of running at once.
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    BleGattClient.this.connectionState = ConnectionState.Connected;
                    BleGattClient.this.handler.removeCallbacks(BleGattClient.this.timeoutTask);
                    BleGattClient.this.handler.postDelayed(new TaskRunnable(this, gatt, 4), 1000);
                } else if (newState == BluetoothProfile.STATE_CONNECTING) {
                    BleGattClient.this.connectionState = ConnectionState.Connecting;
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    BleGattClient.this.connectionState = ConnectionState.Disconnected;
                } else if (newState == BluetoothProfile.STATE_DISCONNECTING) {
                    BleGattClient.this.connectionState = ConnectionState.Disconnecting;
                }
                BleGattClient.this.handler.post(new GattEventTask(this, 1));
            }

            public final void onPhyUpdate(BluetoothGatt bluetoothGatt, int txPhy, int rxPhy, int status) {
                super.onPhyUpdate(bluetoothGatt, txPhy, rxPhy, status);
            }

            public final void onPhyRead(BluetoothGatt bluetoothGatt, int txPhy, int rxPhy, int status) {
                super.onPhyRead(bluetoothGatt, txPhy, rxPhy, status);
            }

            // Discovery resets any awaited chair reply and cancels the watchdog before anything
            // else. With no listener the result is dropped.
            public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
                super.onServicesDiscovered(gatt, status);
                int reservedZero = RESERVED_ZERO;
                Log.i("h", "onServicesDiscovered status=" + BleGattClient.gattStatusName(BleGattClient.this, status));
                BleGattClient.clearPendingCallback(BleGattClient.this);
                BleGattClient.this.handler.removeCallbacks(BleGattClient.this.timeoutTask);
                if (BleGattClient.this.listener != null) {
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        // A failure after the watchdog has already fired is ignored, so the owner
                        // does not hear about one operation twice.
                        if (!BleGattClient.this.timeoutTask.expired) {
                            BleGattClient.this.handler.post(new NotifyOwnerDefaultTask(this, status, 1));
                            return;
                        }
                        return;
                    }
                    // On success the next step is delayed by 1000 ms, matching the delay used
                    // after connecting.
                    BleGattClient.this.handler.postDelayed(new GattCallbackTask(this, 2), 1000);
                }
            }

            // Each readable characteristic has a fixed byte layout, which is decoded here and
            // posted as plain values. A value shorter than its layout throws inside the try, and
            // the catch below reports it as a failure.
            public final void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicRead(gatt, characteristic, status);
                int reservedZero = RESERVED_ZERO;
                Log.i("h", "onCharacteristicRead status=" + BleGattClient.gattStatusName(BleGattClient.this, status) + " char=" + characteristic.getUuid());
                BleGattClient.this.handler.removeCallbacks(BleGattClient.this.timeoutTask);
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    try {
                        if (BleUuids.readCharacteristicUuid.equals(characteristic.getUuid())) {
                            byte[] b = characteristic.getValue();
                            // The value is decoded as a little-endian 32-bit number. For example,
                            // bytes 78 56 34 12 give 0x12345678. Each byte is masked with 255 so a
                            // byte such as 0x80 adds 0x80 rather than the sign-extended
                            // 0xFFFFFF80.
                            int n4 = ((b[3] & 255) << 24) | ((b[2] & 255) << 16) | ((b[1] & 255) << 8) | (b[0] & 255);
                            BleGattClient.this.handler.post(new GattIntTask(this, n4, 1));
                        } else if (BleUuids.writeCharacteristicUuid.equals(characteristic.getUuid())) {
                            byte[] b = characteristic.getValue();
                            // The layout is four groups of four bytes: a value read by
                            // FeatureGate.readUInt16 at offsets 0, 4, 8 and 12, each followed by
                            // two unsigned single bytes. That takes 16 bytes in all.
                            int n = FeatureGate.readUInt16(b, 0);
                            int n2 = b[2] & 255;
                            int n3 = b[3] & 255;
                            int n4 = FeatureGate.readUInt16(b, 4);
                            int n5 = b[6] & 255;
                            int n6 = b[7] & 255;
                            int n7 = FeatureGate.readUInt16(b, 8);
                            int n8 = b[10] & 255;
                            int n9 = b[11] & 255;
                            int n10 = FeatureGate.readUInt16(b, 12);
                            int n11 = b[14] & 255;
                            int n12 = b[15] & 255;
                            BleGattClient.this.handler.post(new GattTwelveIntTask(this, n, n2, n3, n4, n5, n6, n7, n8, n9, n10, n11, n12));
                        } else if (BleUuids.notifyCharacteristicUuid.equals(characteristic.getUuid())) {
                            byte[] b = characteristic.getValue();
                            // The layout is one readUInt16 value at offset 0 followed by two
                            // unsigned bytes, for a total of 4.
                            int n = FeatureGate.readUInt16(b, 0);
                            int n2 = b[2] & 255;
                            int n3 = b[3] & 255;
                            BleGattClient.this.handler.post(new GattThreeIntTask(this, n, n2, n3));
                        } else if (BleUuids.statusCharacteristicUuid.equals(characteristic.getUuid())) {
                            byte[] b = characteristic.getValue();
                            // Byte 0 becomes a flag (any non-zero value is true). Bytes 1 to 11
                            // are passed as signed Java bytes with no masking, so 0xFF arrives as
                            // -1.
                            boolean z = b[0] != 0;
                            byte n = b[1];
                            byte n2 = b[2];
                            byte n3 = b[3];
                            byte n4 = b[4];
                            byte n5 = b[5];
                            byte n6 = b[6];
                            byte n7 = b[7];
                            byte n8 = b[8];
                            byte n9 = b[9];
                            byte n10 = b[10];
                            byte n11 = b[11];
                            // Bytes 1..8 are passed in reverse order
                            BleGattClient.this.handler.post(new GattTwelveArgTask(this, z, n8, n7, n6, n5, n4, n3, n2, n, n9, n10, n11));
                        } else if (BleUuids.commandCharacteristicUuid.equals(characteristic.getUuid())) {
                            byte[] b = characteristic.getValue();
                            // Same flag-then-signed-bytes layout as the status characteristic, but
                            // only bytes 0 to 3 are used.
                            boolean z = b[0] != 0;
                            byte n = b[1];
                            byte n2 = b[2];
                            byte n3 = b[3];
                            BleGattClient.this.handler.post(new GattBooleanIntsTask(this, z, n, n2, n3));
                        } else if (BleUuids.resultCharacteristicUuid.equals(characteristic.getUuid())) {
                            byte[] b = characteristic.getValue();
                            // Byte 0 is the flag and bytes 1 to 8 are passed as signed values in
                            // their stored order, 9 bytes in total.
                            boolean z = b[0] != 0;
                            byte n = b[1];
                            byte n2 = b[2];
                            byte n3 = b[3];
                            byte n4 = b[4];
                            byte n5 = b[5];
                            byte n6 = b[6];
                            byte n7 = b[7];
                            byte n8 = b[8];
                            BleGattClient.this.handler.post(new GattNineArgTask(this, z, n, n2, n3, n4, n5, n6, n7, n8));
                        } else if (BleUuids.errorCharacteristicUuid.equals(characteristic.getUuid())) {
                            // Only the first byte is used, as an unsigned value from 0 to 255.
                            int n = characteristic.getValue()[0] & 255;
                            BleGattClient.this.handler.post(new GattIntTask(this, n, 2));
                        } else if (BleUuids.seatCharacteristicUuid.equals(characteristic.getUuid())) {
                            int n = characteristic.getValue()[0] & 255;
                            BleGattClient.this.handler.post(new IntResultTask(this, n, 1));
                        } else if (BleUuids.batteryUuid.equals(characteristic.getUuid())) {
                            // The status field is updated before the task is posted, so
                            // writeToCharacteristic's Idle check and the task both see the new
                            // value.
                            byte chairStatusByte = characteristic.getValue()[0];
                            BleGattClient.this.chairStatus = chairStatusByte == 0x00 ? ChairStatus.Idle : ChairStatus.Working;
                            BleGattClient.this.handler.post(new GattStateTask(this, 2));
                        }
                    } catch (Exception ex) {
                        // Any exception raised while decoding is reported with the callback's
                        // status, which is GATT_SUCCESS on this path. This includes a value too
                        // short for its layout.
                        ex.printStackTrace();
                        BleGattClient.this.handler.post(new NotifyOwnerFailureTask(this, status, 0));
                    }
                } else if (BleGattClient.this.timeoutTask.expired) {
                } else {
                    // A failed read is reported only while the watchdog has not expired.
                    BleGattClient.this.handler.post(new ScanFailureTask(this, status, 1));
                }
            }

            // writeInProgress is cleared before the listener check, so the next write goes
            // straight to the stack even after disconnect. On success the UUID selects the next
            // step: either a task for the owner, or an acknowledgement to firmwareUuid after
            // registering which chair reply to expect.
            public final void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicWrite(gatt, characteristic, status);
                BleGattClient.this.writeInProgress = false;
                int j = RESERVED_ZERO;
                Log.i("h", "onCharacteristicWrite status=" + BleGattClient.gattStatusName(BleGattClient.this, status) + " char=" + characteristic.getUuid());
                BleGattClient.this.handler.removeCallbacks(BleGattClient.this.timeoutTask);
                if (BleGattClient.this.listener == null) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    try {
                        if (BleUuids.readCharacteristicUuid.equals(characteristic.getUuid())) {
                            // The serial-number write now waits for chair command 1 for up to 10
                            // seconds. The frame written to firmwareUuid is 01 01.
                            BleGattClient.setPendingCallback(BleGattClient.this, 1, 10000L);
                            BleGattClient.writeNotify(BleGattClient.this, (byte) 1);
                            return;
                        }
                        if (BleUuids.statusCharacteristicUuid.equals(characteristic.getUuid())) {
                            BleGattClient.this.handler.post(new GattCommandTask(this, 0));
                            return;
                        }
                        if (BleUuids.commandCharacteristicUuid.equals(characteristic.getUuid())) {
                            BleGattClient.this.handler.post(new GattStateTask(this, 0));
                            return;
                        }
                        if (BleUuids.resultCharacteristicUuid.equals(characteristic.getUuid())) {
                            // A timeout of 0 makes setPendingCallback cancel commandTimeout
                            // without re-posting it, so this wait for command 6 has no deadline.
                            BleGattClient.setPendingCallback(BleGattClient.this, 2, 0L);
                            BleGattClient.writeNotify(BleGattClient.this, (byte) 3);
                            return;
                        }
                        if (BleUuids.sensorCharacteristicUuid.equals(characteristic.getUuid())) {
                            BleGattClient.this.handler.post(new GattEventTask(this, 0));
                            return;
                        }
                        if (BleUuids.configCharacteristicUuid.equals(characteristic.getUuid())) {
                            BleGattClient.this.handler.post(new GattCallbackTask(this, 0));
                            return;
                        }
                        if (BleUuids.modeCharacteristicUuid.equals(characteristic.getUuid())) {
                            // This write waits for command 7. The acknowledgement byte is 2.
                            BleGattClient.setPendingCallback(BleGattClient.this, 3, 10000L);
                            BleGattClient.writeNotify(BleGattClient.this, (byte) 2);
                            return;
                        }
                        if (BleUuids.seatCharacteristicUuid.equals(characteristic.getUuid())) {
                            BleGattClient.this.handler.post(new GattSimpleTask(this, 0));
                            return;
                        }
                        if (BleUuids.massageCharacteristicUuid.equals(characteristic.getUuid())) {
                            BleGattClient.this.handler.post(new GattReadTask(this, 0));
                            return;
                        }
                        if (BleUuids.heatCharacteristicUuid.equals(characteristic.getUuid())) {
                            BleGattClient.this.handler.post(new GattCommandTask(this, 1));
                            return;
                        }
                        if (BleUuids.lumbarCharacteristicUuid.equals(characteristic.getUuid())) {
                            // This write waits for command -56 and echoes the same byte as its
                            // acknowledgement.
                            BleGattClient.setPendingCallback(BleGattClient.this, 4, 10000L);
                            BleGattClient.writeNotify(BleGattClient.this, (byte) -56);
                            return;
                        }
                        if (BleUuids.legCharacteristicUuid.equals(characteristic.getUuid())) {
                            // Both the leg and the foot writes acknowledge with -55. They differ
                            // only in pendingCallback (5 or 6), which is what lets processNotify
                            // route -55 and -54 to different tasks.
                            BleGattClient.setPendingCallback(BleGattClient.this, 5, 10000L);
                            BleGattClient.writeNotify(BleGattClient.this, (byte) -55);
                            return;
                        }
                        if (BleUuids.footCharacteristicUuid.equals(characteristic.getUuid())) {
                            BleGattClient.setPendingCallback(BleGattClient.this, 6, 10000L);
                            BleGattClient.writeNotify(BleGattClient.this, (byte) -55);
                            return;
                        }
                        if (BleUuids.deviceInfoUuid.equals(characteristic.getUuid())) {
                            BleGattClient.setPendingCallback(BleGattClient.this, 7, 10000L);
                            // This write waits for one of -36, -35 or -34. The acknowledgement
                            // byte depends on alternateMode, which the last sendProgramData call
                            // set.
                            int cmdValue = BleGattClient.this.alternateMode ? -34 : -36;
                            BleGattClient.writeNotify(BleGattClient.this, (byte) cmdValue);
                            return;
                        }
                        // Matched by string prefix rather than by a constant. It is reached only
                        // when none of the exact UUIDs checked above matched.
                        if (characteristic.getUuid().toString().toLowerCase().startsWith("94c708")) {
                            BleGattClient.this.handler.post(new GattStateTask(this, 1));
                            return;
                        }
                        // This is the completion of an acknowledgement frame from writeNotify. The
                        // stored pendingCallback is kept, and its 10-second commandTimeout is
                        // restarted from now instead of from when the original write finished.
                        if (BleUuids.firmwareUuid.equals(characteristic.getUuid())) {
                            Log.i("h", "[P9C2] pendingCallback=" + android.support.v4.media.b_2.c(BleGattClient.this.pendingCallback) + " readNotify=" + ReadNotifyLabels.label(BleGattClient.this.readNotify));
                            if (BleGattClient.this.pendingCallback != 0) {
                                BleGattClient.setPendingCallback(BleGattClient.this, BleGattClient.this.pendingCallback, 10000L);
                            }
                            // A non-zero readNotify replaces the awaited reply with 0 but still
                            // arms a 10-second commandTimeout.
                            if (BleGattClient.this.readNotify != 0) {
                                BleGattClient.setPendingCallback(BleGattClient.this, 0, 10000L);
                            }
                            return;
                        }
                        // Writes to any other characteristic end here without informing the owner.
                        return;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // An exception in these branches is reported to the owner with the
                        // callback status, which is GATT_SUCCESS here.
                        BleGattClient.this.handler.post(new NotifyOwnerDefaultTask(this, status, 0));
                        return;
                    }
                }
                // A failed write is reported only while the watchdog has not expired, so a timeout
                // is never followed by a second failure report.
                if (BleGattClient.this.timeoutTask.expired) {
                    return;
                }
                BleGattClient.this.handler.post(new GattIntTask(this, status, 0));
            }

            // Two notifying characteristics are handled here. The battery characteristic refreshes
            // chairStatus, and versionUuid carries a one-byte chair command that drives the
            // acknowledgement exchange.
            public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                super.onCharacteristicChanged(gatt, characteristic);
                int reservedZero = RESERVED_ZERO;
                Log.i("h", "onCharacteristicChanged char=" + characteristic.getUuid());
                if (BleUuids.batteryUuid.equals(characteristic.getUuid())) {
                    byte n = characteristic.getValue()[0];
                    Log.i("h", String.format("[P9C1] notify chairStatus=0x%02x", n & 255));
                    BleGattClient.this.chairStatus = n == 0x00 ? ChairStatus.Idle : ChairStatus.Working;
                    BleGattClient.this.handler.post(new GattCallbackTask(this, 1));
                } else if (BleUuids.versionUuid.equals(characteristic.getUuid())) {
                    byte b = characteristic.getValue()[0];
                    Log.i("h", String.format("[P9C3] notify chairCommand=0x%02x", b & 255));
                    // Command 0 ends a wait tracked by readNotify and releases any command held in
                    // pendingCommand. This keeps the order: the held command is acknowledged and
                    // processed only after the chair reports 0.
                    if (b == 0) {
                        if (BleGattClient.this.readNotify != 0) {
                            BleGattClient.clearPendingCallback(BleGattClient.this);
                            // Only a readNotify of 3 triggers the extra task, and it is delayed
                            // 100 ms after pendingCallback is cleared.
                            if (BleGattClient.this.readNotify == 3) {
                                BleGattClient.this.handler.postDelayed(new GattCommandTask(this, 2), 100);
                            }
                            BleGattClient.this.readNotify = 0;
                            BleGattClient.writeNotify(BleGattClient.this, (byte) 0);
                        }
                        // Replay the command that arrived while the previous one was still being acknowledged
                        byte command = BleGattClient.this.pendingCommand;
                        // notifyCount is reset so the replayed command gets its full three
                        // attempts in processNotify.
                        if (command != 0) {
                            BleGattClient.this.notifyCount = 0;
                            BleGattClient.this.pendingCommand = 0;
                            // A held -7 is acknowledged with 0 at this point, completing the
                            // exchange that began when -7 was echoed back.
                            if (command == -7) {
                                BleGattClient.writeNotify(BleGattClient.this, (byte) 0);
                            }
                            processNotify(command);
                        }
                        return;
                    }
                    // Commands 2, 3, 4, 5 and -37 are processed at once, but only while no reply
                    // is awaited. Arriving during a wait, they are logged as illegal, the wait is
                    // dropped and a task reports it.
                    if (b != 2 && b != 3 && b != 4 && b != 5 && b != -37) {
                        // -33 is acknowledged with 0 and processed at once, without being held.
                        if (b == -33) {
                            BleGattClient.writeNotify(BleGattClient.this, (byte) 0);
                            BleGattClient.this.notifyCount = 0;
                            processNotify(b);
                        } else if (b == -7) {
                            BleGattClient.this.pendingCommand = b;
                            BleGattClient.writeNotify(BleGattClient.this, (byte) -7);
                        } else if (b == -6) {
                            // -6 abandons any awaited reply and goes straight to a task, without
                            // acknowledgement.
                            BleGattClient.clearPendingCallback(BleGattClient.this);
                            BleGattClient.this.handler.post(new GattReadTask(this, 1));
                        } else {
                            // Every other byte, including the replies 1, 6, 7, -56, -55, -54, -36,
                            // -35 and -34 awaited by pendingCallback, is held and acknowledged
                            // with 0. It then reaches processNotify only after the chair's next 0
                            // notification.
                            BleGattClient.this.pendingCommand = b;
                            BleGattClient.writeNotify(BleGattClient.this, (byte) 0);
                        }
                    } else if (BleGattClient.this.pendingCallback == 0) {
                        BleGattClient.this.notifyCount = 0;
                        processNotify(b);
                    } else {
                        Log.i("h", "illegal command=" + (b & 255) + " pendingCallback=" + android.support.v4.media.b_2.c(BleGattClient.this.pendingCallback));
                        BleGattClient.clearPendingCallback(BleGattClient.this);
                        BleGattClient.this.handler.post(new GattSimpleTask(this, 1));
                    }
                }
            }

            // A matched reply clears pendingCallback, which also cancels commandTimeout, and then
            // posts the owner's task 10 ms later. A reply that arrives before its pendingCallback
            // is set is retried 100 ms later: the lambdas call this method again, and the other
            // branches post a task carrying the byte. For example, command 6 with pendingCallback
            // 0 is tried at 0, 100 and 200 ms (counts 1 to 3). The call at 300 ms makes the count
            // 4 and gives up.
            public final void processNotify(byte command) {
                BleGattClient.this.notifyCount++;
                // The fourth attempt posts a task and stops retrying. The count is not reset here,
                // so later calls also stop until a caller resets it.
                if (BleGattClient.this.notifyCount > 3) {
                    BleGattClient.this.handler.post(new GattCommandTask(this, 3));
                    return;
                }
                int reservedZero = RESERVED_ZERO;
                Log.i("h", "processNofity chairCommand=0x" + String.format("%02x", command) + " pendingCallback=" + android.support.v4.media.b_2.c(BleGattClient.this.pendingCallback));
                if (command == 1) {
                    if (BleGattClient.this.pendingCallback == 1) {
                        BleGattClient.clearPendingCallback(BleGattClient.this);
                        BleGattClient.this.handler.postDelayed(new GattReadTask(this, 3), 10);
                    } else {
                        Log.i("h", "  ==============> pendingCallback not registered.");
                        BleGattClient.this.handler.postDelayed(new ByteCommandTask(this, command, 1), 100);
                    }
                } else if (command == 6) {
                    if (BleGattClient.this.pendingCallback == 2) {
                        BleGattClient.clearPendingCallback(BleGattClient.this);
                        BleGattClient.this.handler.postDelayed(new GattCallbackTask(this, 5), 10);
                    } else {
                        Log.i("h", "  ==============> pendingCallback not registered.");
                        BleGattClient.this.handler.postDelayed(() -> processNotify(command), 100);
                    }
                } else if (command == 7) {
                    if (BleGattClient.this.pendingCallback == 3) {
                        BleGattClient.clearPendingCallback(BleGattClient.this);
                        BleGattClient.this.handler.postDelayed(new GattReadTask(this, 5), 10);
                    } else {
                        Log.i("h", "  ==============> pendingCallback not registered.");
                        BleGattClient.this.handler.postDelayed(new ByteEventTask(this, command, 1), 100);
                    }
                } else if (command == -56) {
                    if (BleGattClient.this.pendingCallback != 4) {
                        Log.i("h", "  ==============> pendingCallback not registered.");
                        BleGattClient.this.handler.postDelayed(new ByteCommandTask(this, command, 2), 100);
                    } else {
                        BleGattClient.clearPendingCallback(BleGattClient.this);
                        BleGattClient.this.handler.postDelayed(new GattStateTask(this, 6), 10);
                    }
                } else if (command == -55) {
                    // -55 and -54 are each accepted for two different waits, the leg write (5) and
                    // the foot write (6). Each combination posts a different task.
                    if (BleGattClient.this.pendingCallback == 5) {
                        BleGattClient.clearPendingCallback(BleGattClient.this);
                        BleGattClient.this.handler.post(new GattCallbackTask(this, 6));
                    } else if (BleGattClient.this.pendingCallback == 6) {
                        BleGattClient.clearPendingCallback(BleGattClient.this);
                        BleGattClient.this.handler.post(new GattStateTask(this, 3));
                    } else {
                        Log.i("h", "  ==============> pendingCallback not registered.");
                        BleGattClient.this.handler.postDelayed(new ByteCommandTask(this, command, 0), 100);
                    }
                } else if (command == -54) {
                    if (BleGattClient.this.pendingCallback == 5) {
                        BleGattClient.clearPendingCallback(BleGattClient.this);
                        BleGattClient.this.handler.post(new GattCallbackTask(this, 3));
                    } else if (BleGattClient.this.pendingCallback == 6) {
                        BleGattClient.clearPendingCallback(BleGattClient.this);
                        BleGattClient.this.handler.post(new GattSimpleTask(this, 2));
                    } else {
                        Log.i("h", "  ==============> pendingCallback not registered.");
                        BleGattClient.this.handler.postDelayed(() -> processNotify(command), 100);
                    }
                } else if (command == -36) {
                    // -36, -35 and -34 are each accepted as the reply to the deviceInfoUuid write
                    // (pendingCallback 7). Which one arrives decides the task.
                    if (BleGattClient.this.pendingCallback == 7) {
                        BleGattClient.clearPendingCallback(BleGattClient.this);
                        BleGattClient.this.handler.post(new GattCommandTask(this, 4));
                    } else {
                        Log.i("h", "  ==============> pendingCallback not registered.");
                        BleGattClient.this.handler.postDelayed(() -> processNotify(command), 100);
                    }
                } else if (command == -35) {
                    if (BleGattClient.this.pendingCallback == 7) {
                        BleGattClient.clearPendingCallback(BleGattClient.this);
                        BleGattClient.this.handler.post(new GattEventTask(this, 2));
                    } else {
                        Log.i("h", "  ==============> pendingCallback not registered.");
                        BleGattClient.this.handler.postDelayed(() -> processNotify(command), 100);
                    }
                } else if (command == -34) {
                    if (BleGattClient.this.pendingCallback == 7) {
                        BleGattClient.clearPendingCallback(BleGattClient.this);
                        BleGattClient.this.handler.post(new GattSimpleTask(this, 3));
                    } else {
                        Log.i("h", "  ==============> pendingCallback not registered.");
                        BleGattClient.this.handler.postDelayed(new ByteEventTask(this, command, 0), 100);
                    }
                } else if (command == -33) {
                    BleGattClient.this.handler.post(new GattStateTask(this, 4));
                } else if (command == 2) {
                    BleGattClient.this.handler.postDelayed(new GattEventTask(this, 3), 10);
                } else if (command == 3) {
                    BleGattClient.this.handler.postDelayed(new GattCallbackTask(this, 4), 10);
                } else if (command == 4) {
                    BleGattClient.this.handler.postDelayed(new GattSimpleTask(this, 4), 10);
                } else if (command == -7) {
                    BleGattClient.this.handler.postDelayed(new GattReadTask(this, 4), 10);
                } else if (command == 5) {
                    BleGattClient.this.handler.postDelayed(new GattCommandTask(this, 5), 10);
                } else if (command == -37) {
                    BleGattClient.this.handler.postDelayed(new GattStateTask(this, 5), 10);
                }
            }

            public final void onReadRemoteRssi(BluetoothGatt bluetoothGatt, int rssi, int status) {
                super.onReadRemoteRssi(bluetoothGatt, rssi, status);
            }

            public final void onDescriptorRead(BluetoothGatt bluetoothGatt, BluetoothGattDescriptor bluetoothGattDescriptor, int status) {
                super.onDescriptorRead(bluetoothGatt, bluetoothGattDescriptor, status);
            }

            // Enabling notifications is a two-step chain. A successful write of the battery
            // descriptor starts registration of versionUuid, and success on that step posts the
            // next task. notifyUuid is compared by reference, so registerNotify must be given the
            // BleUuids constants themselves.
            public final void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                super.onDescriptorWrite(gatt, descriptor, status);
                int x = RESERVED_ZERO;
                Log.i("h", "onDescriptorWrite status=" + BleGattClient.gattStatusName(BleGattClient.this, status) + " descriptor=" + descriptor.getUuid());
                BleGattClient.this.handler.removeCallbacks(BleGattClient.this.timeoutTask);
                if (BleGattClient.this.listener == null) {
                    return;
                }
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    if (BleGattClient.this.notifyUuid == BleUuids.batteryUuid) {
                        BleGattClient.this.primaryNotifySubscribed = true;
                        BleGattClient.registerNotify(BleGattClient.this, BleUuids.versionUuid);
                    } else if (BleGattClient.this.notifyUuid == BleUuids.versionUuid) {
                        BleGattClient.this.secondaryNotifySubscribed = true;
                        BleGattClient.this.handler.post(new GattReadTask(this, 2));
                    }
                } else if (BleGattClient.this.timeoutTask.expired) {
                } else {
                    BleGattClient.this.handler.post(new NotifyOwnerFailureTask(this, status, 1));
                }
            }

            public final void onReliableWriteCompleted(BluetoothGatt bluetoothGatt, int status) {
                super.onReliableWriteCompleted(bluetoothGatt, status);
            }

            public final void onMtuChanged(BluetoothGatt bluetoothGatt, int mtu, int status) {
                super.onMtuChanged(bluetoothGatt, mtu, status);
            }
        };
        this.context = context;
        // The system service name "bluetooth" is the value of Context.BLUETOOTH_SERVICE, which
        // returns the BluetoothManager.
        this.adapter = ((BluetoothManager) context.getSystemService("bluetooth")).getAdapter();
        this.handler = new Handler();
    }

    /**
     * The last slot is reserved for the checksum, and whatever it held is overwritten. The
     * checksum is the XOR of every earlier byte. For example, 01 02 04 ?? becomes 01 02 04 07, so
     * XOR over the whole frame gives 0. An empty array fails on the final store.
     */
    public final void appendChecksum(byte[] data) {
        byte checksum = 0;
        for (int i = 0; i < data.length - 1; i++) {
            checksum ^= data[i];
        }
        data[data.length - 1] = checksum;
    }

    /**
     * Only one commandTimeout is ever pending, because the old one is removed before the new delay
     * is posted. A timeout of 0 or less leaves the wait with no deadline.
     */
    public static void setPendingCallback(BleGattClient controller, int pendingCallback, long timeout) {
        controller.pendingCallback = pendingCallback;
        Log.i("h", "setPendingCallback pendingCallback=" + android.support.v4.media.b_2.c(pendingCallback));
        controller.handler.removeCallbacks(controller.commandTimeout);
        if (timeout > 0L) {
            controller.handler.postDelayed(controller.commandTimeout, timeout);
        }
    }

    /**
     * Clearing the code also cancels its deadline, so a late commandTimeout cannot fire after the
     * reply matched.
     */
    public static void clearPendingCallback(BleGattClient controller) {
        controller.pendingCallback = 0;
        Log.i("h", "clearPendingCallback");
        controller.handler.removeCallbacks(controller.commandTimeout);
    }

    /**
     * The existing link is reused only when gatt is set, the state is Connected and the device is
     * the same object. Otherwise the full close-and-reconnect path in connect runs. When reused,
     * discovery is started again with the watchdog armed, and an exception from the stack falls
     * back to connect.
     */
    public final void reconnect(BluetoothDevice device, ClientListener listener) {
        Log.i("h", "reconnect gatt=" + gatt + " state=" + connectionState);
        if (gatt == null || connectionState != ConnectionState.Connected || gatt.getDevice() != device) {
            connect(device, listener);
        } else {
            this.listener = listener;
            armTimeout();
            try {
                gatt.discoverServices();
            } catch (Exception e) {
                e.printStackTrace();
                connect(device, listener);
            }
        }
    }

    /**
     * The watchdog is removed first, so every exit path either re-arms it or posts a result. The
     * checks then run in order: the Idle gate for sensor and seat writes, a missing gatt, a
     * missing primary service, and finally the busy flag.
     */
    public final void writeToCharacteristic(UUID characteristicUuid, byte[] data) {
        handler.removeCallbacks(timeoutTask);
        // The UUIDs are compared by reference, so only the BleUuids constants themselves are
        // gated.
        if ((characteristicUuid == BleUuids.sensorCharacteristicUuid || characteristicUuid == BleUuids.seatCharacteristicUuid) && chairStatus != ChairStatus.Idle) {
            handler.post(new NotifyLevelThreeTask(this, 1));
            return;
        }

        BluetoothGatt currentGatt = gatt;
        if (currentGatt == null) {
            handler.post(new NotifyErrorOneTask(this, 1));
            return;
        }

        BluetoothGattService service = currentGatt.getService(BleUuids.primaryServiceUuid);
        if (service == null) {
            handler.post(new NotifyErrorTwoTask(this, 1));
            return;
        }

        BluetoothGattCharacteristic characteristic = service.getCharacteristic(characteristicUuid);
        byte[] payload = data;
        characteristic.setValue(payload);
        // A write is already outstanding, so the UUID and payload go to RetryOrCallbackTask on a
        // new single-thread executor. shutdown lets that one task finish and then ends the thread.
        if (writeInProgress) {
            ExecutorService retryExecutor = Executors.newSingleThreadScheduledExecutor();
            retryExecutor.execute(new RetryOrCallbackTask(this, characteristicUuid, payload, 0));
            retryExecutor.shutdown();
        } else {
            // The flag and the watchdog are set before the stack call, because
            // onCharacteristicWrite may run on a binder thread before writeCharacteristic returns.
            writeInProgress = true;
            armTimeout();
            // false means the stack did not queue the write. Both the flag and the watchdog are
            // cleared so the next write is not blocked, and the owner is told through a posted
            // task.
            if (!gatt.writeCharacteristic(characteristic)) {
                Log.w("h", "writeCharacteristic error. budy?");
                writeInProgress = false;
                handler.removeCallbacks(timeoutTask);
                handler.post(new NotifyStateChangeTask(this, 1));
            }
        }
    }

    /**
     * The frame is built from the row at airPosition in sectionAirList. Four hex strings fill
     * bytes 0 to 3 and byte 4 is the checksum. For example "1A" becomes 26. A value above "FF"
     * keeps only its low byte: "1FF" gives 0xFF. The foot write's completion then waits for -55 or
     * -54 with pendingCallback 6.
     */
    public final void writeAirPosition(DistributionCourseData courseData) {
        byte[] buf = new byte[5];
        String[] airValues = (String[]) courseData.sectionAirList.get(courseData.airPosition);
        buf[0] = (byte) Integer.parseInt(airValues[0], 16);
        buf[1] = (byte) Integer.parseInt(airValues[1], 16);
        buf[2] = (byte) Integer.parseInt(airValues[2], 16);
        buf[3] = (byte) Integer.parseInt(airValues[3], 16);
        appendChecksum(buf);
        Log.i("h", "[P5C6] writeDistributionCourseAirData value=0x" + GoogleSignInUtils.toHex(buf) + " air position=" + courseData.airPosition);
        writeToCharacteristic(BleUuids.footCharacteristicUuid, buf);
    }

    /**
     * Seven hex strings from the row at mechaPosition fill bytes 0 to 6 and byte 7 is the
     * checksum. This write goes to the leg characteristic, whose completion waits with
     * pendingCallback 5.
     */
    public final void writeMechaPosition(DistributionCourseData courseData) {
        byte[] buf = new byte[8];
        String[] mechaValues = (String[]) courseData.sectionMechaList.get(courseData.mechaPosition);
        buf[0] = (byte) Integer.parseInt(mechaValues[0], 16);
        buf[1] = (byte) Integer.parseInt(mechaValues[1], 16);
        buf[2] = (byte) Integer.parseInt(mechaValues[2], 16);
        buf[3] = (byte) Integer.parseInt(mechaValues[3], 16);
        buf[4] = (byte) Integer.parseInt(mechaValues[4], 16);
        buf[5] = (byte) Integer.parseInt(mechaValues[5], 16);
        buf[6] = (byte) Integer.parseInt(mechaValues[6], 16);
        appendChecksum(buf);
        Log.i("h", "[P5C5] writeDistributionCourseMechaData value=0x" + GoogleSignInUtils.toHex(buf) + " mecha position=" + courseData.mechaPosition);
        writeToCharacteristic(BleUuids.legCharacteristicUuid, buf);
    }

    /**
     * The checksum of a single byte is that byte, so every acknowledgement frame is the value
     * twice. For example, 1 gives 01 01 and -56 gives C8 C8. It travels through
     * writeToCharacteristic, so a busy link defers it, and its completion lands in the
     * firmwareUuid branch of onCharacteristicWrite.
     */
    public static void writeNotify(BleGattClient controller, byte value) {
        byte[] data = new byte[2];
        data[0] = value;
        controller.appendChecksum(data);
        Log.i("h", "[P9C2] writeNotify value=0x" + GoogleSignInUtils.toHex(data));
        controller.writeToCharacteristic(BleUuids.firmwareUuid, data);
    }

    /**
     * Each missing piece (gatt, primary service, characteristic or CCC descriptor) stops the
     * chain. The last three post a distinct task. notifyUuid is stored and the watchdog armed just
     * before writeDescriptor, so onDescriptorWrite knows which step finished.
     */
    public static void registerNotify(BleGattClient controller, UUID characteristicUuid) {
        if (controller.gatt == null) {
            Log.w("h", "registerNotify gatt is null. diconnected?");
            return;
        }
        controller.handler.removeCallbacks(controller.timeoutTask);
        BluetoothGattService service = controller.gatt.getService(BleUuids.primaryServiceUuid);
        if (service == null) {
            controller.handler.post(new NotifyLevelThreeTask(controller, 0));
            return;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(characteristicUuid);
        if (characteristic == null) {
            controller.handler.post(new NotifyErrorOneTask(controller, 0));
            return;
        }
        // Local delivery is switched on before the descriptor write, so notifications that arrive
        // right after the chair accepts the descriptor are not lost.
        controller.gatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(BleUuids.clientConfigDescriptorUuid);
        if (descriptor == null) {
            controller.handler.post(new NotifyErrorTwoTask(controller, 0));
            return;
        }
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        controller.notifyUuid = characteristicUuid;
        controller.armTimeout();
        controller.gatt.writeDescriptor(descriptor);
    }


    /**
     * programData has the form "header,hex". The header is stored as 16-bit little-endian in bytes
     * 0 and 1, the data bytes follow from byte 2, and byte 18 holds the checksum. For example
     * "0102,A0B1" gives 02 01 A0 B1, then zeros, then the checksum. Data fills bytes 2 to 17, so
     * up to 32 hex characters fit. block is only logged, and alternateMode is set even when the
     * hex is rejected.
     */
    public final void sendProgramData(boolean alternate, int block, String programData) {
        alternateMode = alternate;
        byte[] buf = new byte[19];
        String[] parts = programData.split(",");
        int header = Integer.parseInt(parts[0], 16);
        String hex = parts[1];
        int length = hex.length();
        // An odd hex length is rejected with IllegalArgumentException after the header has already
        // been parsed, and nothing is written.
        if (length % 2 == 0) {
            byte[] bytes = new byte[(length / 2)];
            int pos = 0;
            while (pos < length) {
                int next = pos + 2;
                bytes[pos / 2] = (byte) Integer.parseInt(hex.substring(pos, next), 16);
                pos = next;
            }
            // The mask 65280 (0xFF00) keeps the high byte of the header before the shift, and 255
            // keeps the low byte.
            buf[1] = (byte) ((65280 & header) >> 8);
            buf[0] = (byte) (header & 255);
            System.arraycopy(bytes, 0, buf, 2, bytes.length);
            appendChecksum(buf);
            Log.i("h", "[P8CX] writeProgramData block=" + block + " value=0x" + GoogleSignInUtils.toHex(buf));
            writeToCharacteristic(BleUuids.serviceUuids[0], buf);
            return;
        }
        throw new IllegalArgumentException("Hex string has odd number of characters");
    }

    /**
     * Turns a GATT status code into its constant name for logging. Any code not listed becomes
     * "UNKNOWN(n)". For example, 133 gives "UNKNOWN(133)" and 143 gives
     * "GATT_CONNECTION_CONGESTED".
     */
    public static String gattStatusName(BleGattClient controller, int status) {
        String name;
        String insufficientEncryption = "GATT_INSUFFICIENT_ENCRYPTION";
        if (status == 0) {
            name = "GATT_SUCCESS";
        } else if (status == 2) {
            name = "GATT_READ_NOT_PERMITTED";
        } else if (status == 3) {
            name = "GATT_WRITE_NOT_PERMITTED";
        } else if (status == 5) {
            name = "GATT_INSUFFICIENT_AUTHENTICATION";
        } else if (status == 6) {
            name = "GATT_REQUEST_NOT_SUPPORTED";
        } else if (status == 7) {
            name = "GATT_INVALID_OFFSET";
        } else if (status == 13) {
            name = "GATT_INVALID_ATTRIBUTE_LENGTH";
        } else if (status == 15) {
            name = insufficientEncryption;
        } else if (status == 257) {
            name = "GATT_FAILURE";
        } else if (status != 143) {
            name = "UNKNOWN(" + status + ")";
        } else {
            name = "GATT_CONNECTION_CONGESTED";
        }
        return name;
    }

    public final void startUserDataTransfer(DefaultCustomizeData userData) {
        byte[] buf = new byte[13];
        if (userData != null) {
            buf[0] = 1;
            buf[1] = (byte) userData.getBackLine8();
            buf[2] = (byte) userData.getBackLine7();
            buf[3] = (byte) userData.getBackLine6();
            buf[4] = (byte) userData.getBackLine5();
            buf[5] = (byte) userData.getBackLine4();
            buf[6] = (byte) userData.getBackLine3();
            buf[7] = (byte) userData.getBackLine2();
            buf[8] = (byte) userData.getBackLine1();
            buf[9] = (byte) userData.getShoulderPositionHeight();
            buf[10] = (byte) userData.getShoulderPositionFront();
            buf[11] = (byte) userData.getWaistPosition();
        }
        appendChecksum(buf);
        Log.i("h", "[P2C1] writeUserData1 value=0x" + GoogleSignInUtils.toHex(buf));
        writeToCharacteristic(BleUuids.statusCharacteristicUuid, buf);
    }

    /**
     * The 5-byte frame is a flag of 1, then reclining, ottoman height and ottoman length, then the
     * checksum. Null data sends all zeros.
     */
    public final void writeUserData1(DefaultCustomizeData userData) {
        byte[] buf = new byte[5];
        if (userData != null) {
            buf[0] = 1;
            buf[1] = (byte) userData.getRecliningInclination();
            buf[2] = (byte) userData.getOttomanHeight();
            buf[3] = (byte) userData.getOttomanLength();
        }
        appendChecksum(buf);
        Log.i("h", "[P2C2] writeUserData2 value=0x" + GoogleSignInUtils.toHex(buf));
        writeToCharacteristic(BleUuids.commandCharacteristicUuid, buf);
    }

    /**
     * The 10-byte frame is a flag of 1, eight air values from shoulder to ankle, and the checksum.
     * Its completion waits for command 6 with no deadline.
     */
    public final void writeUserData2(DefaultCustomizeData userData) {
        byte[] buf = new byte[10];
        if (userData != null) {
            buf[0] = 1;
            buf[1] = (byte) userData.getAirShoulder();
            buf[2] = (byte) userData.getAirArm();
            buf[3] = (byte) userData.getAirWaist();
            buf[4] = (byte) userData.getAirWaistSide();
            buf[5] = (byte) userData.getAirButtocks();
            buf[6] = (byte) userData.getAirThigh();
            buf[7] = (byte) userData.getAirCalves();
            buf[8] = (byte) userData.getAirAnkle();
        }
        appendChecksum(buf);
        Log.i("h", "[P2C3] writeUserData3 value=0x" + GoogleSignInUtils.toHex(buf));
        writeToCharacteristic(BleUuids.resultCharacteristicUuid, buf);
    }

    /**
     * State from any earlier link is reset, and the watchdog is armed before connectGatt, so a
     * connection that never reports connected trips it. onConnectionStateChange removes it once
     * the link is up.
     */
    public static void openGatt(BleGattClient controller, ClientListener listener, BluetoothDevice device) {
        controller.connectionState = ConnectionState.Disconnected;
        controller.writeInProgress = false;
        controller.listener = listener;
        controller.armTimeout();

        // Conecta sempre em autoConnect=false, TRANSPORT_LE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            controller.gatt = device.connectGatt(controller.context, false, controller.gattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            controller.gatt = device.connectGatt(controller.context, false, controller.gattCallback);
        }
    }

    /**
     * The old link is torn down and the new one is opened after a delay: 3000 ms when a previous
     * gatt existed, 0 otherwise. The finally block clears gatt and both subscription flags even
     * when disconnect or close throws, and that exception is discarded.
     */
    public final void connect(BluetoothDevice device, ClientListener listener) {
        Log.i("h", "connect device=" + device + " gatt=" + gatt);
        adapter.cancelDiscovery();
        handler.removeCallbacks(timeoutTask);
        int delay = 0;
        try {
            BluetoothGatt currentGatt = gatt;
            if (currentGatt != null) {
                currentGatt.disconnect();
                gatt.close();
                delay = 3000;
            } else {
                delay = 0;
            }
        } catch (Exception ex) {
        } finally {
            gatt = null;
            primaryNotifySubscribed = false;
            secondaryNotifySubscribed = false;
        }
        handler.postDelayed(new DelayedConnectTask(this, listener, device, 2), delay);
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending task on the handler, including
     * commandTimeout, retries and a delayed connect. The GATT link itself stays open, and clearing
     * listener makes isConnected false and silences later callbacks.
     */
    public final void disconnect() {
        Log.i("h", "disconnect");
        this.handler.removeCallbacks(this.timeoutTask);
        this.handler.removeCallbacksAndMessages(null);
        this.listener = null;
    }

    /**
     * The result depends on listener rather than connectionState, so it reports a session owner,
     * not link state.
     */
    public final boolean isConnected() {
        return this.listener != null;
    }

    /**
     * This follows the same preconditions as writeToCharacteristic but has no busy flag and no
     * Idle gate. Each failure posts its own task, and the watchdog is removed again when the stack
     * refuses the read.
     */
    public final void readCharacteristic(UUID characteristicUuid) {
        handler.removeCallbacks(timeoutTask);

        BluetoothGatt currentGatt = gatt;
        if (currentGatt == null) {
            handler.post(new NotifyErrorOneTask(this, 1));
            return;
        }

        BluetoothGattService service = currentGatt.getService(BleUuids.primaryServiceUuid);
        if (service == null) {
            handler.post(new NotifyStateChangeTask(this, 0));
            return;
        }

        BluetoothGattCharacteristic characteristic = service.getCharacteristic(characteristicUuid);
        armTimeout();

        if (!gatt.readCharacteristic(characteristic)) {
            Log.w("h", "readCharacteristic error. budy?");
            handler.removeCallbacks(timeoutTask);
            handler.post(new NotifyLevelFiveTask(this, 0));
        }
    }

    /**
     * The result arrives through the seat branch of onCharacteristicRead as a single unsigned
     * byte.
     */
    public final void finishUserData() {
        Log.i("h", "[P5C1] readDistributionCourseId");
        readCharacteristic(BleUuids.seatCharacteristicUuid);
    }

    /**
     * This does everything disconnect does and also closes the link. The finally block makes sure
     * gatt and the subscription flags are cleared even if closing throws.
     */
    public final void cancelTransfer() {
        Log.i("h", "cancelTransfer");
        this.handler.removeCallbacks(this.timeoutTask);
        this.handler.removeCallbacksAndMessages(null);
        this.listener = null;
        try {
            if (this.gatt != null) {
                this.gatt.disconnect();
                this.gatt.close();
            }
        } catch (Exception ex) {
        } finally {
            this.gatt = null;
            this.primaryNotifySubscribed = false;
            this.secondaryNotifySubscribed = false;
        }
    }

    /**
     * Reset expired before posting so callbacks treat the new operation as live. Earlier posts are
     * not removed here. writeToCharacteristic, readCharacteristic and registerNotify remove them
     * first. Without that, an older deadline would stay queued.
     */
    public final void armTimeout() {
        this.timeoutTask.expired = false;
        handler.postDelayed(this.timeoutTask, 10000);
    }

    public final void startScan(NoOpListener noOpListener) throws ChairException {
        this.scanListener = noOpListener;
        // getBluetoothLeScanner returns null when Bluetooth is off. That case is reported as
        // ChairException(1) before the scanning flag is set.
        this.scanner = adapter.getBluetoothLeScanner();
        if (this.scanner == null) {
            throw new ChairException(1);
        }
        // The filter list is empty, so every advertisement is delivered and onScanResult does the
        // service filtering. Balanced mode trades latency for power.
        List<ScanFilter> filters = new ArrayList<>();
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_BALANCED).build();
        Log.i("h", "startScan start");
        this.scanner.startScan(filters, settings, this.scanCallback);
        this.scanning = true;
    }

    /**
     * Does nothing when no scan was started. An exception from the stack is printed and ignored so
     * the references are still cleared.
     */
    public final void stopScan() {
        if (this.scanner != null) {
            Log.i("h", "stopScan start");
            this.scanning = false;
            try {
                this.scanner.stopScan(this.scanCallback);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            this.scanner = null;
            this.scanListener = null;
        }
    }

    /**
     * Only the low 8 bits of id are sent. For example 300 becomes 0x2C and the frame is 2C 2C. The
     * seat characteristic is gated, so the write is refused unless the chair is Idle.
     */
    public final void sendDistributionCourseId(int id) {
        byte[] buf = new byte[2];
        buf[0] = (byte) (id);
        appendChecksum(buf);
        Log.i("h", "[P5C1] writeDistributionCourseId value=0x" + GoogleSignInUtils.toHex(buf));
        writeToCharacteristic(BleUuids.seatCharacteristicUuid, buf);
    }

    /**
     * The serial number is written as little-endian bytes 0 to 3 with the checksum in byte 4. For
     * example 0x01020304 gives 04 03 02 01 04. The long mask keeps the top byte for negative
     * values. Completion waits up to 10 seconds for chair command 1.
     */
    public final void writeSerialNumber(int serialNumber) {
        byte[] buf = new byte[5];
        buf[3] = (byte) ((serialNumber & 4278190080L) >> 24);
        buf[2] = (byte) ((serialNumber & 16711680) >> 16);
        buf[1] = (byte) ((serialNumber & 65280) >> 8);
        buf[0] = (byte) (serialNumber & 255);
        appendChecksum(buf);
        Log.i("h", "[P1C1] writeSerialNumber value=0x" + GoogleSignInUtils.toHex(buf));
        writeToCharacteristic(BleUuids.readCharacteristicUuid, buf);
    }

    /**
     * The layout is the same as in startUserDataTransfer, but the frame goes to the config
     * characteristic, whose completion posts a task directly.
     */
    public final void writeCustomizeData(DefaultCustomizeData userData) {
        byte[] buf = new byte[13];
        if (userData != null) {
            buf[0] = 1;
            buf[1] = (byte) userData.getBackLine8();
            buf[2] = (byte) userData.getBackLine7();
            buf[3] = (byte) userData.getBackLine6();
            buf[4] = (byte) userData.getBackLine5();
            buf[5] = (byte) userData.getBackLine4();
            buf[6] = (byte) userData.getBackLine3();
            buf[7] = (byte) userData.getBackLine2();
            buf[8] = (byte) userData.getBackLine1();
            buf[9] = (byte) userData.getShoulderPositionHeight();
            buf[10] = (byte) userData.getShoulderPositionFront();
            buf[11] = (byte) userData.getWaistPosition();
        }
        appendChecksum(buf);
        Log.i("h", "[P4C2] writeStartCourseCustomizeData1 value=0x" + GoogleSignInUtils.toHex(buf));
        writeToCharacteristic(BleUuids.configCharacteristicUuid, buf);
    }

    /**
     * The layout is the same air frame as writeUserData2, but it goes to the mode characteristic.
     * Completion acknowledges with 2 and waits up to 10 seconds for command 7.
     */
    public final void writeCustomizeConfigs(DefaultCustomizeData userData) {
        byte[] buf = new byte[10];
        if (userData != null) {
            buf[0] = 1;
            buf[1] = (byte) userData.getAirShoulder();
            buf[2] = (byte) userData.getAirArm();
            buf[3] = (byte) userData.getAirWaist();
            buf[4] = (byte) userData.getAirWaistSide();
            buf[5] = (byte) userData.getAirButtocks();
            buf[6] = (byte) userData.getAirThigh();
            buf[7] = (byte) userData.getAirCalves();
            buf[8] = (byte) userData.getAirAnkle();
        }
        appendChecksum(buf);
        Log.i("h", "[P4C3] writeStartCourseCustomizeData2 value=0x" + GoogleSignInUtils.toHex(buf));
        writeToCharacteristic(BleUuids.modeCharacteristicUuid, buf);
    }

    /**
     * Only the low 8 bits of id are sent. The sensor characteristic is gated on the chair being
     * Idle, and a completed write posts a task without awaiting a chair reply.
     */
    public final void writeChairCourseId(int id) {
        byte[] buf = new byte[2];
        buf[0] = (byte) (id);
        appendChecksum(buf);
        Log.i("h", "[P4C1] writeStartCourseId value=0x" + GoogleSignInUtils.toHex(buf));
        writeToCharacteristic(BleUuids.sensorCharacteristicUuid, buf);
    }


}
