/*
 * Runs one callback on owner.client's listeners, chosen by opcode. The opcode is fixed at
 * construction, while listener and connectionListener are read each time run executes. Opcodes 0,
 * 2 and 3 reach listener only, opcode 1 routes an error, and every other value, negative ones
 * included, fans out to both listeners.
 */
package chair.ble;

import chair.ble.BleGattClient.GattCallbackAdapter;

/**
 * Runs one client callback chosen by opcode. Opcodes 4 and above all end in onNotifyUserData3.
 */
public final class GattSimpleTask implements Runnable {
    public final int opcode;
    public final GattCallbackAdapter owner;

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0: {
                // No null check here: opcode 0 expects listener to be set and throws
                // NullPointerException otherwise.
                this.owner.client.listener.writeTotalSettings();
                break;
            }
            case 1: {
                // Error code 6 goes to listener. connectionListener receives only onError, and
                // only when listener is null.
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
                // Opcodes 2 and 3 do nothing at all when listener is null; connectionListener is
                // never consulted for them.
                BleGattClient.ClientListener lis = this.owner.client.listener;
                if (lis != null) { lis.onTransferComplete(); }
                break;
            }
            case 3: {
                BleGattClient.ClientListener lis = this.owner.client.listener;
                if (lis != null) { lis.onRequestProgramVerifyData(); }
                break;
            }
            default: {
                // onNotifyUserData3 goes to each listener that is set, independently.
                BleGattClient.ClientListener lis = owner.client.listener;
                // Listener is called before connectionListener; if the first call throws, the
                // second is not reached.
                if (lis != null) { lis.onNotifyUserData3(); }
                BleGattClient.ChairConnectionListener cc = owner.client.connectionListener;
                if (cc != null) { cc.onNotifyUserData3(); }
                break;
            }
        }
    }

    public GattSimpleTask(GattCallbackAdapter owner, int opcode) {
        this.opcode = opcode;
        this.owner = owner;
    }
}
