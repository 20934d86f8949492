/*
 * Runs one action against owner.client, chosen by opcode: plain listener callbacks, error routing,
 * a battery read or a notify fan-out. Any opcode outside 0 to 4, negative ones included, falls to
 * the default branch. Only opcodes 1 and 4 can reach connectionListener.
 */
package chair.ble;

import android.util.Log;

import chair.ble.BleGattClient.GattCallbackAdapter;

/**
 * Runs one callback or read chosen by opcode. Opcodes 5 and above all end in postHistoryCourses.
 */
public final class GattReadTask implements Runnable {
    public final int opcode;
    public final GattCallbackAdapter owner;

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0: {
                // Opcode 0 has no null check on listener, so it expects listener to be set and
                // otherwise throws NullPointerException.
                this.owner.client.listener.writeActuatorSettings();
                break;
            }
            case 1: {
                // Uses the same error-6 routing as GattSimpleTask case 1: listener first, and
                // onError only as the fallback.
                BleGattClient cli = this.owner.client;
                BleGattClient.ClientListener lis = cli.listener;
                if (lis != null) { lis.onError(new ChairException(6)); }
                else {
                    BleGattClient.ChairConnectionListener cc = cli.connectionListener;
                    if (cc != null) {
                        new ChairException(6);
                        cc.onError();
                    }
                }
                break;
            }
            case 2: {
                // Unlike GattCallbackTask opcode 2, this read of batteryUuid does not check
                // primaryNotifySubscribed or secondaryNotifySubscribed; it logs and reads every
                // time it runs.
                BleGattClient cli = this.owner.client;
                Log.i("h", "[P9C1] readChairState");
                cli.readCharacteristic(BleUuids.batteryUuid);
                break;
            }
            case 3: {
                // Opcode 3 and the default branch reach listener only; with listener null they do
                // nothing.
                BleGattClient.ClientListener lis = this.owner.client.listener;
                if (lis != null) { lis.onWroteSerialNumber(); }
                break;
            }
            case 4: {
                // onNotifyCancel goes to each listener that is set, independently.
                BleGattClient.ClientListener lis = owner.client.listener;
                if (lis != null) { lis.onNotifyCancel(); }
                BleGattClient.ChairConnectionListener cc = owner.client.connectionListener;
                if (cc != null) { cc.onNotifyCancel(); }
                break;
            }
            default: {
                BleGattClient.ClientListener lis = this.owner.client.listener;
                if (lis != null) { lis.postHistoryCourses(); }
                break;
            }
        }
    }

    public GattReadTask(GattCallbackAdapter owner, int opcode) {
        this.opcode = opcode;
        this.owner = owner;
    }
}
