/*
 * Runnable that, when run, gives the listener of the adapter's client, if one is set, a
 * ChairException with the default code 5; the listener is looked up at run time, not at
 * construction.
 */
package chair.ble;

public final class NotifyOwnerFailureTask implements Runnable {

    // Selects the branch in run(); every branch does the same here.
    public final int variant;
    public final BleGattClient.GattCallbackAdapter owner;
    public final int code;

    public NotifyOwnerFailureTask(BleGattClient.GattCallbackAdapter adapter, int code, int variant) {
        this.variant = variant;
        this.owner = adapter;
        this.code = code;
    }

    @Override
    public void run() {
        BleGattClient.ClientListener listener = owner.client.listener;
        if(listener != null) {
            listener.onError(new ChairException());
        }

    }
}
