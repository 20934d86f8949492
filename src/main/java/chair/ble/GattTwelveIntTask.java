package chair.ble;

import chair.ble.BleGattClient.GattCallbackAdapter;

/**
 * Delivers the twelve values of device information 1 (model, major and minor of four programs)
 * to listener. Nothing happens when listener is null.
 */
public final class GattTwelveIntTask implements Runnable {
    public final GattCallbackAdapter owner;
    public final int[] values;

    @Override
    public final void run() {
        int[] v = this.values;
        BleGattClient.ClientListener lis = this.owner.client.listener;
        if (lis != null) { lis.onReadDeviceInformation1(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11]); }
    }

    public GattTwelveIntTask(GattCallbackAdapter owner, int value1, int value2, int value3, int value4, int value5, int value6, int value7, int value8, int value9, int value10, int value11, int value12) {
        this.owner = owner;
        this.values = new int[]{value1, value2, value3, value4, value5, value6, value7, value8, value9, value10, value11, value12};
    }
}
