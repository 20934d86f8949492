package chair.ble;

import chair.ble.BleGattClient.GattCallbackAdapter;

/**
 * Runs one client callback chosen by opcode. Opcodes 3 and above all end in onNotifyUserData1.
 */
public final class GattEventTask implements Runnable {
    public final int opcode;
    public final GattCallbackAdapter owner;

    @Override
    public final void run() {
        switch (this.opcode) {
            // This case calls listener without a null check, so it needs a listener to be set.
            case 0: {
                this.owner.client.listener.onCustomizeDataRequest();
                break;
            }
            case 1: {
                // connectionState is read at run time, and both listeners receive that same value.
                BleGattClient cli = this.owner.client;
                BleGattClient.ClientListener lis = cli.listener;
                if (lis != null) { lis.onConnectionStateChange(cli.connectionState); }
                BleGattClient cli2 = this.owner.client;
                BleGattClient.ChairConnectionListener cc = cli2.connectionListener;
                if (cc != null) { cc.onConnectionStateChange(cli2.connectionState); }
                break;
            }
            case 2: {
                BleGattClient.ClientListener lis = this.owner.client.listener;
                if (lis != null) { lis.onFinishProgramData(); }
                break;
            }
            default: {
                // onNotifyUserData1 goes to each listener that is set, independently.
                BleGattClient.ClientListener lis = owner.client.listener;
                if (lis != null) { lis.onNotifyUserData1(); }
                BleGattClient.ChairConnectionListener cc = owner.client.connectionListener;
                if (cc != null) { cc.onNotifyUserData1(); }
                break;
            }
        }
    }

    public GattEventTask(GattCallbackAdapter owner, int opcode) {
        this.opcode = opcode;
        this.owner = owner;
    }
}
