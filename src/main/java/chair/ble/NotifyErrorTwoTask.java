package chair.ble;

/**
 * Runnable that always sends code 2 to the owner's listener, whatever variant holds.
 */
public final class NotifyErrorTwoTask implements Runnable {

    // Selects the branch in run(); every branch does the same here.
    public final int variant;
    public final BleGattClient owner;

    public NotifyErrorTwoTask(BleGattClient owner, int variant) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public void run() {
        // The listener is read once, and nothing is reported when it is null. owner itself must
        // not be null.
        BleGattClient.ClientListener listener = owner.listener;
        if(listener != null) {
            listener.onError(new ChairException(2));
        }

    }
}
