package jp.co.melnetro.chairapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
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
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.plugins.RxJavaPlugins;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.cache.AppSettingStore;
import app.cache.DefaultCustomizeDao;
import app.dialog.AlertDialogFragment;
import jp.co.melnetro.chairapp.model.entity.AppSetting;
import jp.co.melnetro.chairapp.model.entity.DefaultCustomizeData;
import jp.co.melnetro.chairapp.model.entity.UpdateNotificationTime;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.LoginPostRequest;
import jp.co.melnetro.chairapp.service.webapi.v1.LoginPostResponse;
import jp.co.melnetro.chairapp.view.common.HostActivity;
import jp.co.melnetro.chairapp.view.connection.ConnectionActivity;
import jp.co.melnetro.chairapp.view.main.MainActivity;
import stubs.api.ApiServer;
import stubs.chair.SimulatedChair;
import stubs.service.ProviderHost;

/**
 * A job test's world: the stand-in API server with a logged-in account, and a simulated MC-A chair
 * switched on. The screens a test opens are destroyed after it, and the statics the app keeps across
 * tests in the one JVM are reset before it.
 */
public abstract class JobTest {
    public static final String ADDRESS = "00:11:22:33:44:55";

    public ApiServer server;
    public SimulatedChair chair;
    public Application app;
    public long accountId;
    public final List<ActivityController<?>> opened = new ArrayList<>();
    /** What RxJava could deliver to no subscriber: on a phone each ends the app. */
    public final List<Throwable> crashes = new ArrayList<>();

    /**
     * The view models' factory keeps a test's Application in a static, the launch gate its last launch
     * time while the host's clock restarts with each test: cleared before and after each job test.
     */
    public static void resetStatics() throws ReflectiveOperationException {
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        Field launchGate = gate.FeatureGate.class.getDeclaredField("lastOpenTime");
        launchGate.setAccessible(true);
        launchGate.set(null, Long.MIN_VALUE / 2);
    }

    @Before
    public void startWorld() throws Exception {
        resetStatics();
        RxJavaPlugins.setErrorHandler(crashes::add);
        server = ApiServer.start();
        System.setProperty(ChairService.BASE_URI_PROPERTY, server.baseUrl());
        accountId = server.addAccount("chairuser", "password1");
        LoginPostResponse login = ChairService.getInterface().login(new LoginPostRequest("chairuser", "password1")).blockingFirst().body();
        app = RuntimeEnvironment.getApplication();
        ProviderHost.createAll(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("token", login.accessToken)
                .putLong("account_id", login.accountId).putString("mail_address", "chairuser@mail.example").commit();
        // The country chosen after the first login, as SelectCountryFragment keeps it.
        AppSetting setting = AppSettingStore.getAppSetting(app, accountId);
        setting.setCountryCode("jp");
        AppSettingStore.saveAppSetting(app, accountId, setting);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        // An MC-A of the server's catalog: serial number id 1 in the top byte.
        chair = new SimulatedChair(app, "MC-A", ADDRESS, (1 << 24) | 12345678,
                new int[]{101, 1, 2, 102, 1, 0, 103, 1, 0, 104, 2, 1}, new int[]{105, 1, 0});
        chair.powerOn();
    }

    @After
    public void stopWorld() throws ReflectiveOperationException {
        for (int i = opened.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = opened.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        opened.clear();
        chair.powerOff();
        server.stop();
        resetStatics();
        RxJavaPlugins.reset();
        assertEquals("[]", crashes.toString());
    }

    public <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Opens the activity the app started last, as Android would. */
    public Activity openNext() throws ClassNotFoundException {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertTrue("no screen was started", next != null);
        return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** Pairs the simulated chair from the connection screen (a tap on its row) and lets the app move on. */
    public ConnectionActivity pairChair() {
        ConnectionActivity connection = open(ConnectionActivity.class, null);
        run(3000);
        find(connection.getWindow().getDecorView(), RecyclerView.class).findViewHolderForAdapterPosition(0).itemView.performClick();
        run(15000);
        return connection;
    }

    /** Pairs the chair, then opens the main screen as the pairing screen does once a chair is ready. */
    public MainActivity openMain() {
        pairChair();
        shadowOf(app).clearNextStartedActivities();
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        run(3000);
        return main;
    }

    /** Opens an entry of the main screen's drawer and returns the screen it starts. */
    public HostActivity openFromDrawer(MainActivity main, int itemId) throws ClassNotFoundException {
        main.binding.navigationView.getMenu().performIdentifierAction(itemId, 0);
        run(1000);
        HostActivity opened = (HostActivity) openNext();
        run(3000);
        return opened;
    }

    /**
     * Opens the main screen of a returning user: their body measured on the MC-A before (kept for the
     * account), the history-use consent answered and the current terms agreed to.
     */
    public MainActivity openHome() {
        DefaultCustomizeDao.saveCustomize(app, accountId, 101, true, new DefaultCustomizeData(
                1, 1, 0, 0, -1, -1, 0, 0, 10, 2, 20, 1, 2, 3, 2, 2, 2, 2, 2, 2, 2, 2));
        AppSetting setting = AppSettingStore.getAppSetting(app, accountId);
        setting.getConfirmVersions().put(10101L, 1L);
        setting.getUpdateNotificationTimes().put(1L, new UpdateNotificationTime(1L, 1767538800000L, 1));
        AppSettingStore.saveAppSetting(app, accountId, setting);
        return openMain();
    }

    /** Lets the main looper run for ms of app time, giving the web requests' threads real time too. */
    public static void run(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until the condition holds, for 20 s of app time at most. */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            run(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The fragment on screen in the activity's navigation host. */
    public static Fragment screen(FragmentActivity activity, int hostId) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(hostId);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public static AlertDialogFragment dialog(FragmentActivity activity) {
        return dialog(activity.getSupportFragmentManager().getFragments());
    }

    static AlertDialogFragment dialog(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof AlertDialogFragment && ((AlertDialogFragment) fragment).getDialog() != null) {
                return (AlertDialogFragment) fragment;
            }
            AlertDialogFragment inner = dialog(fragment.getChildFragmentManager().getFragments());
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The text of every dialog the screen shows. */
    public static String dialogTexts(FragmentActivity activity) {
        return dialogTexts(activity.getSupportFragmentManager().getFragments());
    }

    static String dialogTexts(List<Fragment> fragments) {
        StringBuilder out = new StringBuilder();
        for (Fragment fragment : fragments) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                out.append(texts(((DialogFragment) fragment).getDialog().getWindow().getDecorView()));
            }
            out.append(dialogTexts(fragment.getChildFragmentManager().getFragments()));
        }
        return out.toString();
    }

    public static <T extends View> T find(View view, Class<T> type) {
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

    /** The text of every shown text view under the view. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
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

    /** Lays out the list under the view and clicks its row at position. */
    public static void clickRow(View view, int position) {
        RecyclerView list = find(view, RecyclerView.class);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Clicks the view that listens for clicks: the view itself or its first such child. */
    public static boolean click(View view) {
        if (view.hasOnClickListeners()) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
