package app.tasks;

import android.bluetooth.BluetoothDevice;

import chair.ble.BleGattClient;

/**
 * Opens the GATT link that BleGattClient.connect scheduled, once the old link has had time to
 * close.
 */
public final class DelayedConnectTask implements Runnable {
    public final BleGattClient client;
    public final BleGattClient.ClientListener listener;
    public final BluetoothDevice device;
    public final int kind;

    public DelayedConnectTask(BleGattClient client, BleGattClient.ClientListener listener, BluetoothDevice device, int kind) {
        this.client = client;
        this.listener = listener;
        this.device = device;
        this.kind = kind;
    }

    @Override
    public final void run() {
        BleGattClient.openGatt(this.client, this.listener, this.device);
    }
}
