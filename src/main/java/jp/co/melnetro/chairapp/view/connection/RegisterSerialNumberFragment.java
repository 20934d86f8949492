/*
 * Shows the serial number registration screen, bound to a RegisterViewModel built from the
 * register and serial_number arguments. A scanned number arrives as an InputSerialNumberEvent; it
 * is stored in the arguments and applied to the bound view model, so a recreated view gets it
 * again. When confirmation dialog 1001 closes with RESULT_OK, register mode posts a profile edit
 * action. The other mode either updates the device and returns or, on a model mismatch, cancels
 * the transfer and asks for a chair reboot.
 */
package jp.co.melnetro.chairapp.view.connection;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Objects;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;

import app.course.RegisterViewModel;

import org.greenrobot.eventbus.ThreadMode;

import app.dialog.BaseBindingFragment;
import app.dialog.FragmentTargetFilter;

import dialog.ErrorDialogEvent;

import app.binding.StatusBinding;

import app.util.ClickGuard;

import app.chair.callback.ProfileEditAction;
import app.chair.callback.ChairRebootMessageAction;
import event.InputSerialNumberEvent;
import app.chair.callback.UpdateChairDeviceEvent;

import util.ChairUtils;

import chair.dialog.TransferDialogFragment;

public class RegisterSerialNumberFragment extends BaseBindingFragment<StatusBinding> {

  @Override
  public final View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    layoutId = R.layout.register_serial_number_fragment;
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public final void onResume() {
    super.onResume();

    // If a transfer dialog is still showing and BLE is disconnected when the screen resumes, an
    // unfinished transfer is cancelled, the global connectionLost flag is set and error dialog 999
    // is posted.
    if (getHelper().currentDialog instanceof TransferDialogFragment &&
        !ChairApplication.instance.bleClient.isConnected()) {
      RegisterViewModel viewModel = binding.viewModel;
      if (!viewModel.finished) {
        viewModel.chairConnection.cancelTransfer();
        ChairApplication.instance.connectionLost = true;

        EventBus.getDefault().post(new ErrorDialogEvent(
            viewModel.context.getString(R.string.error),
            viewModel.context.getString(R.string.error_message_not_connected_massage_chair),
            999,
            viewModel.fragmentName,
            4
        ));
      }
    }
  }

  @Override
  public final void onViewCreated(View view) {
    Bundle arguments = requireArguments();
    // register counts as true when the argument is absent. serial_number is applied only when it
    // is non-empty, so a null or empty value leaves the view model as created.
    boolean isRegister = arguments.getBoolean("register", true);
    String serialNumber = arguments.getString("serial_number", null);

    RegisterViewModel model = new ViewModelProvider(this).get(RegisterViewModel.class);
    model.activityName = requireActivity().getClass().getCanonicalName();
    model.fragmentName = getClass().getCanonicalName();

    model.registering.e(isRegister);
    if (!TextUtils.isEmpty(serialNumber)) {
      model.applySerialNumber(serialNumber);
    }

    binding.setViewModel(model);
  }

  @Override
  public final void onDialogResult(int requestCode, int resultCode, Bundle result) {
    if (requestCode == 1001) {
      if (resultCode == Activity.RESULT_OK) {
        RegisterViewModel viewModel = binding.viewModel;
        View view = getView();
        // Fails fast with a NullPointerException when no view model is bound.
        Objects.requireNonNull(viewModel);
        if (ClickGuard.canClick(view)) {
          EventBus eventBus;
          FragmentTargetFilter event;
          // Register flow: profile edit with 1202 when the chair has no customize data (the body
          // measurement follows), 1201 when it has.
          if (ChairUtils.getBoolean(viewModel.registering, true)) {
            if (viewModel.chairDevice.getDefaultCustomize() == null) {
              eventBus = EventBus.getDefault();
              event = new ProfileEditAction(1202, viewModel.fragmentName);
            } else {
              eventBus = EventBus.getDefault();
              event = new ProfileEditAction(1201, viewModel.fragmentName);
            }
          } else {
            // Outside register mode with matching models, the device is updated and the screen
            // closes without posting any further action.
            if (!ChairUtils.getBoolean(viewModel.modelMismatch, false)) {
              EventBus.getDefault().post(new UpdateChairDeviceEvent());
              Navigation.findNavController(view).navigateUp();
              return;
            }
            // On a model mismatch the transfer is cancelled and connectionLost is set, as in
            // onResume, before the reboot message is requested.
            viewModel.chairConnection.cancelTransfer();
            ChairApplication.instance.connectionLost = true;
            eventBus = EventBus.getDefault();
            event = new ChairRebootMessageAction(viewModel.fragmentName);
          }
          eventBus.post(event);
        }
      }
    } else if (requestCode == 1002) {
      if (getActivity() != null) {
        // Code 1002 ends the whole activity, not only this screen; the null check covers a
        // fragment that is already detached.
        getActivity().finish();
      }
    } else {
      super.onDialogResult(requestCode, resultCode, result);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onInputSerialNumberEvent(InputSerialNumberEvent event) {
    // Stored in the arguments first, so onViewCreated picks the number up if the view is created
    // after the event. When no binding exists yet, only that copy is updated. requireArguments
    // throws if the fragment has no arguments.
    requireArguments().putString("serial_number", event.serialNumber);
    if (binding != null) {
      binding.viewModel.applySerialNumber(event.serialNumber);
    }
  }
}
