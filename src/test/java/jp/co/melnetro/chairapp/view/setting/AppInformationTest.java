package jp.co.melnetro.chairapp.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.binding.EditFormBinding;
import jp.co.melnetro.chairapp.JobTest;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.view.common.HostActivity;
import jp.co.melnetro.chairapp.view.common.WebPageActivity;
import jp.co.melnetro.chairapp.view.main.MainActivity;

/** App information, opened from the main screen's menu, shows the app's version and build number,
 * opens the licences, and past five taps on the build number the hidden debug input, which keeps its values. */
@RunWith(RobolectricTestRunner.class)
public class AppInformationTest extends JobTest {

    @Test
    public void appInformationShowsTheVersionAndLeadsToTheLicencesAndTheDebugInput() throws Exception {
        MainActivity main = openMain();
        HostActivity information = openFromDrawer(main, R.id.nav_app_information);
        String shown = texts(screen(information, R.id.fragment_nav_host).getView());
        assertTrue(shown, shown.contains(app.getString(R.string.version) + "\n1.0.0\n"));
        assertTrue(shown, shown.contains(app.getString(R.string.build_number) + "\n1\n"));

        ListView rows = find(screen(information, R.id.fragment_nav_host).getView(), ListView.class);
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
        assertTrue(screen(information, R.id.fragment_nav_host) instanceof DebugInputFragment);
        EditFormBinding debug = ((DebugInputFragment) screen(information, R.id.fragment_nav_host)).binding;
        debug.debugSwitch.performClick();
        debug.lastStepCountInput.setText("9000");
        run(500);
        debug.saveButton.performClick();
        run(500);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("is_health_care_debug_enabled", false));
        assertEquals(9000, PreferenceManager.getDefaultSharedPreferences(app).getInt("health_care_debug_last_step_count", 0));
    }
}
