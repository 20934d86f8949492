/*
 * Runs the app from its launcher inside Robolectric. It starts the API server, hands its base URL
 * to the app through a system property, creates the content providers, turns Bluetooth on with the
 * scan and connect permissions, and powers on a simulated chair. All of this happens before any
 * activity is built, so the first screen already finds it. It then builds each activity the app
 * starts until one starts no other, prints that activity and the fragments it shows, and draws its
 * window into a PNG.
 */
package jp.co.melnetro.chairapp.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import jp.co.melnetro.chairapp.ChairApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import stubs.api.ApiServer;
import stubs.chair.SimulatedChair;
import stubs.service.ProviderHost;

/**
 * The start command (README): the host creates ChairApplication and the manifest's content providers, launches the manifest's launcher
 * with the API server running and the simulated chair advertising, follows the screens it opens, then prints the screen reached and
 * saves it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start();
        // Set before any activity exists, so code that reads the property at launch sees this
        // server.
        System.setProperty("chair.api.baseUrl", server.baseUrl());
        ChairApplication app = ChairApplication.instance;
        // The providers are created against the application instance before any activity, as the
        // host would do at process start.
        ProviderHost.createAll(app);
        // The chair beside the phone: Bluetooth on, the app's Bluetooth permissions granted.
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        new SimulatedChair(app, "MC-A", "00:11:22:33:44:55", (1 << 24) | 12345678,
                new int[]{101, 1, 2, 102, 1, 0, 103, 1, 0, 104, 2, 1}, new int[]{105, 1, 0}).powerOn();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // Each pass builds the activity the intent names and lets two seconds of main-looper work
        // run. It then takes the next intent the app started, so the loop stops on the first
        // screen that starts nothing.
        while (intent != null) {
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            // The two-second idle also runs tasks posted with delays up to that, so a timed
            // hand-over to the next screen is caught.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            intent = shadowOf(app).getNextStartedActivity();
        }
        System.out.println("activity: " + activity.getClass().getName());
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            // A NavHostFragment only hosts; the visible screen is its child manager's primary
            // navigation fragment, which may be null and is then printed as null.
            Fragment shown = f instanceof NavHostFragment ? f.getChildFragmentManager().getPrimaryNavigationFragment() : f;
            System.out.println("fragment: " + (shown == null ? null : shown.getClass().getName()));
        }
        View root = activity.getWindow().getDecorView();
        // A view never laid out has zero size and createBitmap rejects zero, so each side is at
        // least 1 px.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        // The native graphics mode makes this draw produce real pixels.
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; FileOutputStream throws
        // FileNotFoundException if the target directory is absent.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
        server.stop();
    }
}
