/*
 * Tests the account information screen against an ApiServer started for each test. setUp logs in
 * directly through the service, writes the token, account id and name into default preferences,
 * then opens the host activity on the account information graph. Each test opens an edit screen by
 * clicking a row of the shown binding, fills it, submits and waits. It then checks the server by
 * logging in or reading the account. The class does not extend JobTest, so it calls JobTest's
 * static run and dialog and ResetPasswordTest.screen.
 */
package jp.co.melnetro.chairapp.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;

import app.binding.AccountFormBinding;
import app.binding.AccountInformationFragmentBinding;
import app.binding.ContactFormBinding;
import app.binding.InputBindingBase;
import app.binding.MainContentBinding;
import app.binding.TextInputFormBinding;
import app.settings.AccountViewModel;
import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.JobTest;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.service.webapi.v1.AccountGetResponse;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.LoginPostRequest;
import jp.co.melnetro.chairapp.service.webapi.v1.LoginPostResponse;
import jp.co.melnetro.chairapp.view.common.HostActivity;
import jp.co.melnetro.chairapp.view.login.ResetPasswordTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.api.ApiServer;

/** The account information screen shows the server's account and changes its name, mail address and password. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {
    ApiServer server;
    HostActivity host;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.start();
        System.setProperty(ChairService.BASE_URI_PROPERTY, server.baseUrl());
        server.addAccount("chairuser", "password1");
        // The token and account id come from a real login, so the server accepts the screen's
        // requests.
        LoginPostResponse login = ChairService.getInterface().login(new LoginPostRequest("chairuser", "password1")).blockingFirst().body();
        PreferenceManager.getDefaultSharedPreferences(ChairApplication.instance).edit().putString("token", login.accessToken)
                .putLong("account_id", login.accountId).putString("mail_address", "chairuser").commit();
        Intent intent = new Intent(ChairApplication.instance, HostActivity.class)
                .putExtra("nav_graph_id", R.navigation.account_information)
                .putExtra("root_fragment_id", R.id.accountInformationFragment);
        host = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        // Two seconds let the screen load the account before any test reads it.
        JobTest.run(2000);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theScreenShowsTheServersAccount() {
        AccountViewModel vm = ((MainContentBinding) ResetPasswordTest.screen(host).binding).mViewModel;
        // accountLoaded shows the load finished, and the name shown must be the one the server
        // holds.
        assertTrue(vm.accountLoaded.get());
        assertEquals("chairuser", vm.accountNameText.get());
        // Showing the loaded history use is no change of it.
        assertEquals(0, server.requests("PATCH accounts/self/is_utilization_of_history"));
    }

    @Test
    public void aNewAccountNameIsSavedAndLogsIn() {
        ((MainContentBinding) ResetPasswordTest.screen(host).binding).rowFirst.performClick();
        JobTest.run(500);
        InputBindingBase form = (InputBindingBase) ResetPasswordTest.screen(host).binding;
        form.inputEdit.setText("renamed1");
        form.container.performClick();
        JobTest.run(3000);

        // A dialog with request code 1100 follows a saved change here and in the mail test.
        // Logging in under the new name shows the rename reached the server.
        assertEquals(1100, JobTest.dialog(host).requestCode);
        assertEquals(200, ChairService.getInterface().login(new LoginPostRequest("renamed1", "password1")).blockingFirst().code());
    }

    @Test
    public void aNewMailAddressIsSavedWithTheCodeSentToIt() {
        ((MainContentBinding) ResetPasswordTest.screen(host).binding).rowThird.performClick();
        JobTest.run(500);
        AccountFormBinding contact = (AccountFormBinding) ResetPasswordTest.screen(host).binding;
        // The view model is filled directly: countryCodeLength 1 and the address twice.
        // headerContainer then submits it, and the server issues a code for the change.
        contact.viewModel.countryCodeLength.set(1);
        contact.viewModel.digitField2.set("new@mail.example");
        contact.viewModel.digitField3.set("new@mail.example");
        contact.headerContainer.performClick();
        JobTest.run(3000);

        TextInputFormBinding code = (TextInputFormBinding) ResetPasswordTest.screen(host).binding;
        // Reads back the code the server issued for this change purpose and account name.
        code.editText.setText(server.authCode("phone_number_mail_address_change", "chairuser"));
        code.frameLayout.performClick();
        JobTest.run(3000);

        assertEquals(1100, JobTest.dialog(host).requestCode);
        AccountGetResponse account = ChairService.getInterface().getAccount().blockingFirst().body();
        assertEquals("new@mail.example", account.getMailAddress());
    }

    @Test
    public void aNewPasswordIsSavedAndTheAppLogsInWithIt() {
        ((AccountInformationFragmentBinding) ResetPasswordTest.screen(host).binding).mboundView6.performClick();
        JobTest.run(500);
        // On this screen, fields 1 to 3 take the current password, the new one and its
        // confirmation.
        ContactFormBinding form = (ContactFormBinding) ResetPasswordTest.screen(host).binding;
        form.viewModel.textField1.set("password1");
        form.viewModel.textField2.set("password22");
        form.viewModel.textField3.set("password22");
        form.rootLayout.performClick();
        JobTest.run(3000);

        // The app logged in again with the new password after the change.
        assertEquals(2, server.requests("POST login"));
        // The count of 2 above includes the login setUp made directly. Here only the new password
        // must still work.
        assertEquals(200, ChairService.getInterface().login(new LoginPostRequest("chairuser", "password22")).blockingFirst().code());
    }

    /** Returning from an edit rebuilds the screen: the switch keeps its state, sends nothing and opens no dialog. */
    @Test
    public void twoEditsSendOnlyTheirOwnRequestsAndLeaveNoDialogOpen() {
        // The baseline is taken after setUp's screen load, so only patches made by the two edits
        // would change the count.
        int historyPatches = server.requests("PATCH accounts/self/is_utilization_of_history");
        for (String name : new String[]{"renamed1", "renamed2"}) {
            ((MainContentBinding) ResetPasswordTest.screen(host).binding).rowFirst.performClick();
            JobTest.run(1000);
            InputBindingBase form = (InputBindingBase) ResetPasswordTest.screen(host).binding;
            form.inputEdit.setText(name);
            form.container.performClick();
            JobTest.run(3000);
            ((AlertDialog) JobTest.dialog(host).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            JobTest.run(3000);
        }

        assertTrue(ResetPasswordTest.screen(host) instanceof AccountInformationFragment);
        assertEquals(historyPatches, server.requests("PATCH accounts/self/is_utilization_of_history"));
        assertNull(JobTest.dialog(host));
        // Only renamed2 is checked, so the second edit must have gone through on top of the first.
        assertEquals(200, ChairService.getInterface().login(new LoginPostRequest("renamed2", "password1")).blockingFirst().code());
    }
}
