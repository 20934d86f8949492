/*
 * Drives the chair-list flow on JobTest's simulated world: the first chair is paired and measured,
 * a second simulated chair is switched on, and add registers a chair by opening the list from the
 * main screen's drawer, choosing registration from its menu and tapping that chair's row. One test
 * adds the second chair, switches back to the first and deletes the second from its detail screen.
 * The other switches the chair off under the main screen and expects the lost-connection dialog
 * and flag.
 */
package jp.co.melnetro.chairapp.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.cache.ChairDeviceStore;
import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.JobTest;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.view.common.HostActivity;
import jp.co.melnetro.chairapp.view.main.MainActivity;
import stubs.chair.SimulatedChair;

/**
 * Adding a chair from the chair list while one is connected: the new chair is paired and
 * stored, both are listed, and adding the first one again switches back to it.
 */
@RunWith(RobolectricTestRunner.class)
public class AddChairTest extends JobTest {
    static final String SECOND = "00:11:22:33:44:66";

    @Test
    public void aSecondChairIsAddedAndTheFirstFoundAgain() throws Exception {
        // Someone sits in the chair so the body measurement that follows pairing has a body to
        // read.
        chair.sit(172, 65);
        pairChair();
        // Pairing opens the measurement screen, as no body data is kept for the account yet; 15 s
        // covers its measuring, after which it starts the main screen.
        openNext();
        run(15000);
        MainActivity main = (MainActivity) openNext();
        run(3000);
        // Same model and settings arrays as the first chair; only the address and the serial
        // number differ, with series id 1 in the top byte.
        SimulatedChair second = new SimulatedChair(app, "MC-A", SECOND, (1 << 24) | 7654321,
                new int[]{101, 1, 2, 102, 1, 0, 103, 1, 0, 104, 2, 1}, new int[]{105, 1, 0});
        second.powerOn();

        HostActivity chairs = add(main, SECOND);
        assertTrue(chairs.isFinishing());
        assertFalse(main.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chairs).getResultCode());
        assertFalse(dialogTexts(main).contains(app.getString(R.string.error_message_not_connected_massage_chair)));
        assertEquals(SECOND, ChairApplication.instance.chairDevice.getBleDevice().getAddress());
        assertNotNull(ChairDeviceStore.getChairDeviceByMacAddress(app, SECOND));
        // The serial number is still the one the chair was built with: adding it did not send it
        // through registration.
        assertEquals(1 << 24 | 7654321, second.serialNumber);

        // Switching back: the first chair, whose link the app closed, is found again.
        HostActivity again = add(main, ADDRESS);
        assertTrue(again.isFinishing());
        assertEquals(ADDRESS, ChairApplication.instance.chairDevice.getBleDevice().getAddress());
        HostActivity list = openFromDrawer(main, R.id.nav_chair_information);
        // Both chairs are now stored, so the list holds two rows.
        assertEquals(2, find(list.getWindow().getDecorView(), RecyclerView.class).getAdapter().getItemCount());

        // The chair not connected is deleted from its detail screen.
        find(list.getWindow().getDecorView(), RecyclerView.class).findViewHolderForAdapterPosition(1).itemView.performClick();
        run(1000);
        shadowOf(list).clickMenuItem(R.id.action_delete);
        run(500);
        ((AlertDialog) dialog(list).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(1000);
        assertEquals(1, find(list.getWindow().getDecorView(), RecyclerView.class).getAdapter().getItemCount());
        assertNull(ChairDeviceStore.getChairDeviceByMacAddress(app, SECOND));
        // stopWorld switches off only the base chair, so this one is switched off here.
        second.powerOff();
    }

    @Test
    public void aChairSwitchedOffUnderTheHomeScreenIsReportedLost() {
        MainActivity main = openMain();
        // Switching off while linked drops the connection; one second of app time is enough for
        // the app to report it.
        chair.powerOff();
        run(1000);

        assertTrue(dialogTexts(main).contains(app.getString(R.string.error_message_not_connected_massage_chair)));
        assertTrue(ChairApplication.instance.connectionLost);
    }

    /** Opens the chair list from the drawer, adds the chair at address from its menu. */
    HostActivity add(MainActivity main, String address) throws Exception {
        HostActivity chairs = openFromDrawer(main, R.id.nav_chair_information);
        shadowOf(chairs).clickMenuItem(R.id.action_chair_registration);
        run(3000);
        RecyclerView found = find(chairs.getWindow().getDecorView(), RecyclerView.class);
        // Rows are told apart by text: the first chair's by its serial digits, any other by a line
        // reading just MC-A. Every row is checked and the last match is the one tapped.
        View row = null;
        for (int i = 0; i < found.getAdapter().getItemCount(); i++) {
            View item = found.findViewHolderForAdapterPosition(i).itemView;
            if (texts(item).contains(address.equals(ADDRESS) ? "12345678" : "MC-A\n")) {
                row = item;
            }
        }
        row.performClick();
        // 15 s of app time, as in pairChair, for pairing the chosen chair to finish before the
        // list closes.
        run(15000);
        return chairs;
    }
}
