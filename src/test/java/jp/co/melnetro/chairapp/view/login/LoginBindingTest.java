/*
 * Checks that a view-model value written on a worker thread reaches the login form's first text
 * field once the main looper is drained. The login fragment's binding is reached through the
 * navigation host's primary fragment. The thread is joined before idling, so the update is already
 * queued when the looper runs.
 */
package jp.co.melnetro.chairapp.view.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.navigation.fragment.NavHostFragment;

import app.binding.CheckboxFormBinding;
import jp.co.melnetro.chairapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The login form's data binding: view-model values reach the views on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class LoginBindingTest {

    @Test
    public void accountNameSetByABackgroundCallbackShowsOnceTheMainLooperRuns() throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_nav_host);
        CheckboxFormBinding form = ((LoginFragment) host.getChildFragmentManager().getPrimaryNavigationFragment()).binding;

        Thread callback = new Thread(() -> form.viewModel.mailAddress.set("taro.yamada"));
        callback.start();
        // Joining first makes sure the set has happened, so the idle that follows is the step that
        // lets the view show it.
        callback.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("taro.yamada", form.firstEditText.getText().toString());
        // Destroyed, so that it leaves the shared event bus to the tests after it.
        controller.pause().stop().destroy();
    }
}
