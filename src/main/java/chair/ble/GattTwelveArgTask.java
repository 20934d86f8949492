/*
 * Delivers a read result of one boolean and eleven ints to listener and then connectionListener,
 * each only if set, in the same argument order to both. If at least one received it, readNotify
 * becomes 1 and writeNotify is called with byte 4. The sibling tasks use 2/5, 3/6 and 4/7, so in
 * each shown pair the byte is three above readNotify.
 */
package chair.ble;

import chair.ble.BleGattClient.GattCallbackAdapter;

public final class GattTwelveArgTask implements Runnable {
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
    public final int value9;
    public final int value10;
    public final int value11;

    @Override
    public final void run() {
        // With both listeners null, fired stays false and the client's readNotify and write path
        // are left as they were.
        boolean fired = false;
        BleGattClient.ClientListener lis = this.owner.client.listener;
        if (lis != null) {
            lis.onReadUserData1(this.enabled, this.value1, this.value2, this.value3, this.value4, this.value5, this.value6, this.value7, this.value8, this.value9, this.value10, this.value11);
            fired = true;
        }
        BleGattClient.ChairConnectionListener cc = this.owner.client.connectionListener;
        // connectionListener is called whether or not listener was, so both can receive the same
        // values.
        if (cc != null) {
            cc.onReadUserData1(this.enabled, this.value1, this.value2, this.value3, this.value4, this.value5, this.value6, this.value7, this.value8, this.value9, this.value10, this.value11);
            fired = true;
        }
        if (fired) {
            // state is assigned before writeNotify runs, so the new value is already in place
            // during that call.
            this.owner.client.readNotify = 1;
            BleGattClient.writeNotify(this.owner.client, (byte)4);
        }
    }

    public GattTwelveArgTask(GattCallbackAdapter owner, boolean enabled, int value1, int value2, int value3, int value4, int value5, int value6, int value7, int value8, int value9, int value10, int value11) {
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
        this.value9 = value9;
        this.value10 = value10;
        this.value11 = value11;
    }
}
