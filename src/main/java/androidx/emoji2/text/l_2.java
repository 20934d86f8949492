package androidx.emoji2.text;

import chair.ble.BleGattClient;
import chair.ble.ChairException;

/**
 * Runs one deferred step chosen by kind. Kind 4: an operation or an awaited chair command timed
 * out; the session listener gets ChairException(4), or the connection listener when no session
 * listener is set.
 */
public final class l_2 implements Runnable {
    public final Object target;
    public final int kind;

    public l_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                BleGattClient cli = (BleGattClient) this.target;
                BleGattClient.ClientListener lis = cli.listener;
                if (lis != null) { lis.onError(new ChairException(4)); }
                else if (cli.connectionListener != null) { cli.connectionListener.onError(); }
                break;
            }
        }
    }
}
