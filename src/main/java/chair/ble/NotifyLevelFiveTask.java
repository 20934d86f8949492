package chair.ble;

/**
 * Runnable that sends code 5 to the owner's listener, the same code as the no-argument
 * ChairException.
 */
public final class NotifyLevelFiveTask implements Runnable {

    // Selects the branch in run(); every branch does the same here.
    public final int variant;
    public final BleGattClient owner;

    public NotifyLevelFiveTask(BleGattClient owner, int variant) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public void run() {
        // A missing listener means nothing is reported. There is no queueing or retry.
        BleGattClient.ClientListener listener = owner.listener;
        if(listener != null) {
            listener.onError(new ChairException(5));
        }

    }
}
