package jp.co.melnetro.chairapp.view.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.cache.ChairDeviceStore;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.LoginPostRequest;
import jp.co.melnetro.chairapp.service.webapi.v1.LoginPostResponse;
import stubs.api.ApiServer;
import stubs.chair.SimulatedChair;

/**
 * Job 7, pairing a chair, from the connection screen, against the stand-in API server and the
 * simulated chair.
 */
@RunWith(RobolectricTestRunner.class)
public class PairChairTest {
    static final String ADDRESS = "00:11:22:33:44:55";

    ApiServer server;
    SimulatedChair chair;
    Application app;
    ActivityController<ConnectionActivity> screen;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start();
        System.setProperty(ChairService.BASE_URI_PROPERTY, server.baseUrl());
        server.addAccount("chairuser", "password1");
        LoginPostResponse login = ChairService.getInterface().login(new LoginPostRequest("chairuser", "password1")).blockingFirst().body();
        app = RuntimeEnvironment.getApplication();
        // The view models' factory keeps an earlier test's Application (and its database) in a static.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("token", login.accessToken)
                .putLong("account_id", login.accountId).putString("mail_address", "chairuser@mail.example").commit();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        // An MC-A of the server's catalog: serial number id 1 in the top byte.
        chair = new SimulatedChair(app, "MC-A", ADDRESS, (1 << 24) | 12345678,
                new int[]{101, 1, 2, 102, 1, 0, 103, 1, 0, 104, 2, 1}, new int[]{105, 1, 0});
        chair.powerOn();
    }

    @After
    public void tearDown() {
        // The screen's fragments stay on the shared default EventBus until destroyed.
        screen.pause().stop().destroy();
        chair.powerOff();
        server.stop();
    }

    @Test
    public void theListShowsTheChairAndATapPairsIt() {
        bluetooth(true);
        ConnectionActivity activity = open();
        run(3000);

        RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(texts(row).contains("MC-A"));

        row.performClick();
        run(15000);

        // A chair the server knows, with no body data yet: stored, then on to the body measurement.
        assertNotNull(ChairDeviceStore.getChairDeviceByMacAddress(app, ADDRESS));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("jp.co.melnetro.chairapp.view.common.MeasBodyInformationActivity", next.getComponent().getClassName());
    }

    @Test
    public void aChairThatNeverAnswersEndsInTheNotConnectedError() {
        bluetooth(true);
        chair.answering = false;
        ConnectionActivity activity = open();
        run(3000);
        find(activity.getWindow().getDecorView(), RecyclerView.class).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Three attempts, each ended by the client's 10 s watchdog.
        run(45000);

        assertTrue(dialogTexts(activity.getSupportFragmentManager().getFragments()).contains(app.getString(R.string.error_message_not_connected_massage_chair)));
    }

    @Test
    public void bluetoothOffShowsTheSettingError() {
        bluetooth(false);
        ConnectionActivity activity = open();
        run(2000);

        assertTrue(dialogTexts(activity.getSupportFragmentManager().getFragments()).contains(app.getString(R.string.error_message_bluetooth_setting)));
    }

    ConnectionActivity open() {
        screen = Robolectric.buildActivity(ConnectionActivity.class).setup();
        return screen.get();
    }

    void bluetooth(boolean on) {
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(on);
    }

    /** Lets the main looper run for ms of app time, giving the web requests' threads real time too. */
    static void run(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text of every dialog the screen shows. */
    static String dialogTexts(java.util.List<Fragment> fragments) {
        StringBuilder out = new StringBuilder();
        for (Fragment fragment : fragments) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                out.append(texts(((DialogFragment) fragment).getDialog().getWindow().getDecorView()));
            }
            out.append(dialogTexts(fragment.getChildFragmentManager().getFragments()));
        }
        return out.toString();
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
