package jp.co.melnetro.chairapp.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.cache.AccountSettingStore;
import app.cache.DefaultCustomizeDao;
import app.settings.CustomizeViewModel;
import app.ui.body.AirBagTabFragment;
import app.ui.body.BackLineTabFragment;
import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.JobTest;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.DefaultCustomizeData;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.HistoryCoursesPostRequest;
import jp.co.melnetro.chairapp.view.common.HostActivity;
import jp.co.melnetro.chairapp.view.common.MeasBodyInformationActivity;
import jp.co.melnetro.chairapp.view.common.RegisterSerialNumberActivity;
import jp.co.melnetro.chairapp.view.connection.ConnectionActivity;
import jp.co.melnetro.chairapp.view.main.MainActivity;

/**
 * The body information, for a chair registered by its model: the registration leads to the
 * body measurement, then the drawer opens the body information, whose changes reach where they go.
 */
@RunWith(RobolectricTestRunner.class)
public class BodyInformationTest extends JobTest {

    @Test
    public void aChairRegisteredByModelIsMeasuredAndItsBodyInformationChanges() throws Exception {
        // A chair whose serial number was never written: pairing sends the user to the registration.
        chair.serialNumber = 0;
        chair.sit(172, 65);
        ConnectionActivity connection = pairChair();
        Intent register = shadowOf(app).getNextStartedActivity();
        assertEquals(RegisterSerialNumberActivity.class.getName(), register.getComponent().getClassName());
        RegisterSerialNumberActivity registration = (RegisterSerialNumberActivity) open(RegisterSerialNumberActivity.class, register);
        run(1000);
        assertTrue(click(parentOf(registration.getWindow().getDecorView(), "Select model")));
        run(1000);
        RecyclerView models = find(registration.getWindow().getDecorView(), RecyclerView.class);
        click(models.findViewHolderForAdapterPosition(0).itemView);
        run(15000);

        // Registered without body data: on to the measurement, then the main screen.
        assertTrue(registration.isFinishing());
        shadowOf(connection).receiveResult(register, shadowOf(registration).getResultCode(), null);
        Activity measurement = openNext();
        assertTrue(measurement instanceof MeasBodyInformationActivity);
        run(15000);
        MainActivity main = (MainActivity) openNext();
        run(3000);
        int modelId = ChairApplication.instance.chairDevice.getModelId();
        DefaultCustomizeData measured = DefaultCustomizeDao.loadCustomize(app, accountId, modelId, true);
        assertNotNull(measured);

        // Two courses run since, with other settings than the measured ones.
        history(modelId, -2, 4);
        history(modelId, 0, 2);

        // On a phone set to Thai (Buddhist calendar) the server still gets the date of the measurement.
        Locale.setDefault(Locale.of("th", "TH"));
        HostActivity host = openFromDrawer(main, R.id.nav_body_information);
        BodyInformationFragment screen = (BodyInformationFragment) screen(host, R.id.fragment_nav_host);
        CustomizeViewModel viewModel = screen.binding.viewModel;
        assertTrue(viewModel.hasError.get());
        Locale.setDefault(Locale.US);

        // The optimisation takes the averages of both tabs: back line and air bags.
        screen.binding.frameLayout.performClick();
        run(1000);
        DefaultCustomizeData optimized = DefaultCustomizeDao.loadCustomize(app, accountId, modelId, true);
        assertEquals(-1, optimized.getBackLine1());
        assertEquals(3, optimized.getAirShoulder());
        assertEquals(measured.getShoulderPositionHeight(), optimized.getShoulderPositionHeight());
        assertEquals(optimized, ChairApplication.instance.chairDevice.getDefaultCustomize());
        assertEquals(measured, DefaultCustomizeDao.loadCustomize(app, accountId, modelId, false));
        // Both tabs show the new values beside the measured ones they replaced.
        int tabs = 0;
        for (Fragment tab : screen.getChildFragmentManager().getFragments()) {
            tabs++;
            if (tab instanceof BackLineTabFragment) {
                assertEquals(-1, (int) ((BackLineTabFragment) tab).binding.mViewModel.bodyLineLevel1.get(0));
                assertEquals(measured.getBackLine1(), (int) ((BackLineTabFragment) tab).binding.mViewModel.bodyLineLevel3.get(0));
            } else if (tab instanceof AirBagTabFragment) {
                assertEquals(3, (int) ((AirBagTabFragment) tab).binding.viewModel.airValue1.get());
                assertEquals(measured.getAirShoulder(), (int) ((AirBagTabFragment) tab).binding.viewModel.pressureLevel1.get());
            }
        }
        assertEquals(2, tabs);

        // Automatic optimisation, once confirmed, is kept for the account and model.
        screen.binding.switchView.setChecked(true);
        run(1000);
        ((AlertDialog) dialog(host).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(1000);
        assertTrue(AccountSettingStore.getAccountSetting(app, accountId, modelId).isAutoOptimization());
    }

    /** A course run on the chair with the given back line 1 and shoulder air bag. */
    void history(int modelId, int backLine, int airShoulder) {
        HistoryCoursesPostRequest request = new HistoryCoursesPostRequest();
        request.courseId = 1;
        request.modelId = modelId;
        request.backLine1 = backLine;
        request.airShoulder = airShoulder;
        request.startedAt = new Date(System.currentTimeMillis() + 1000);
        assertEquals(200, ChairService.getInterface().postHistoryCourses(request).blockingFirst().code());
    }

    /** The view holding the text view that shows text. */
    static View parentOf(View view, String text) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                    return view;
                }
                View found = parentOf(child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
