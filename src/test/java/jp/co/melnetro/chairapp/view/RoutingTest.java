/*
 * Checks where HostActivity sends the user when flags on the shared ChairApplication are set.
 * Finishing with tokenExpired set starts LoginActivity, and finishing with connectionLost set
 * starts ConnectionActivity. A resume with restartOnConnectionEnabled set shows an
 * AlertDialogFragment with request code 101. Each test also asserts that the flag is cleared
 * afterwards. openHost opens the connected healthcare graph, and nextStarted reads the activity
 * start that was recorded.
 */
package jp.co.melnetro.chairapp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.concurrent.TimeUnit;

import app.dialog.AlertDialogFragment;
import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.view.common.HostActivity;
import jp.co.melnetro.chairapp.view.connection.ConnectionActivity;
import jp.co.melnetro.chairapp.view.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** A screen closed by a session expiry or a chair loss routes to login or connection. */
@RunWith(RobolectricTestRunner.class)
public class RoutingTest {
    /**
     * The one application instance for the test; its public flags are what the finish and resume
     * paths are checked against.
     */
    private final ChairApplication app = ChairApplication.instance;

    /**
     * The extras pick the navigation graph, its root destination and action handling. The
     * one-second idle lets start-up work posted at creation finish before a test sets a flag.
     */
    private ActivityController<HostActivity> openHost() {
        Intent intent = new Intent(app, HostActivity.class)
                .putExtra("nav_graph_id", R.navigation.connected_healthcare)
                .putExtra("root_fragment_id", R.id.connectedHealthcareFragment)
                .putExtra("action_handle_enabled", true);
        ActivityController<HostActivity> host = Robolectric.buildActivity(HostActivity.class, intent).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return host;
    }

    /**
     * Idles first so starts posted during finish are recorded; throws NullPointerException if
     * nothing was started.
     */
    private String nextStarted() {
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void flaggedSessionExpiryFinishesIntoTheLoginScreen() {
        HostActivity host = openHost().get();
        // Set after the host is up, so only the finish path sees it.
        app.tokenExpired = true;
        host.finish();
        assertTrue(host.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted());
        assertFalse(app.tokenExpired);
    }

    @Test
    public void flaggedChairLossFinishesIntoTheConnectionScreen() {
        HostActivity host = openHost().get();
        app.connectionLost = true;
        host.finish();
        assertEquals(ConnectionActivity.class.getName(), nextStarted());
        assertFalse(app.connectionLost);
    }

    @Test
    public void notConnectedFlagShowsItsDialogOnResume() {
        ActivityController<HostActivity> controller = openHost();
        app.restartOnConnectionEnabled = true;
        // Pausing and resuming runs onResume again, now with the flag set.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        AlertDialogFragment shown = null;
        // Keeps the last AlertDialogFragment among the activity's fragments; none found leaves it
        // null.
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof AlertDialogFragment) {
                shown = (AlertDialogFragment) f;
            }
        }
        assertEquals(101, shown.requestCode);
        assertFalse(app.restartOnConnectionEnabled);
    }
}
