/*
 * Shows the course start screen, bound to a DistributionViewModel that holds the CourseDetail
 * passed in the arguments. On resume, a transfer dialog still showing with BLE disconnected sets
 * connectionLost and posts error dialog 999, unless the transfer has already failed. Unlike the
 * other connection screens, this one does not cancel the transfer. Confirming dialog 1001 posts a
 * FinishEvent for the hosting activity.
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
import jp.co.melnetro.chairapp.model.entity.CourseDetail;

import app.course.DistributionViewModel;

import app.dialog.BaseBindingFragment;

import screen.FinishEvent;
import dialog.ErrorDialogEvent;

import app.base.BaseViewModel;

import app.binding.FirmwareBinding;

import org.parceler.Parcels;

import chair.dialog.TransferDialogFragment;

public class StartCourseFragment extends BaseBindingFragment<FirmwareBinding> {

  @Override
  public final View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    layoutId = R.layout.start_course_fragment;
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public final void onResume() {
    super.onResume();

    if (getHelper().currentDialog instanceof TransferDialogFragment &&
        !ChairApplication.instance.bleClient.isConnected()) {
      DistributionViewModel viewModel = binding.viewModel;
      if (!viewModel.transferFailed) {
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
    Bundle arguments = getArguments();
    // The CourseDetail argument is a Parceler wrapper and has to be unwrapped. With no arguments
    // or no course detail, the method returns before any view model is bound.
    CourseDetail courseDetail =
        arguments != null
            ? (CourseDetail) Parcels.unwrap(arguments.getParcelable("CourseDetail"))
            : null;

    if (courseDetail == null) {
      return;
    }

    DistributionViewModel model = new ViewModelProvider(this).get(DistributionViewModel.class);
    model.activityName = requireActivity().getClass().getCanonicalName();
    model.fragmentName = StartCourseFragment.class.getCanonicalName();

    model.courseDetail.e(courseDetail);
    // Course type 2 passes FALSE to readyToTransfer; other types leave it as the view model sets
    // it.
    if (courseDetail.getCourseTypeId() == 2) {
      model.readyToTransfer.e(Boolean.FALSE);
    }

    binding.setViewModel(model);
  }

  @Override
  public final void onDialogResult(int requestCode, int resultCode, Bundle result) {
    if (requestCode == 1001) {
      if (resultCode == Activity.RESULT_OK) {
        BaseViewModel viewModel = binding.viewModel;
        Objects.requireNonNull(viewModel);
        // Carries the activity name set in onViewCreated, together with the value -1.
        EventBus.getDefault().post(new FinishEvent(-1, viewModel.activityName));
      }
    } else {
      super.onDialogResult(requestCode, resultCode, result);
    }
  }
}
