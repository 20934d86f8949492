/*
 * Carries one int to owner.client, with opcode picking the path. Opcode 0 reports a ChairException
 * with no code and ignores value, 1 passes value to listener.onReadSerialNumber, and any other
 * opcode passes it to connectionListener.onCourseStarted. Opcodes 0 and 1 reach only listener.
 */
package chair.ble;

import chair.ble.BleGattClient.GattCallbackAdapter;

public final class GattIntTask implements Runnable {
    public final int opcode;
    public final GattCallbackAdapter owner;
    public final int value;

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0: {
                BleGattClient.ClientListener lis = this.owner.client.listener;
                if (lis != null) {
                    lis.onError(new ChairException());
                    return;
                }
                return;
            }
            case 1: {
                int st = this.value;
                BleGattClient.ClientListener lis = this.owner.client.listener;
                if (lis != null) {
                    lis.onReadSerialNumber(st);
                    return;
                }
                return;
            }
            default: {
                int status = this.value;
                BleGattClient.ChairConnectionListener cc = this.owner.client.connectionListener;
                if (cc != null) { cc.onCourseStarted(status); }
                // Unlike the read-result tasks, this step runs whether or not connectionListener
                // was set. readNotify 4 pairs with byte 7, matching the 1/4, 2/5 and 3/6 pairs
                // used by the sibling tasks.
                this.owner.client.readNotify = 4;
                BleGattClient.writeNotify(this.owner.client, (byte)7);
                break;
            }
        }
    }

    public GattIntTask(GattCallbackAdapter owner, int value, int opcode) {
        this.opcode = opcode;
        this.owner = owner;
        this.value = value;
    }
}
