package app.callbacks;

import chair.ble.BleGattClient;

/**
 * Delivers an int the chair reported. Kind 1: the distribution course id read from the chair,
 * to the listener of the GATT callback's client.
 */
public final class IntResultTask implements Runnable {
    public final Object target;
    public final int value;
    public final int kind;

    public IntResultTask(Object target, int value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        BleGattClient.ClientListener lis = ((BleGattClient.GattCallbackAdapter) this.target).client.listener;
        if (lis != null) {
            lis.onReadDistributionCourseId(this.value);
        }
    }
}
