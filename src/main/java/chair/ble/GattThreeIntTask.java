/*
 * Holds three ints fixed at construction and hands them to the client's listener when run. It has
 * no connectionListener path and does not touch readNotify or writeNotify, unlike the other
 * read-result tasks.
 */
package chair.ble;

import chair.ble.BleGattClient.GattCallbackAdapter;

/**
 * Forwards three ints to listener.onReadDeviceInformation2 on whatever thread runs this task. Nothing happens when
 * listener is null.
 */
public final class GattThreeIntTask implements Runnable {
    public final GattCallbackAdapter owner;
    public final int first;
    public final int second;
    public final int third;

    @Override
    public final void run() {
        GattCallbackAdapter owner = this.owner;
        int first = this.first;
        int second = this.second;
        int third = this.third;
        // listener is fetched at run time, so whichever listener is set then receives the values.
        BleGattClient.ClientListener lis = owner.client.listener;
        if (lis != null) { lis.onReadDeviceInformation2(first, second, third); }
    }

    public GattThreeIntTask(GattCallbackAdapter owner, int first, int second, int third) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
