package chair.ble;

import chair.ble.BleGattClient.GattCallbackAdapter;

/**
 * Runs one client callback chosen by opcode. Opcodes 4 and above all end in onDone.
 */
public final class GattSimpleTask implements Runnable {
    public final int opcode;
    public final GattCallbackAdapter owner;

    @Override
    public final void run() {
        switch (this.opcode) {
            // This case calls listener without a null check, so it needs a listener to be set.
            case 0: {
                this.owner.client.listener.onStopped();
                break;
            }
            case 1: {
                // Error code 6 goes to listener. connectionListener receives only onFailed, and
                // only when listener is null.
                BleGattClient cli = this.owner.client;
                BleGattClient.ClientListener lis = cli.listener;
                if (lis != null) { lis.onError(new ChairException(6)); }
                else {
                    BleGattClient.ChairConnectionListener cc = cli.connectionListener;
                    if (cc != null) {
                        new ChairException(6);
                        cc.onFailed();
                    }
                }
                break;
            }
            case 2: {
                BleGattClient.ClientListener lis = this.owner.client.listener;
                if (lis != null) { lis.onSwitchMode(); }
                break;
            }
            case 3: {
                BleGattClient.ClientListener lis = this.owner.client.listener;
                if (lis != null) { lis.onConnectionRestored(); }
                break;
            }
            default: {
                // onDone goes to each listener that is set, independently.
                BleGattClient.ClientListener lis = owner.client.listener;
                if (lis != null) { lis.onDone(); }
                BleGattClient.ChairConnectionListener cc = owner.client.connectionListener;
                if (cc != null) { cc.onDone(); }
                break;
            }
        }
    }

    public GattSimpleTask(GattCallbackAdapter owner, int opcode) {
        this.opcode = opcode;
        this.owner = owner;
    }
}
