package chair.ble;

import chair.ble.BleGattClient.GattCallbackAdapter;

/**
 * Runs one listener callback chosen by opcode. Opcodes 6 and above all end in onGattIdle.
 */
public final class GattStateTask implements Runnable {
    public final int opcode;
    public final GattCallbackAdapter owner;

    @Override
    public final void run() {
        switch (this.opcode) {
            // Cases 0 and 1 call listener without a null check, so they need a listener to be set
            // when they run. The other cases do nothing when it is null.
            case 0: {
                this.owner.client.listener.onScanStart();
                break;
            }
            case 1: {
                BleGattClient cli = this.owner.client;
                // connected decides which of the two callbacks runs. Exactly one of them is
                // called.
                if (cli.connected) { cli.listener.onConnectionRestored(); break; }
                cli.listener.onConnecting();
                break;
            }
            case 2: {
                BleGattClient.ClientListener lis = owner.client.listener;
                if (lis != null) {
                    lis.onGattReady();
                    break;
                }
                break;
            }
            case 3: {
                BleGattClient.ClientListener lis = owner.client.listener;
                if (lis != null) {
                    lis.onGattLost();
                    break;
                }
                break;
            }
            case 4: {
                BleGattClient.ClientListener lis = owner.client.listener;
                if (lis != null) {
                    lis.onGattSuspend();
                    break;
                }
                break;
            }
            case 5: {
                BleGattClient.ClientListener lis = owner.client.listener;
                if (lis != null) {
                    lis.onGattRestart();
                    break;
                }
                break;
            }
            default: {
                BleGattClient.ClientListener lis = owner.client.listener;
                if (lis != null) { lis.onGattIdle(); }
                break;
            }
        }
    }

    public GattStateTask(GattCallbackAdapter owner, int opcode) {
        this.opcode = opcode;
        this.owner = owner;
    }
}
