/*
 * Drives the login, automatic login, first country choice and logout screens under Robolectric
 * against an ApiServer started for each test, then checks the stored preferences, the server's
 * token state and the next activity the app starts. Activities are opened through open, which
 * records their controllers so that the @After step can pause, stop and destroy them before the
 * server stops. Replies arrive on other threads, so await alternates idling the main looper with
 * short real sleeps until a condition holds. Before each test, reflection clears statics that
 * would otherwise carry an earlier test's state into this one.
 */
package jp.co.melnetro.chairapp.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.binding.CheckboxFormBinding;
import app.cache.AppSettingStore;
import app.dialog.AlertDialogFragment;
import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.AppSetting;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.view.common.HostActivity;
import jp.co.melnetro.chairapp.view.connection.ConnectionActivity;
import jp.co.melnetro.chairapp.view.login.LoginActivity;
import jp.co.melnetro.chairapp.view.login.LoginFragment;
import jp.co.melnetro.chairapp.view.register.SelectCountryFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubs.api.ApiServer;

/** Logging in, automatic login, the first country choice and logging out, against the API server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private ApiServer server;
    private SharedPreferences prefs;
    /**
     * The id the server assigns to the test account; a login must store this same id under
     * account_id.
     */
    private long accountId;
    /** The activities a test opened: destroyed after it, so that none stays on the event bus. */
    private static final java.util.List<ActivityController<?>> opened = new java.util.ArrayList<>();

    private static <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so its first screen exists
        // when this returns.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @Before
    public void startServer() throws Exception {
        // The view models' factory keeps an earlier test's Application (and its preferences) in a static.
        java.lang.reflect.Field factory = androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        // So does the launch gate's last launch time, while the host's clock restarts with each test.
        java.lang.reflect.Field launchGate = gate.FeatureGate.class.getDeclaredField("lastOpenTime");
        launchGate.setAccessible(true);
        // Half of Long.MIN_VALUE puts the last launch far in the past while leaving headroom: 0
        // minus it gives 2^62, whereas 0 minus Long.MIN_VALUE overflows back to Long.MIN_VALUE.
        launchGate.set(null, Long.MIN_VALUE / 2);
        server = ApiServer.start();
        // Each request of the test goes to the base URL of the server started just above.
        System.setProperty(ChairService.BASE_URI_PROPERTY, server.baseUrl());
        accountId = server.addAccount("taro.yamada", "secret123");
        // The preferences of the application the host created for this test, where the login
        // screens write the session.
        prefs = PreferenceManager.getDefaultSharedPreferences(ChairApplication.instance);
    }

    @After
    public void stopServer() {
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
        // The list is static, so without clear() the next test would try to destroy these
        // controllers a second time.
        opened.clear();
        server.stop();
    }

    /** Runs the main looper until the condition holds (the requests answer on other threads). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            // At most 200 rounds of 100 ms of looper time, about 20 s; the real 20 ms sleep gives
            // the reply threads time to post their results before the looper idles again.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(condition.getAsBoolean());
    }

    private static Fragment screen(FragmentActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_nav_host);
        // The primary navigation fragment of the fragment_nav_host host is the destination
        // currently shown.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static AlertDialogFragment dialog(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            // Returns the first AlertDialogFragment found, searching depth first through child
            // managers, whether or not its dialog is showing; returns null when there is none.
            if (f instanceof AlertDialogFragment) return (AlertDialogFragment) f;
            AlertDialogFragment inner = dialog(f.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }

    /** Clicks the row's view that listens for clicks (the row itself or a child). */
    private static boolean click(android.view.View view) {
        if (view.hasOnClickListeners()) return view.performClick();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            // Children are tried in order, and the first that handles a click ends the search;
            // false means nothing under the view listens.
            for (int i = 0; i < group.getChildCount(); i++) if (click(group.getChildAt(i))) return true;
        }
        return false;
    }

    private static Class<?> nextStarted() throws ClassNotFoundException {
        // getNextStartedActivity removes the intent from the queue, so a second call sees the
        // following start, or null.
        Intent next = shadowOf(ChairApplication.instance).getNextStartedActivity();
        return next == null ? null : Class.forName(next.getComponent().getClassName());
    }

    private LoginActivity logIn(String name, String password, boolean autoLogin) {
        LoginActivity activity = open(LoginActivity.class, null);
        // In the login form, the first and second edit texts take the name and password, and the
        // checkbox holds the auto-login choice.
        CheckboxFormBinding form = ((LoginFragment) screen(activity)).binding;
        form.firstEditText.setText(name);
        form.secondEditText.setText(password);
        form.checkBox.setChecked(autoLogin);
        // The tests submit the form by clicking firstFrameLayout; the reply comes later, so
        // callers must await its effects.
        form.firstFrameLayout.performClick();
        return activity;
    }

    @Test
    public void loginStoresTheSessionAndAsksForTheCountry() throws Exception {
        logIn("taro.yamada", "secret123", true);

        // The token appears once the login reply is handled; then the server must still count it
        // live, and the stored id, mail address and auto-login flag must match what was entered.
        await(() -> prefs.getString("token", null) != null);
        assertTrue(server.isTokenLive(prefs.getString("token", null)));
        assertEquals(accountId, prefs.getLong("account_id", 0));
        assertEquals("taro.yamada", prefs.getString("mail_address", null));
        assertTrue(prefs.getBoolean("auto_login", false));
        // An account without a country yet is sent on to country selection.
        assertTrue(screen(countrySelection()) instanceof SelectCountryFragment);
    }

    /** The screen the login opens when the account has no country: the selection in a host activity. */
    private static HostActivity countrySelection() throws InterruptedException {
        // peek leaves the intent queued, so getNextStartedActivity below can take it.
        await(() -> shadowOf(ChairApplication.instance).peekNextStartedActivity() != null);
        Intent next = shadowOf(ChairApplication.instance).getNextStartedActivity();
        assertEquals(HostActivity.class.getName(), next.getComponent().getClassName());
        // The selection runs in a HostActivity that receives the graph as nav_graph_id; a missing
        // extra reads as 0 and fails the comparison.
        assertEquals(R.navigation.select_country, next.getIntExtra("nav_graph_id", 0));
        HostActivity host = open(HostActivity.class, next);
        await(() -> screen(host) instanceof SelectCountryFragment);
        return host;
    }

    @Test
    public void wrongPasswordShowsTheLoginErrorAndStoresNothing() throws Exception {
        LoginActivity activity = logIn("taro.yamada", "wrong-one", false);

        // A refused login shows an AlertDialogFragment with the login auth error, stores no token
        // and stays on the login screen.
        await(() -> dialog(activity.getSupportFragmentManager()) != null);
        assertEquals(activity.getString(R.string.error_message_login_auth), dialog(activity.getSupportFragmentManager()).message.toString());
        assertNull(prefs.getString("token", null));
        assertTrue(screen(activity) instanceof LoginFragment);
    }

    @Test
    public void emptyPasswordIsRefusedWithoutARequest() throws Exception {
        LoginActivity activity = logIn("taro.yamada", "", false);

        await(() -> dialog(activity.getSupportFragmentManager()) != null);
        assertEquals(activity.getString(R.string.error_message_login_auth), dialog(activity.getSupportFragmentManager()).message.toString());
        // An empty password gets the same message, but the server must have counted zero POST
        // login requests, so the app refuses it before sending anything.
        assertEquals(0, server.requests("POST login"));
    }

    @Test
    public void choosingTheCountryAfterTheFirstLoginOpensTheConnectionScreen() throws Exception {
        logIn("taro.yamada", "secret123", false);
        HostActivity activity = countrySelection();

        SelectCountryFragment select = (SelectCountryFragment) screen(activity);
        androidx.recyclerview.widget.RecyclerView list = select.binding.recyclerView;
        // A list in a test has no size until it is measured and laid out; without this, row 0 has
        // no view holder and the lookup returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        click(list.findViewHolderForAdapterPosition(0).itemView);

        // The choice is saved after the click is handled, so the test waits for a non-empty code
        // before comparing it with jp.
        await(() -> !android.text.TextUtils.isEmpty(AppSettingStore.getAppSetting(activity, accountId).getCountryCode()));
        assertEquals("jp", AppSettingStore.getAppSetting(activity, accountId).getCountryCode());
        await(() -> shadowOf(ChairApplication.instance).peekNextStartedActivity() != null);
        assertEquals(ConnectionActivity.class, nextStarted());
    }

    @Test
    public void autoLoginOnTheNextStartSkipsTheForm() throws Exception {
        logIn("taro.yamada", "secret123", true);
        await(() -> prefs.getString("token", null) != null);
        AppSetting setting = AppSettingStore.getAppSetting(ChairApplication.instance, accountId);
        // Giving the account a country lets the next start skip country selection.
        setting.setCountryCode("jp");
        AppSettingStore.saveAppSetting(ChairApplication.instance, accountId, setting);
        // Drops the intent left by the first login, so the check below sees only what the second
        // start opens.
        shadowOf(ChairApplication.instance).clearNextStartedActivities();

        // A second LoginActivity with auto_login stored must reach ConnectionActivity without the
        // form being filled.
        open(LoginActivity.class, null);

        await(() -> shadowOf(ChairApplication.instance).peekNextStartedActivity() != null);
        assertEquals(ConnectionActivity.class, nextStarted());
        // The automatic login leaves a token in preferences that the server still counts live.
        assertTrue(server.isTokenLive(prefs.getString("token", null)));
    }

    @Test
    public void logoutFromTheDrawerRevokesTheTokenAndReturnsToLogin() throws Exception {
        logIn("taro.yamada", "secret123", false);
        await(() -> prefs.getString("token", null) != null);
        String token = prefs.getString("token", null);

        ConnectionActivity connection = open(ConnectionActivity.class, null);
        com.google.android.material.navigation.NavigationView drawer = connection.findViewById(R.id.nav_view);
        // Logout from the connection screen's drawer asks first; button1 is the dialog's positive
        // button.
        drawer.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        await(() -> dialog(connection.getSupportFragmentManager()) != null);
        dialog(connection.getSupportFragmentManager()).getDialog().findViewById(android.R.id.button1).performClick();

        // The server revoking the token, the app clearing it from preferences and LoginActivity
        // starting are each awaited separately.
        await(() -> !server.isTokenLive(token));
        await(() -> prefs.getString("token", null) == null);
        await(() -> shadowOf(ChairApplication.instance).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class, nextStarted());
    }
}
