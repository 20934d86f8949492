package jp.co.melnetro.chairapp.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.melnetro.chairapp.JobTest;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.view.common.HostActivity;
import jp.co.melnetro.chairapp.view.connection.ConnectionActivity;
import jp.co.melnetro.chairapp.view.main.MainActivity;

/** Help with the chair's manuals from the drawer; the drawer without a chair. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest extends JobTest {

    @Test
    public void helpListsTheChairsManualsAndOpensOne() throws Exception {
        MainActivity main = openMain();
        HostActivity help = openFromDrawer(main, R.id.nav_help);

        View page = screen(help, R.id.fragment_nav_host).getView();
        RecyclerView manuals = find(page, RecyclerView.class);
        assertEquals(2, manuals.getAdapter().getItemCount());
        assertTrue(manuals.isShown());
        assertFalse(texts(page).contains("No help is available."));
        clickRow(manuals, 0);
        run(500);
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().endsWith("manual_1.html"));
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
