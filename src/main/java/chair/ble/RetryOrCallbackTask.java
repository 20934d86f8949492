/*
 * Runs one of two unrelated jobs, and opcode decides how the untyped target, argument and payload
 * are cast. Opcode 0 expects a BleGattClient, a UUID and a byte array for a delayed characteristic
 * write. Every other opcode expects a retrofit Call, Callback and Response to deliver. Passing the
 * wrong types throws ClassCastException.
 */
package chair.ble;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.UUID;

public final class RetryOrCallbackTask implements Runnable {
    public final int opcode;
    public final Object target;
    public final Object argument;
    public final Object payload;

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0: {
                BleGattClient client = (BleGattClient)this.target;
                UUID uuid = (UUID)this.argument;
                byte[] value = (byte[])this.payload;
                // Waits for the client to become idle, giving up after three tries.
                int attempts = 3;
                // Each pass sleeps 50 ms before checking writeInProgress, so even an idle client
                // waits 50 ms, and a client busy on all three checks blocks this thread for about
                // 150 ms. Example: a client idle on the second check is written with attempts at
                // 2, so the failure post below is skipped.
                while (attempts > 0) {
                    try { Thread.sleep(50L); }
                    catch (InterruptedException interruptedException) { interruptedException.printStackTrace(); }
                    if (!client.writeInProgress) { client.writeToCharacteristic(uuid, value); break; }
                    --attempts;
                }
                if (attempts != 0) break;
                client.handler.post(new NotifyLevelFiveTask(client, 1));
                break;
            }
            default: {
                Call wrapper = (Call)this.target;
                Callback cb = (Callback)this.argument;
                Response res = (Response)this.payload;
                boolean canceled = wrapper.isCanceled();
                Call call = wrapper;
                // When this check is true, cb.onFailure receives an IOException and cb.onResponse is never called
                // for this result.
                if (canceled) {
                    cb.onFailure(call, new IOException("Canceled"));
                    return;
                }
                cb.onResponse(call, res);
                break;
            }
        }
    }

    public RetryOrCallbackTask(Object target, Object argument, Object payload, int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.argument = argument;
        this.payload = payload;
    }
}
