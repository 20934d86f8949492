/*
 * Delivers a read result made of one boolean and three ints to the client's listener and then its
 * connectionListener, each only if set. When at least one of them received it, readNotify becomes
 * 2 and writeNotify is called with byte 5.
 */
package chair.ble;

import chair.ble.BleGattClient.GattCallbackAdapter;

public final class GattBooleanIntsTask implements Runnable {
    public final GattCallbackAdapter owner;
    public final boolean enabled;
    public final int first;
    public final int second;
    public final int third;

    @Override
    public final void run() {
        // Stays false when both listeners are null, and then readNotify and writeNotify are left
        // untouched.
        boolean fired = false;
        BleGattClient.ClientListener lis = this.owner.client.listener;
        if (lis != null) {
            lis.onReadUserData2(this.enabled, this.first, this.second, this.third);
            fired = true;
        }
        BleGattClient.ChairConnectionListener cc = this.owner.client.connectionListener;
        if (cc != null) {
            cc.onReadUserData2(this.enabled, this.first, this.second, this.third);
            fired = true;
        }
        if (fired) {
            this.owner.client.readNotify = 2;
            BleGattClient.writeNotify(this.owner.client, (byte)5);
        }
    }

    public GattBooleanIntsTask(GattCallbackAdapter owner, boolean enabled, int first, int second, int third) {
        this.owner = owner;
        this.enabled = enabled;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
