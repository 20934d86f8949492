/*
 * Holds a GattCallbackAdapter and one command byte so that processNotify can run later as a
 * Runnable, on whatever thread executes it. All three fields are final and set once by the
 * constructor, so the byte delivered is the one captured at construction.
 */
package chair.ble;

import chair.ble.BleGattClient.GattCallbackAdapter;

/**
 * Every opcode ends in the same owner.processNotify(command), so opcode does not change the behaviour
 * of this task.
 */
public final class ByteCommandTask implements Runnable {
    public final int opcode;
    public final GattCallbackAdapter owner;
    public final byte command;

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0: {
                this.owner.processNotify(this.command);
                break;
            }
            case 1: {
                this.owner.processNotify(this.command);
                break;
            }
            default: {
                this.owner.processNotify(this.command);
                break;
            }
        }
    }

    public ByteCommandTask(GattCallbackAdapter owner, byte command, int opcode) {
        this.opcode = opcode;
        this.owner = owner;
        this.command = command;
    }
}
