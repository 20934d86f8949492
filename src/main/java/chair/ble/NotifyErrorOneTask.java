/*
 * Runnable that, when run, passes the owner's listener, if one is set, a ChairException with code
 * 2 when variant is 0 and code 1 otherwise.
 */
package chair.ble;

public final class NotifyErrorOneTask implements Runnable {

    public final int variant;
    public final BleGattClient owner;

    public NotifyErrorOneTask(BleGattClient owner, int variant) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public void run() {
        BleGattClient.ClientListener listener = owner.listener;
        if(listener != null) {
            listener.onError(new ChairException(variant == 0 ? 2 : 1));
        }

    }
}
