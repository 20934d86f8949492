package chair.ble;

import android.util.Log;

import chair.ble.BleGattClient.GattCallbackAdapter;

import java.util.UUID;

/**
 * Runs one client callback chosen by opcode. Opcodes 6 and above all end in writeMechaPosition.
 */
public final class GattCallbackTask implements Runnable {
    public final int opcode;
    public final GattCallbackAdapter owner;

    @Override
    public final void run() {
        switch (this.opcode) {
            // This case calls listener without a null check, so it needs a listener to be set when
            // it runs.
            case 0: {
                this.owner.client.listener.onCustomizeConfigsRequest();
                break;
            }
            case 1: {
                // chairStatus is read when the task runs, not when it was posted, and both
                // listeners see that same value.
                BleGattClient cli = this.owner.client;
                BleGattClient.ClientListener lis = cli.listener;
                if (lis != null) { lis.onStatusChange(cli.chairStatus); }
                BleGattClient cli2 = this.owner.client;
                BleGattClient.ChairConnectionListener cc = cli2.connectionListener;
                if (cc != null) { cc.onStatusChange(cli2.chairStatus); }
                break;
            }
            case 2: {
                // Chooses the next read. When not ready, battery is read through
                // registerNotify. When ready and secure, battery is read through
                // readCharacteristic with a log line. When ready but not secure, version is read
                // through registerNotify.
                BleGattClient cli = this.owner.client;
                UUID chair;
                if (!cli.primaryNotifySubscribed) {
                    chair = BleUuids.batteryUuid;
                } else {
                    if (cli.secondaryNotifySubscribed) {
                        Log.i("h", "[P9C1] readChairState");
                        cli.readCharacteristic(BleUuids.batteryUuid);
                        return;
                    }
                    chair = BleUuids.versionUuid;
                }
                BleGattClient.registerNotify(cli, chair);
                break;
            }
            case 3: {
                BleGattClient.ClientListener lis = owner.client.listener;
                if (lis != null) { lis.writeNextAirPosition(); }
                break;
            }
            // onNotifyUserData2 goes to each listener that is set, independently of the other.
            case 4: {
                BleGattClient.ClientListener lis = owner.client.listener;
                if (lis != null) { lis.onNotifyUserData2(); }
                BleGattClient.ChairConnectionListener cc = owner.client.connectionListener;
                if (cc != null) { cc.onNotifyUserData2(); }
                break;
            }
            case 5: {
                BleGattClient.ClientListener lis = owner.client.listener;
                if (lis != null) { lis.onWroteUserData3(); }
                break;
            }
            default: {
                BleGattClient.ClientListener lis = owner.client.listener;
                if (lis != null) { lis.writeMechaPosition(); }
                break;
            }
        }
    }

    public GattCallbackTask(GattCallbackAdapter owner, int opcode) {
        this.opcode = opcode;
        this.owner = owner;
    }
}
