package chair.ble;

import chair.ble.BleGattClient.GattCallbackAdapter;

/**
 * Both opcodes run the same owner.processNotify(command), so opcode has no effect on what this task
 * does.
 */
public final class ByteEventTask implements Runnable {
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
            default: {
                this.owner.processNotify(this.command);
                break;
            }
        }
    }

    public ByteEventTask(GattCallbackAdapter owner, byte command, int opcode) {
        this.opcode = opcode;
        this.owner = owner;
        this.command = command;
    }
}
