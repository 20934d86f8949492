/*
 * Runs a firmware update against the test's chair and ApiServer. startUpdate makes the account a
 * maintenance account, stores its authority id, empties the chair's program and pairs it. It then
 * clicks through model choice, update information and the warning screen to the execute step. The
 * tests wait on dialog text for success or failure and compare chair.program with the server's
 * image. blocksSent reads the progress counter off the execute screen, so a test can act partway
 * through the transfer.
 */
package jp.co.melnetro.chairapp.view.maintenance;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.binding.FirmwareUpdateInformationBinding;
import app.binding.FirmwareWarningBinding;
import app.chair.model.UserPreferences;
import jp.co.melnetro.chairapp.JobTest;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.LoginPostRequest;
import jp.co.melnetro.chairapp.view.common.HostActivity;

/**
 * A maintenance account pairs a chair that holds no program and writes the server's
 * firmware to it, from the connection screen through the firmware update screens.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateTest extends JobTest {

    /** Pairs the chair as a maintenance account and follows the screens up to the execute step. */
    HostActivity startUpdate() throws Exception {
        server.makeMaintenanceAccount("chairuser");
        new UserPreferences(app).setAuthorityId(ChairService.getInterface().login(new LoginPostRequest("chairuser", "password1")).blockingFirst().body().authorityId);
        // The chair starts with no program, so after a successful update the tests can compare it
        // with the whole server image.
        chair.program = null;
        pairChair();
        HostActivity host = (HostActivity) openNext();
        run(1000);
        RecyclerView models = find(screen(host, R.id.fragment_nav_host).getView(), RecyclerView.class);
        assertTrue(texts(models).contains("MC-A"));
        // The first model row is chosen, after the list has shown an MC-A model.
        models.findViewHolderForAdapterPosition(0).itemView.performClick();
        run(2000);
        FirmwareUpdateInformationFragment information = (FirmwareUpdateInformationFragment) screen(host, R.id.fragment_nav_host);
        assertTrue(texts(information.getView()).contains("01.02"));
        click(((FirmwareUpdateInformationBinding) information.binding).container);
        run(1000);
        FirmwareUpdateWarningFragment warning = (FirmwareUpdateWarningFragment) screen(host, R.id.fragment_nav_host);
        ((FirmwareWarningBinding) warning.binding).frame.performClick();
        run(1000);
        // startUpdate returns only once the execute screen is up, so the tests start waiting from
        // that point.
        assertTrue(screen(host, R.id.fragment_nav_host) instanceof FirmwareUpdateExecuteFragment);
        return host;
    }

    @Test
    public void theChairGetsTheServersFirmwareAndTheAppShowsCompletion() throws Exception {
        HostActivity host = startUpdate();
        // Written, verified, and reported done once the chair has stayed quiet for ten seconds.
        await(() -> dialogTexts(host).contains(app.getString(R.string.message_fw_update_success)));

        assertArrayEquals(server.firmwareImage("fw_101_0102.bin"), chair.program);
    }

    @Test
    public void aLinkLostOnTheVerifyPassIsLinkedAgainBeforeTheUpdateCountsAsDone() throws Exception {
        HostActivity host = startUpdate();
        // Past the writing pass's 16 blocks: the chair keeps nothing until the verify pass ends.
        await(() -> blocksSent(host) > 16);
        // The test then requires both the success dialog and the full image, so the update has to
        // get past the lost link.
        chair.loseLink();
        await(() -> dialogTexts(host).contains(app.getString(R.string.message_fw_update_success)));

        assertArrayEquals(server.firmwareImage("fw_101_0102.bin"), chair.program);
    }

    static int blocksSent(HostActivity host) {
        // Finds the first "n / 57344" in the screen's texts and returns n. It returns 0 while no
        // such text is shown. For a screen showing "20 / 57344" it returns 20.
        Matcher progress = Pattern.compile("(\\d+) / 57344").matcher(texts(screen(host, R.id.fragment_nav_host).getView()));
        return progress.find() ? Integer.parseInt(progress.group(1)) : 0;
    }

    @Test
    public void aBlockTheChairStoredWrongEndsInTheUpdateError() throws Exception {
        // Set before startUpdate, so block 5 is stored wrongly for the whole run. The update must
        // end in the failure dialog, and the program must stay null.
        chair.faultyBlock = 5;
        HostActivity host = startUpdate();
        await(() -> dialogTexts(host).contains(app.getString(R.string.error_message_fw_update_failed)));

        assertNull(chair.program);
    }
}
