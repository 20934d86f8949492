/*
 * Dispatches one callback to owner.client.listener by opcode; connectionListener is never used
 * here. Opcodes 0 and 1 require listener to be set, while opcodes 2 to 5 and the default branch
 * skip silently when it is null. Any opcode outside 0 to 5, negative ones included, calls
 * writeNextPosition.
 */
package chair.ble;

import chair.ble.BleGattClient.GattCallbackAdapter;

/**
 * Runs one listener callback chosen by opcode. Opcodes 6 and above all end in writeNextPosition.
 */
public final class GattStateTask implements Runnable {
    public final int opcode;
    public final GattCallbackAdapter owner;

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0: {
                // Throws NullPointerException if listener is null when the task runs.
                this.owner.client.listener.onWroteUserData2();
                break;
            }
            case 1: {
                // alternateMode is read at run time: when true the listener gets
                // onRequestProgramVerifyData, otherwise onRequestProgramData, never both. Neither
                // call checks listener for null.
                BleGattClient cli = this.owner.client;
                if (cli.alternateMode) { cli.listener.onRequestProgramVerifyData(); break; }
                cli.listener.onRequestProgramData();
                break;
            }
            case 2: {
                // Here and in cases 3 to 5, the inner break and the outer break lead to the same
                // place, so a null listener simply ends the task.
                BleGattClient.ClientListener lis = owner.client.listener;
                if (lis != null) {
                    lis.onServicesDiscovered();
                    break;
                }
                break;
            }
            case 3: {
                BleGattClient.ClientListener lis = owner.client.listener;
                if (lis != null) {
                    lis.writeAirPosition();
                    break;
                }
                break;
            }
            case 4: {
                BleGattClient.ClientListener lis = owner.client.listener;
                if (lis != null) {
                    lis.onFinishProgramVerifyData();
                    break;
                }
                break;
            }
            case 5: {
                BleGattClient.ClientListener lis = owner.client.listener;
                if (lis != null) {
                    lis.onNotifyProgramDownload();
                    break;
                }
                break;
            }
            default: {
                BleGattClient.ClientListener lis = owner.client.listener;
                if (lis != null) { lis.writeNextPosition(); }
                break;
            }
        }
    }

    public GattStateTask(GattCallbackAdapter owner, int opcode) {
        this.opcode = opcode;
        this.owner = owner;
    }
}
