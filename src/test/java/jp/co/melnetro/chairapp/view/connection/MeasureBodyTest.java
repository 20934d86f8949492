package jp.co.melnetro.chairapp.view.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.cache.AccountSettingStore;
import app.cache.DefaultCustomizeDao;
import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.JobTest;
import jp.co.melnetro.chairapp.model.entity.DefaultCustomizeData;
import jp.co.melnetro.chairapp.view.common.MeasBodyInformationActivity;
import jp.co.melnetro.chairapp.view.main.MainActivity;

/**
 * The body measurement: pairing a chair without body data opens the measurement screen, the
 * chair measures the person sitting in it and the app keeps what it reads, then opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MeasureBodyTest extends JobTest {

    @Test
    public void theChairMeasuresWhoSitsInItAndTheAppKeepsItThenOpensMain() {
        pairChair();
        Intent measurement = shadowOf(app).getNextStartedActivity();
        assertEquals(MeasBodyInformationActivity.class.getName(), measurement.getComponent().getClassName());

        long before = System.currentTimeMillis();
        DefaultCustomizeData tall = measure(measurement, 185, 70);
        assertTrue(AccountSettingStore.getAccountSetting(app, accountId, modelId()).getLastBodyMeasAt().getTime() >= before);
        assertEquals(tall, ChairApplication.instance.chairDevice.getDefaultCustomize());

        // The same screen again with someone else in the chair.
        DefaultCustomizeData shorter = measure(measurement, 162, 68);
        assertNotEquals(tall, shorter);
        assertNotEquals(tall.getShoulderPositionHeight(), shorter.getShoulderPositionHeight());
        assertNotEquals(tall.getAirShoulder(), shorter.getAirShoulder());
    }

    /** Opens the measurement screen with the person in the chair; returns what the app kept. */
    DefaultCustomizeData measure(Intent measurement, int heightCm, int weightKg) {
        chair.sit(heightCm, weightKg);
        open(MeasBodyInformationActivity.class, measurement);
        // The old link is closed (3 s), the new one set up (2 s), the chair measures (5 s).
        run(15000);

        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return DefaultCustomizeDao.loadCustomize(app, accountId, modelId(), true);
    }

    int modelId() {
        return ChairApplication.instance.chairDevice.getModelId();
    }
}
