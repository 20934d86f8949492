/*
 * Drives the forgotten-password flow against an ApiServer started for each test. openResetScreen
 * submits the account name so the server issues a code, then each test fills the code screen's
 * three fields, clicks its container and waits. The outcome is checked by logging in directly
 * through the service interface. setUp must put the server's base URL into the system property
 * before any screen calls the service, and tearDown stops the server.
 */
package jp.co.melnetro.chairapp.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static jp.co.melnetro.chairapp.JobTest.dialog;
import static jp.co.melnetro.chairapp.JobTest.run;

import android.content.Intent;
import android.net.Uri;

import app.binding.AuthCodeBinding;
import app.binding.SerialInputFormBinding;
import app.dialog.BaseBindingFragment;
import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.JobTest;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.LoginPostRequest;
import jp.co.melnetro.chairapp.view.common.HostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.api.ApiServer;

/** A forgotten password is reset with the code the server sends. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {
    ApiServer server;
    /**
     * Kept as a field so the mail-link test can hand a new intent to the activity that is already
     * running.
     */
    ActivityController<HostActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start();
        System.setProperty(ChairService.BASE_URI_PROPERTY, server.baseUrl());
        server.addAccount("chairuser", "password1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theMailedCodeSetsTheNewPassword() {
        HostActivity host = openResetScreen();
        SerialInputFormBinding reset = (SerialInputFormBinding) screen(host).binding;
        assertTrue(screen(host) instanceof ResetPasswordFragment);
        // The first field takes the code the server issued for this account's reset; the second
        // and third take the new password and its confirmation.
        reset.mInputField1.setText(server.authCode("password_reset", "chairuser"));
        reset.mInputField2.setText("newpass22");
        reset.mInputField3.setText("newpass22");
        reset.mContainer.performClick();
        run(3000);

        // A dialog with request code 999 is what the test takes as the end of the reset. A 200
        // from logging in with the new password shows the server changed it.
        assertEquals(999, dialog(host).requestCode);
        assertEquals(200, ChairService.getInterface().login(new LoginPostRequest("chairuser", "newpass22")).blockingFirst().code());
    }

    @Test
    public void aWrongCodeIsShownUnderTheCodeAndChangesNothing() {
        HostActivity host = openResetScreen();
        SerialInputFormBinding reset = (SerialInputFormBinding) screen(host).binding;
        // Picks a code sure to differ from the issued one: 111111 if the issued code is 000000,
        // otherwise 000000.
        reset.mInputField1.setText("000000".equals(server.authCode("password_reset", "chairuser")) ? "111111" : "000000");
        reset.mInputField2.setText("newpass22");
        reset.mInputField3.setText("newpass22");
        reset.mContainer.performClick();
        run(3000);

        assertEquals(host.getString(R.string.error_message_auth_code_is_incorrect), String.valueOf(reset.mInputLayout1.getError()));
        // The old password still logging in shows the failed attempt changed nothing on the
        // server.
        assertEquals(200, ChairService.getInterface().login(new LoginPostRequest("chairuser", "password1")).blockingFirst().code());
    }

    /** The link in the mail opens the app on the code screen, which takes the code from it. */
    @Test
    public void theMailLinksCodeFillsTheCodeField() {
        HostActivity host = openResetScreen();
        String code = server.authCode("password_reset", "chairuser");
        // Delivers the mail's link to the running activity as a new VIEW intent, the way a tapped
        // link arrives, with the code in the query parameter.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("chairapp://auth?code=" + code)));
        run(500);
        // Looked up after the intent, so the assertion reads whichever code screen is showing by
        // then.
        SerialInputFormBinding reset = (SerialInputFormBinding) screen(host).binding;
        assertEquals(code, reset.mInputField1.getText().toString());
        reset.mInputField2.setText("newpass22");
        reset.mInputField3.setText("newpass22");
        reset.mContainer.performClick();
        run(3000);

        assertEquals(200, ChairService.getInterface().login(new LoginPostRequest("chairuser", "newpass22")).blockingFirst().code());
    }

    /** The forgotten-password screen, where the account name asks the server for a code. */
    HostActivity openResetScreen() {
        // These two extras tell the host activity which navigation graph to load and which
        // destination to start on.
        Intent intent = new Intent(ChairApplication.instance, HostActivity.class)
                .putExtra("nav_graph_id", R.navigation.forget_password)
                .putExtra("root_fragment_id", R.id.forgetPasswordFragment);
        controller = Robolectric.buildActivity(HostActivity.class, intent).setup();
        HostActivity host = controller.get();
        run(500);
        // The first screen has its own binding type. Clicking its frame submits the account name,
        // which makes the server issue the code that the tests later read back with authCode.
        AuthCodeBinding forget = (AuthCodeBinding) screen(host).binding;
        forget.codeInput.setText("chairuser");
        forget.frame.performClick();
        run(3000);
        return host;
    }

    /**
     * Also used by other tests: returns the fragment shown in the host's main navigation container
     * as a binding fragment, so callers can read its binding.
     */
    public static BaseBindingFragment<?> screen(HostActivity host) {
        return (BaseBindingFragment<?>) JobTest.screen(host, R.id.fragment_nav_host);
    }
}
