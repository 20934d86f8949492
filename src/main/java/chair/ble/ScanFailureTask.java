/*
 * Reports a failure whose kind depends on opcode, which also decides how the untyped owner is
 * cast. Opcode 0 treats it as a ScanCallbackAdapter and only logs the scan error code. Any other
 * opcode treats it as a GattCallbackAdapter and raises a ChairException with no code.
 */
package chair.ble;

import android.util.Log;

import chair.ble.BleGattClient.GattCallbackAdapter;
import chair.ble.BleGattClient.ScanCallbackAdapter;

public final class ScanFailureTask implements Runnable {
    public final int opcode;
    public final Object owner;
    public final int errorCode;

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0: {
                ScanCallbackAdapter adapter = (ScanCallbackAdapter)this.owner;
                int code = this.errorCode;
                // The error code is logged only while the client still has a scanner; no listener
                // is told of a scan failure.
                if (adapter.client.scanner != null) {
                    int zero = BleGattClient.RESERVED_ZERO;
                    Log.i("h", "onScanFailed errorCode=" + code);
                }
                break;
            }
            default: {
                // errorCode is not used on this path.
                BleGattClient cli = ((GattCallbackAdapter)this.owner).client;
                BleGattClient.ClientListener lis = cli.listener;
                // listener takes precedence. connectionListener hears of the failure only when
                // listener is null, and then through onError with no exception argument.
                if (lis != null) { lis.onError(new ChairException()); }
                else {
                    BleGattClient.ChairConnectionListener cc = cli.connectionListener;
                    if (cc != null) {
                        new ChairException();
                        cc.onError();
                    }
                }
                break;
            }
        }
    }

    public ScanFailureTask(Object owner, int errorCode, int opcode) {
        this.opcode = opcode;
        this.owner = owner;
        this.errorCode = errorCode;
    }
}
