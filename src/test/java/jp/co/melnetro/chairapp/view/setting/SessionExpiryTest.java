package jp.co.melnetro.chairapp.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.binding.MainContentBinding;
import app.dialog.BaseBindingFragment;
import jp.co.melnetro.chairapp.JobTest;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.view.common.HostActivity;
import jp.co.melnetro.chairapp.view.login.LoginActivity;
import jp.co.melnetro.chairapp.view.main.MainActivity;

/** A session that expired while the account screen is open ends on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SessionExpiryTest extends JobTest {

    @Test
    public void anEditRefusedForAnExpiredSessionEndsOnTheLoginScreen() throws Exception {
        MainActivity main = openMain();
        HostActivity account = openFromDrawer(main, R.id.nav_account_information);
        // The session ends on the server (the token is revoked) while the screen is open.
        assertEquals(200, ChairService.getInterface().logout().blockingFirst().code());
        ((MainContentBinding) ((BaseBindingFragment<?>) screen(account, R.id.fragment_nav_host)).binding).firstSwitch.performClick();
        run(3000);

        assertEquals(app.getString(R.string.error_message_auth), dialog(account).message.toString());
        assertNull(PreferenceManager.getDefaultSharedPreferences(app).getString("token", null));
        ((AlertDialog) dialog(account).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(1000);
        assertTrue(account.isFinishing());
        // Android hands the closed screen's result to the main screen, which routes the expired session.
        ShadowActivity closed = shadowOf(account);
        shadowOf(main).receiveResult(account.getIntent(), closed.getResultCode(), closed.getResultIntent());
        run(1000);

        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
