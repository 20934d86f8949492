/*
 * Runnable that, when run, reaches the client through the adapter's client field and hands that
 * client's listener, if one is set, a ChairException built with the no-arg constructor, so code 5.
 */
package chair.ble;

public final class NotifyOwnerDefaultTask implements Runnable {

    public final int variant;
    public final BleGattClient.GattCallbackAdapter owner;
    public final int code;

    public NotifyOwnerDefaultTask(BleGattClient.GattCallbackAdapter owner, int code, int variant) {
        this.variant = variant;
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void run() {
        // On this path, as in the other variants, a missing listener skips the call.
        if (variant == 0) {
            BleGattClient.ClientListener listener = owner.client.listener;
            if (listener != null) {
                listener.onError(new ChairException());
            }
            return;
        }
        // Any non-zero variant lands here and behaves exactly like the variant 0 branch.
        BleGattClient.ClientListener listener = owner.client.listener;
        if (listener != null) {
            listener.onError(new ChairException());
        }
    }
}
