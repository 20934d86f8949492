package jp.co.melnetro.chairapp.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.binding.EditFormBinding;
import app.settings.DebugInputViewModel;
import jp.co.melnetro.chairapp.JobTest;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.view.common.HostActivity;
import jp.co.melnetro.chairapp.view.common.WebPageActivity;
import jp.co.melnetro.chairapp.view.connection.ConnectionActivity;
import jp.co.melnetro.chairapp.view.main.MainActivity;

/** Job 23: help with the chair's manuals, the app information with its licences and the hidden debug input, from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class HelpAndAppInformationTest extends JobTest {

    @Test
    public void helpListsTheChairsManualsAndOpensOne() throws Exception {
        MainActivity main = openMain();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_help, 0);
        run(1000);
        HostActivity help = (HostActivity) openNext();
        run(3000);

        RecyclerView manuals = find(screen(help, R.id.fragment_nav_host).getView(), RecyclerView.class);
        assertEquals(2, manuals.getAdapter().getItemCount());
        clickRow(manuals, 0);
        run(500);
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().endsWith("manual_1.html"));
    }

    @Test
    public void appInformationOpensTheLicencesAndTheDebugInputKeepsItsValues() throws Exception {
        MainActivity main = openMain();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_app_information, 0);
        run(1000);
        HostActivity about = (HostActivity) openNext();
        run(1000);
        ListView rows = find(screen(about, R.id.fragment_nav_host).getView(), ListView.class);
        // Terms, privacy policy and specified commerce for Japan, then licences, version and build number.
        assertEquals(6, rows.getCount());

        rows.performItemClick(rows.getChildAt(3), 3, 3);
        run(1000);
        Intent licences = shadowOf(app).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), licences.getComponent().getClassName());
        assertEquals("file:///android_asset/licenses.html", licences.getBundleExtra("start_destination_args").getString("url"));

        for (int tap = 0; tap < 6; tap++) {
            rows.performItemClick(rows.getChildAt(5), 5, 5);
            run(1100);
        }
        assertTrue(screen(about, R.id.fragment_nav_host) instanceof DebugInputFragment);
        EditFormBinding debug = ((DebugInputFragment) screen(about, R.id.fragment_nav_host)).binding;
        debug.debugSwitch.performClick();
        debug.lastStepCountInput.setText("9000");
        run(500);
        debug.saveButton.performClick();
        run(500);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("is_health_care_debug_enabled", false));
        assertEquals(9000, PreferenceManager.getDefaultSharedPreferences(app).getInt("health_care_debug_last_step_count", 0));
    }

    /** Without a chair the connection screen's drawer offers only what leads somewhere: each entry opens a screen or asks. */
    @Test
    public void everyEntryOfTheConnectionDrawerLeadsSomewhere() {
        ConnectionActivity connection = open(ConnectionActivity.class, null);
        run(1000);
        shadowOf(app).clearNextStartedActivities();
        NavigationView drawer = connection.findViewById(R.id.nav_view);
        for (int i = 0; i < drawer.getMenu().size(); i++) {
            MenuItem item = drawer.getMenu().getItem(i);
            drawer.getMenu().performIdentifierAction(item.getItemId(), 0);
            run(1000);
            assertTrue(item.getTitle().toString(), shadowOf(app).getNextStartedActivity() != null || dialog(connection) != null);
        }
    }
}
