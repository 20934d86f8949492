/*
 * Delivers a read result of one boolean and eight ints to listener and then connectionListener,
 * each only if set, with the values in the same order to both. If either received it, readNotify
 * becomes 3 and writeNotify is called with byte 6, the same pattern GattBooleanIntsTask follows
 * with 2 and 5.
 */
package chair.ble;

import chair.ble.BleGattClient.GattCallbackAdapter;

public final class GattNineArgTask implements Runnable {
    public final GattCallbackAdapter owner;
    public final boolean enabled;
    public final int value1;
    public final int value2;
    public final int value3;
    public final int value4;
    public final int value5;
    public final int value6;
    public final int value7;
    public final int value8;

    @Override
    public final void run() {
        // Tracks whether any listener was called; with both null the task ends without changing
        // readNotify.
        boolean fired = false;
        BleGattClient.ClientListener lis = this.owner.client.listener;
        if (lis != null) {
            lis.onReadUserData3(this.enabled, this.value1, this.value2, this.value3, this.value4, this.value5, this.value6, this.value7, this.value8);
            fired = true;
        }
        BleGattClient.ChairConnectionListener cc = this.owner.client.connectionListener;
        // The second listener is called even when the first was, so with both set each gets the
        // full nine values.
        if (cc != null) {
            cc.onReadUserData3(this.enabled, this.value1, this.value2, this.value3, this.value4, this.value5, this.value6, this.value7, this.value8);
            fired = true;
        }
        if (fired) {
            this.owner.client.readNotify = 3;
            BleGattClient.writeNotify(this.owner.client, (byte)6);
        }
    }

    public GattNineArgTask(GattCallbackAdapter owner, boolean enabled, int value1, int value2, int value3, int value4, int value5, int value6, int value7, int value8) {
        this.owner = owner;
        this.enabled = enabled;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.value5 = value5;
        this.value6 = value6;
        this.value7 = value7;
        this.value8 = value8;
    }
}
