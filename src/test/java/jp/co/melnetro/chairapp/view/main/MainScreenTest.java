/*
 * Checks what the main activity does once opened: the home screen stays up and its tab lists the
 * server's recommended courses, the consent dialog sends its answer, and the updated-terms notice
 * leads to the agreement screen. Dialogs are answered through button. Results are compared with
 * the ApiServer's request counts, the account the service returns, and the app settings stored for
 * the account.
 */
package jp.co.melnetro.chairapp.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.cache.AppSettingStore;
import app.dialog.AlertDialogFragment;
import app.ui.bodymap.UpdateInformationDialogFragment;
import jp.co.melnetro.chairapp.JobTest;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.view.common.HostActivity;
import jp.co.melnetro.chairapp.view.register.AgreementFragment;

/** The main screen after pairing, its home tabs, the history-use consent and the updated terms. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends JobTest {

    @Test
    public void theHomeScreenStaysUpAndItsTabsListTheServersCourses() {
        MainActivity main = openMain();
        // Ten seconds of queued work run before the check that nothing closed the activity.
        run(10000);

        assertFalse(main.isFinishing());
        HomeFragment home = (HomeFragment) screen(main, R.id.fragment_home_nav_host);
        assertTrue(texts(home.binding.getRoot()).contains("MC-A100 " + app.getString(R.string.chair_status_connected)));
        // Switches to tab index 2 without animation. Its list is then compared with the count the
        // server returns for recommendations under 101.
        home.binding.pager.setCurrentItem(2, false);
        run(2000);
        int recommended = ChairService.getInterface().getRecommendedCourses(101).blockingFirst().body().recommendedCourses.size();
        assertTrue(recommended > 0);
        // The third tab's recycler view must hold exactly as many items as the server's list. The
        // line before requires that list to be non-empty, so the match means something.
        assertEquals(recommended, find(home.pagerAdapter.fragments[2].getView(), RecyclerView.class).getAdapter().getItemCount());
    }

    @Test
    public void theConsentIsAskedOnceAndItsAnswerReachesTheServer() {
        MainActivity main = openMain();
        // Right after the main activity opens, the dialog showing must be the consent dialog.
        AlertDialogFragment consent = dialog(main);
        assertTrue(consent instanceof UpdateInformationDialogFragment);
        // The box is what the server gets as the consent, and says so.
        assertEquals(app.getString(R.string.is_utilization_of_history), ((UpdateInformationDialogFragment) consent).agreeCheckBox.getText().toString());
        // Left unchecked: history is not to be used; "OK, don't show again" on the negative button.
        button(consent, DialogInterface.BUTTON_NEGATIVE);
        run(2000);

        // Exactly one PATCH shows the answer was sent once. The server's account then reports no
        // history use, and the account's stored settings hold 1 under 10101 among the confirmed
        // versions.
        assertEquals(1, server.requests("PATCH accounts/self/is_utilization_of_history"));
        assertFalse(ChairService.getInterface().getAccount().blockingFirst().body().isUtilizationOfHistory());
        assertEquals(1L, (long) AppSettingStore.getAppSetting(app, accountId).getConfirmVersions().get(10101L));
    }

    @Test
    public void okOnTheUpdatedTermsOpensTheAgreementAndAgreeingIsKept() throws Exception {
        MainActivity main = openMain();
        // The first dialog is passed with its positive button. The dialog that follows, with
        // request code 1104, is the updated-terms notice.
        button(dialog(main), DialogInterface.BUTTON_POSITIVE);
        run(2000);
        AlertDialogFragment terms = dialog(main);
        assertEquals(1104, terms.requestCode);
        assertTrue(dialogTexts(main).contains("The terms of use were updated."));
        button(terms, DialogInterface.BUTTON_POSITIVE);
        run(1000);

        // Positive on the notice starts a host activity showing the agreement fragment, and
        // openNext returns that started activity.
        Activity agreement = openNext();
        assertTrue(agreement instanceof HostActivity);
        AgreementFragment agree = (AgreementFragment) screen((HostActivity) agreement, R.id.fragment_nav_host);
        agree.binding.frame.performClick();
        run(1000);

        // The agreement is kept for the account, under the notice's id and time.
        assertEquals(1767538800000L, AppSettingStore.getAppSetting(app, accountId).getUpdateNotificationTimes().get(1L).getUpdatedAt());
        // Once the agreement is stored, the agreement activity is finishing.
        assertTrue(agreement.isFinishing());
    }

    /**
     * The dialog must already be showing as an AlertDialog, or the cast fails. which is one of
     * DialogInterface's BUTTON_ constants. MusicTest uses this helper as well.
     */
    static void button(AlertDialogFragment dialog, int which) {
        ((AlertDialog) dialog.getDialog()).getButton(which).performClick();
    }
}
