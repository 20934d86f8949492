/*
 * Shows the model selection screen, bound to a ModelSelectViewModel. On resume, a transfer dialog
 * that is still showing while BLE is disconnected counts as a lost connection: an unfinished
 * transfer is cancelled and error dialog 999 is posted. When dialog 1100 closes with RESULT_OK, it
 * posts a profile edit action whose code depends on whether the chair has default customize data.
 * Every other request code goes to the base class.
 */
package jp.co.melnetro.chairapp.view.connection;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import org.greenrobot.eventbus.EventBus;

import java.util.Objects;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;

import app.course.ModelSelectViewModel;

import app.dialog.BaseBindingFragment;

import dialog.ErrorDialogEvent;

import app.binding.RecyclerBindingBase;

import app.util.ClickGuard;

import app.chair.callback.ProfileEditAction;

import chair.dialog.TransferDialogFragment;

public class SelectModelFragment extends BaseBindingFragment<RecyclerBindingBase> {

  @Override
  public final View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    layoutId = R.layout.select_model_fragment;
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public final void onResume() {
    super.onResume();

    // The error needs both conditions, a showing TransferDialogFragment and a disconnected BLE
    // client; either one alone does nothing.
    if (getHelper().currentDialog instanceof TransferDialogFragment &&
        !ChairApplication.instance.bleClient.isConnected()) {
      ModelSelectViewModel viewModel = binding.viewModel;
      // Nothing is cancelled or posted once finished is set on the view model.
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
    ModelSelectViewModel model = new ViewModelProvider(this).get(ModelSelectViewModel.class);
    model.activityName = requireActivity().getClass().getCanonicalName();
    // getClass() gives the runtime class name, which onResume passes to the error dialog as its
    // target.
    model.fragmentName = getClass().getCanonicalName();

    binding.setViewModel(model);
  }

  @Override
  public final void onDialogResult(int requestCode, int resultCode, Bundle result) {
    if (requestCode == 1100) {
      if (resultCode == Activity.RESULT_OK) {
        ModelSelectViewModel viewModel = binding.viewModel;
        View view = getView();
        Objects.requireNonNull(viewModel);
        // ClickGuard.canClick gates this step; when it refuses, the dialog result is dropped and
        // nothing is posted.
        if (ClickGuard.canClick(view)) {
          EventBus eventBus;
          ProfileEditAction event;
          // 1202 when the chair has no customize data (the body measurement follows), 1201 when
          // it has, the same split as in the register screen.
          if (viewModel.chairDevice.getDefaultCustomize() == null) {
            eventBus = EventBus.getDefault();
            event = new ProfileEditAction(1202, viewModel.fragmentName);
          } else {
            eventBus = EventBus.getDefault();
            event = new ProfileEditAction(1201, viewModel.fragmentName);
          }
          eventBus.post(event);
        }
      }
    } else {
      super.onDialogResult(requestCode, resultCode, result);
    }
  }
}
