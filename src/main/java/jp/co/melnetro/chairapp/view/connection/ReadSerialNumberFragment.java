/*
 * Scans a code with the camera and accepts it only when its whole text matches the serial number
 * pattern of one of the application's series models. On a match it posts an
 * InputSerialNumberEvent, which RegisterSerialNumberFragment's subscriber stores and applies, and
 * then navigates back. Otherwise it posts error dialog 1001, and closing that dialog arms the
 * scanner again. Camera permission is checked in onViewCreated, onResume and after the permission
 * request, and each path arms the scanner with decodeSingle only while the permission is held.
 */
package jp.co.melnetro.chairapp.view.connection;

import app.base.BaseViewModel;
import app.dialog.BaseBindingFragment;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import app.binding.BarcodeScanBinding;
import dialog.ErrorDialogEvent;
import event.InputSerialNumberEvent;
import org.greenrobot.eventbus.EventBus;
import app.course.EmptyViewModel;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import java.util.List;
import java.util.regex.Pattern;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.SeriesModel;

public class ReadSerialNumberFragment extends BaseBindingFragment<BarcodeScanBinding> {

  private static final String TAG = "ReadSerialNumberFragment";

  public static final int defaultResultCode = 0;

  /**
   * decodeSingle delivers one result to this callback and then stops decoding, so every retry has
   * to call decodeSingle again with it.
   */
  private final BarcodeCallback scanCallback = new BarcodeCallback() {

    @Override
    public final void barcodeResult(BarcodeResult barcodeResult) {
      Log.i(TAG, "barcodeResult result=" + barcodeResult.getText());

      // The scanned code is accepted only if it matches the serial number pattern of a known series
      boolean valid = false;
      // Pattern.matches needs the whole text to match: a pattern A\d{3} accepts A123 but not
      // A1234. With no series models the loop never runs, and the code is rejected.
      for (SeriesModel model : ChairApplication.instance.chairModels.getSeriesModels()) {
        if (Pattern.compile(model.getSerialNumberRegex()).matcher(barcodeResult.getText()).matches()) {
          valid = true;
          break;
        }
      }

      if (valid) {
        EventBus.getDefault().post(new InputSerialNumberEvent(barcodeResult.getText()));
        Navigation.findNavController(binding.getRoot()).navigateUp();
      } else {
        EventBus.getDefault().post(new ErrorDialogEvent(
            getString(R.string.error),
            getString(R.string.error_message_qr_code_reading),
            1001,
            ReadSerialNumberFragment.class.getCanonicalName()
        ));
      }
    }

    @Override
    public final void possibleResultPoints(List<ResultPoint> list) {
      Log.i(TAG, "possibleResultPoints resultPoints size=" + list.size());
    }
  };

  @Override
  public final View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    layoutId = R.layout.read_serial_number_fragment;
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public final void onPause() {
    super.onPause();
    binding.scannerView.pause();
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Without the permission the scanner is neither resumed nor armed here; the permission
    // callback registered in onViewCreated arms it once the user grants access.
    if (!hasCameraPermission()) {
      return;
    }
    binding.scannerView.resume();
    binding.scannerView.decodeSingle(scanCallback);
  }

  @Override
  public final void onStop() {
    super.onStop();
    binding.scannerView.pause();
  }

  @Override
  public final void onViewCreated(View view) {
    BaseViewModel viewModel = new ViewModelProvider(this).get(EmptyViewModel.class);
    viewModel.activityName = requireActivity().getClass().getCanonicalName();
    viewModel.fragmentName = ReadSerialNumberFragment.class.getCanonicalName();
    binding.bindScanner();

    Context context = getContext();

    if (context == null) {
      return;
    }

    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) !=
        PackageManager.PERMISSION_GRANTED) {
      String[] permissions = {Manifest.permission.CAMERA};
      // Registered only when the permission is missing. The result map is ignored and
      // hasCameraPermission is checked again instead, so a denial leaves the scanner unarmed.
      ActivityResultLauncher<String[]> requestCameraPermission =
          registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
              result -> {
                if (hasCameraPermission()) {
                  binding.scannerView.decodeSingle(scanCallback);
                }
              });
      requestCameraPermission.launch(permissions);
      return;
    }

    Intent intent = new Intent();
    // initializeFromIntent reads its decoding options from the intent's extras, and SCAN_MODE is
    // the only extra set here.
    intent.putExtra("SCAN_MODE", "ONE_D_MODE");
    binding.scannerView.initializeFromIntent(intent);
  }

  @Override
  public final void onDialogResult(int requestCode, int resultCode, Bundle result) {
    // Code 1002 leaves the screen, and any other code goes to the base class handling.
    if (requestCode == 1001) {
      // Scan again after the reading error dialog has been closed
      if (hasCameraPermission()) {
        binding.scannerView.decodeSingle(scanCallback);
      }
    } else if (requestCode == 1002) {
      Navigation.findNavController(binding.getRoot()).navigateUp();
    } else {
      super.onDialogResult(requestCode, resultCode, result);
    }
  }

  /**
   * Returns false when the fragment has no context, so the re-arming paths skip decodeSingle after
   * detach.
   */
  public final boolean hasCameraPermission() {
    return getContext() != null && ContextCompat.checkSelfPermission(getContext(),
        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
  }
}
