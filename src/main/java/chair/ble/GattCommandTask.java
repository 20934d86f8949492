/*
 * Runs one action against owner.client, chosen by opcode. Opcodes 0 to 4 each call a single
 * listener method, and every other opcode, negative ones included, logs and reads
 * errorCharacteristicUuid. Only opcode 3 can reach connectionListener.
 */
package chair.ble;

import android.util.Log;

import chair.ble.BleGattClient.GattCallbackAdapter;

public final class GattCommandTask implements Runnable {
    public final int opcode;
    public final GattCallbackAdapter owner;

    @Override
    public final void run() {
        switch (this.opcode) {
            // Opcodes 0 and 1 call listener with no null check, so they expect listener to be set;
            // a null listener throws NullPointerException here.
            case 0: {
                this.owner.client.listener.onWroteUserData1();
                break;
            }
            case 1: {
                this.owner.client.listener.writeAirSettings();
                break;
            }
            case 2: {
                BleGattClient.ClientListener lis = this.owner.client.listener;
                if (lis != null) { lis.onFinishUserData(); }
                break;
            }
            // Error code 4 goes to listener. connectionListener receives only onError, and only
            // when listener is null.
            case 3: {
                BleGattClient cli = this.owner.client;
                BleGattClient.ClientListener lis = cli.listener;
                if (lis != null) { lis.onError(new ChairException(4)); }
                else {
                    BleGattClient.ChairConnectionListener cc = cli.connectionListener;
                    if (cc != null) {
                        new ChairException(4);
                        cc.onError();
                    }
                }
                break;
            }
            // Opcode 4, like opcode 2, is dropped with no effect when listener is null.
            case 4: {
                BleGattClient.ClientListener lis = this.owner.client.listener;
                if (lis != null) { lis.onRequestProgramData(); }
                break;
            }
            default: {
                // The default branch touches no listener; it only logs and starts a characteristic
                // read through the client.
                BleGattClient cli = this.owner.client;
                Log.i("h", "[P2C4] readHistoryCourseId");
                cli.readCharacteristic(BleUuids.errorCharacteristicUuid);
                break;
            }
        }
    }

    public GattCommandTask(GattCallbackAdapter owner, int opcode) {
        this.opcode = opcode;
        this.owner = owner;
    }
}
