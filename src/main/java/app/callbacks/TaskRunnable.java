package app.callbacks;

import android.bluetooth.BluetoothGatt;

import chair.ble.BleGattClient;

/**
 * Runs one deferred step chosen by kind. Kind 4: a second after the link comes up, starts service
 * discovery on that link under the client's 10 s watchdog.
 */
public final class TaskRunnable implements Runnable {
    public final Object target;
    public final Object argument;
    public final int kind;

    public TaskRunnable(Object target, Object argument, int kind) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public final void run() {
        BleGattClient client = ((BleGattClient.GattCallbackAdapter) this.target).client;
        client.armTimeout();
        ((BluetoothGatt) this.argument).discoverServices();
    }
}
