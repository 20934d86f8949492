/*
 * Drives ConnectionActivity through JobTest's helpers: open builds the screen, run advances the
 * clock by the given milliseconds, and find and texts search the views. One test taps the single
 * listed chair and expects it stored by address and the measurement screen started next. The other
 * two make the chair silent or turn Bluetooth off, and expect the matching error text in a dialog.
 */
package jp.co.melnetro.chairapp.view.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.cache.ChairDeviceStore;
import jp.co.melnetro.chairapp.JobTest;
import jp.co.melnetro.chairapp.R;

/**
 * Pairing a chair, from the connection screen, against the stand-in API server and the
 * simulated chair.
 */
@RunWith(RobolectricTestRunner.class)
public class PairChairTest extends JobTest {

    @Test
    public void theListShowsTheChairAndATapPairsIt() {
        ConnectionActivity activity = open(ConnectionActivity.class, null);
        // Three seconds let the scan find the advertising chair before the list is read.
        run(3000);

        RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class);
        assertEquals(1, list.getAdapter().getItemCount());
        // The view holder for row 0 exists only once the RecyclerView has laid out that row.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(texts(row).contains("MC-A"));

        row.performClick();
        run(15000);

        // A chair the server knows, with no body data yet: stored, then on to the body measurement.
        assertNotNull(ChairDeviceStore.getChairDeviceByMacAddress(app, ADDRESS));
        // The activity's shadow records the starts made from this activity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("jp.co.melnetro.chairapp.view.common.MeasBodyInformationActivity", next.getComponent().getClassName());
    }

    @Test
    public void aChairThatNeverAnswersEndsInTheNotConnectedError() {
        // Set before the screen opens, so the very first connection attempt gets no answer.
        chair.answering = false;
        ConnectionActivity activity = open(ConnectionActivity.class, null);
        run(3000);
        find(activity.getWindow().getDecorView(), RecyclerView.class).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Three attempts, each ended by the client's 10 s watchdog.
        run(45000);

        assertTrue(dialogTexts(activity).contains(app.getString(R.string.error_message_not_connected_massage_chair)));
    }

    @Test
    public void bluetoothOffShowsTheSettingError() {
        // Disabled before the screen opens, so its first Bluetooth check fails; two seconds are
        // enough for the dialog to appear.
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(false);
        ConnectionActivity activity = open(ConnectionActivity.class, null);
        run(2000);

        assertTrue(dialogTexts(activity).contains(app.getString(R.string.error_message_bluetooth_setting)));
    }
}
