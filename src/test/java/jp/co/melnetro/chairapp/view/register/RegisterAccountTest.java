/*
 * Walks one account registration from the login screen to a working login. Default preferences are
 * cleared first, so no earlier token or name can satisfy the final checks. The login form's second
 * frame opens a host activity whose screens run country choice, agreement, name and mail entry,
 * the mailed code, the password, registration and completion. The login binding taken at the start
 * is reused after the host finishes. Success is a token written to preferences that the ApiServer
 * reports as live.
 */
package jp.co.melnetro.chairapp.view.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.binding.CheckboxFormBinding;
import app.binding.InputAccountInformationBinding;
import app.binding.InputFormBinding;
import app.binding.RegisterAccountFormBinding;
import jp.co.melnetro.chairapp.JobTest;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.view.common.HostActivity;
import jp.co.melnetro.chairapp.view.login.LoginActivity;
import jp.co.melnetro.chairapp.view.login.LoginFragment;

/** A new account is registered from the login screen (country, terms, name and mail, mailed code, password), then logs in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterAccountTest extends JobTest {

    @Test
    public void aNewAccountIsRegisteredAndLogsIn() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().clear().commit();
        LoginActivity login = open(LoginActivity.class, null);
        run(1000);
        CheckboxFormBinding form = ((LoginFragment) screen(login, R.id.fragment_nav_host)).binding;
        form.secondFrameLayout.performClick();
        run(1000);
        HostActivity host = (HostActivity) openNext();
        run(1000);
        // The first row of the first list is picked as the country.
        clickRow(screen(host, R.id.fragment_nav_host).getView(), 0);
        run(1000);
        ((AgreementFragment) screen(host, R.id.fragment_nav_host)).binding.frame.performClick();
        run(1000);

        RegisterAccountFormBinding name = ((RegisterAccountNameFragment) screen(host, R.id.fragment_nav_host)).binding;
        // The mail address option is selected before the name and address fields are filled.
        name.mailAddressRadioButton.performClick();
        name.accountNameEditText.setText("hanako");
        name.mailAddressEditText.setText("hanako@mail.example");
        name.confirmMailAddressEditText.setText("hanako@mail.example");
        run(1100);
        name.submitButton.performClick();
        run(3000);
        InputAccountInformationBinding account = (InputAccountInformationBinding) ((InputAccountFragment) screen(host, R.id.fragment_nav_host)).binding;
        // Reads back the code the server issued for this account name's registration.
        account.editTextAuthCode.setText(server.authCode("account_registration", "hanako"));
        account.passwordCell.performClick();
        run(1000);
        InputFormBinding password = ((InputPasswordFragment) screen(host, R.id.fragment_nav_host)).binding;
        password.passwordEditText.setText("hanakopass1");
        password.confirmPasswordEditText.setText("hanakopass1");
        password.frameLayout.performClick();
        run(1000);
        // The code screen is built again on the way back, with the password it was handed.
        account = (InputAccountInformationBinding) ((InputAccountFragment) screen(host, R.id.fragment_nav_host)).binding;
        // The register button is clicked on the rebuilt binding, not on the one captured before
        // the password screen.
        account.buttonRegister.performClick();
        run(1000);
        ((RegisterAccountFragment) screen(host, R.id.fragment_nav_host)).binding.frame.performClick();
        run(3000);
        // The register screen's frame sends the registration. After three seconds the completion
        // screen must be showing.
        assertTrue(screen(host, R.id.fragment_nav_host) instanceof CompleteAccountFragment);
        ((CompleteAccountFragment) screen(host, R.id.fragment_nav_host)).binding.frame.performClick();
        run(1000);
        assertTrue(host.isFinishing());

        // Back on the login screen, the new account logs in.
        form.firstEditText.setText("hanako");
        form.secondEditText.setText("hanakopass1");
        form.firstFrameLayout.performClick();
        // Login finishes in the background, so the test waits for the token to appear rather than
        // for a fixed delay.
        await(() -> prefs.getString("token", null) != null);
        assertTrue(server.isTokenLive(prefs.getString("token", null)));
        // The account name typed at login is what preferences keep under mail_address.
        assertEquals("hanako", prefs.getString("mail_address", null));
    }
}
