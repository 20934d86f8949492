/*
 * Runnable that, when run, reports an error rather than a state: if the owner's listener is set,
 * it gets a ChairException coded 2 for variant 0, else 5.
 */
package chair.ble;

public final class NotifyStateChangeTask implements Runnable {

    public final int variant;
    public final BleGattClient owner;

    public NotifyStateChangeTask(BleGattClient owner, int variant) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public void run() {
        BleGattClient.ClientListener listener = owner.listener;
        if(listener != null) {
            listener.onError(new ChairException(variant == 0 ? 2 : 5));
        }

    }
}
