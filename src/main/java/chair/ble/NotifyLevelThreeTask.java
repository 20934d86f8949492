/*
 * Runnable that, when run, passes the owner's listener, if one is set, a ChairException with code
 * 2 when variant is 0 and code 3 otherwise.
 */
package chair.ble;

public final class NotifyLevelThreeTask implements Runnable {

    public final int variant;
    public final BleGattClient owner;

    public NotifyLevelThreeTask(BleGattClient owner, int variant) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public void run() {
        BleGattClient.ClientListener listener = owner.listener;
        if(listener != null) {
            listener.onError(new ChairException(variant == 0 ? 2 : 3));
        }

    }
}
