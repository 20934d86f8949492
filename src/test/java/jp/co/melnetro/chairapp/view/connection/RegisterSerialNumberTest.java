package jp.co.melnetro.chairapp.view.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.binding.SerialNumberItemBinding;
import jp.co.melnetro.chairapp.JobTest;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.view.common.RegisterSerialNumberActivity;
import stubs.camera.SimulatedCamera;

/** A chair that does not know its serial number is given it after pairing by a barcode scan (by model choice: BodyInformationTest). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SimulatedCamera.class)
public class RegisterSerialNumberTest extends JobTest {

    @Test
    public void theScannedSerialNumberIsWrittenToTheChair() throws Exception {
        // A chair whose serial number was never written: pairing sends the user to the registration.
        chair.serialNumber = 0;
        pairChair();
        RegisterSerialNumberActivity register = (RegisterSerialNumberActivity) openNext();
        run(1000);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        SimulatedCamera.install();
        form(register).mReadSerialCell.performClick();
        run(1000);
        ReadSerialNumberFragment scan = (ReadSerialNumberFragment) screen(register, R.id.fragment_nav_host);
        assertTrue(SimulatedCamera.show(scan.binding.scannerView, label("A112345678")));
        SimulatedCamera.settle(() -> screen(register, R.id.fragment_nav_host) instanceof RegisterSerialNumberFragment);
        run(500);
        assertTrue(texts(form(register).getRoot()).contains("A112345678"));
        form(register).firstContainer.performClick();
        run(15000);

        assertEquals((1 << 24) | 12345678, chair.serialNumber);
        // Registered without body data: the pairing screen goes on to the body measurement (1202).
        assertTrue(register.isFinishing());
        assertEquals(1202, shadowOf(register).getResultCode());
    }

    static SerialNumberItemBinding form(RegisterSerialNumberActivity register) {
        return (SerialNumberItemBinding) ((RegisterSerialNumberFragment) screen(register, R.id.fragment_nav_host)).binding;
    }

    /** The label on the chair: the serial number as a Code 128 barcode, two pixels a module. */
    static BitMatrix label(String serialNumber) {
        int modules = new Code128Writer().encode(serialNumber, BarcodeFormat.CODE_128, 0, 60).getWidth();
        return new Code128Writer().encode(serialNumber, BarcodeFormat.CODE_128, modules * 2, 60);
    }
}
