/*
 * Checks where SplashActivity sends the user at launch. With no stored token it starts
 * LoginActivity, whose nav host shows LoginFragment. With a token in the default shared
 * preferences and a chair model and device on the application, it starts MainActivity. nextStarted
 * idles one second of main-looper time so the splash's posted work can start the next screen, then
 * returns the recorded intent.
 */
package jp.co.melnetro.chairapp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.navigation.fragment.NavHostFragment;

import java.util.concurrent.TimeUnit;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.BaseModel;
import jp.co.melnetro.chairapp.model.entity.ChairDevice;
import jp.co.melnetro.chairapp.model.entity.DefaultCustomizeData;
import jp.co.melnetro.chairapp.view.login.LoginActivity;
import jp.co.melnetro.chairapp.view.login.LoginFragment;
import jp.co.melnetro.chairapp.view.login.SplashActivity;
import jp.co.melnetro.chairapp.view.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Starting the app from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Returns null if nothing was started; callers dereference the result directly.
     */
    private static Intent nextStarted() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return shadowOf(ChairApplication.instance).getNextStartedActivity();
    }

    @Test
    public void freshInstallShowsTheLoginScreen() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // Built from the intent the splash started, so the login screen receives whatever extras
        // it carried.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, next).setup();
        LoginActivity login = controller.get();
        // The cast assumes the fragment in the nav host container is a NavHostFragment.
        NavHostFragment host = (NavHostFragment) login.getSupportFragmentManager().findFragmentById(R.id.fragment_nav_host);
        assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof LoginFragment);
        // Destroyed, so that it leaves the shared event bus to the tests after it.
        controller.pause().stop().destroy();
    }

    @Test
    public void storedSessionAndChairOpenTheMainScreenDirectly() {
        ChairApplication app = ChairApplication.instance;
        // apply() updates the in-memory preferences at once, so the splash reads the token in the
        // same test even though the disk write is asynchronous.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("token", "stored").apply();
        app.chairModels = new BaseModel();
        app.chairDevice = new ChairDevice();
        // The device is given a default customize object so that it is not null when the launch
        // checks the chair.
        app.chairDevice.setDefaultCustomize(new DefaultCustomizeData());

        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
