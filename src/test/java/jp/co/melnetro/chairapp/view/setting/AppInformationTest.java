package jp.co.melnetro.chairapp.view.setting;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.melnetro.chairapp.JobTest;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.view.common.HostActivity;
import jp.co.melnetro.chairapp.view.main.MainActivity;

/** Job 23: App information, opened from the main screen's menu, shows the app's version and build number. */
@RunWith(RobolectricTestRunner.class)
public class AppInformationTest extends JobTest {

    @Test
    public void appInformationShowsTheVersion() throws Exception {
        MainActivity main = openMain();
        main.binding.navigationView.getMenu().performIdentifierAction(R.id.nav_app_information, 0);
        run(1000);
        HostActivity information = (HostActivity) openNext();
        run(1000);
        String shown = texts(screen(information, R.id.fragment_nav_host).getView());
        assertTrue(shown, shown.contains(app.getString(R.string.version) + "\n1.0.0\n"));
        assertTrue(shown, shown.contains(app.getString(R.string.build_number) + "\n1\n"));
    }
}
