/*
 * Shows the custom course settings, bound to a CourseViewModel built from a CourseDetail argument.
 * onViewCreated unwraps the course and copies its per-area levels into the view model. onResume
 * raises a connection-lost error if the chair drops while a transfer dialog is up. A positive
 * answer to dialog 1001 posts a FinishEvent naming the host activity, and other dialog results go
 * to the base class.
 */
package jp.co.melnetro.chairapp.view.connection;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.dialog.BaseBindingFragment;

import app.binding.SeekBarSettingsBinding;

import chair.dialog.TransferDialogFragment;

import org.greenrobot.eventbus.EventBus;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.CourseDetail;

import org.parceler.Parcels;

import app.course.CourseViewModel;

import dialog.ErrorDialogEvent;
import screen.FinishEvent;

import app.base.BaseViewModel;

public class CustomSelectFragment extends BaseBindingFragment<SeekBarSettingsBinding> {

    @Override
    public final void onDialogResult(int requestCode, int result, Bundle data) {

        // Only request code 1001 is handled here, and any button other than positive does nothing.
        if (requestCode == 1001) {
            if (result == DialogInterface.BUTTON_POSITIVE) {
                BaseViewModel settingsViewModel = binding.settingsViewModel;
                // -1 is the value of Activity.RESULT_OK, and the event carries the activity name
                // recorded in onViewCreated.
                EventBus.getDefault().post(new FinishEvent(-1, settingsViewModel.activityName));
            }
        } else {
            super.onDialogResult(requestCode, result, data);
        }
    }

    @Override
    public final void onResume() {

        super.onResume();

        // ダイアログ表示中の場合
        if (getHelper().currentDialog instanceof TransferDialogFragment) {

            // 接続が切れた場合
            if (!ChairApplication.instance.bleClient.isConnected()) {

                // 割り込む処理がなければ
                CourseViewModel settingsViewModel = binding.settingsViewModel;
                // The check runs only while a TransferDialogFragment is the current dialog and the
                // BLE client reports no connection. Once transferDone is set, a drop is not
                // treated as an error.
                if (!settingsViewModel.transferDone) {
                    // connectionLost makes a ConnectionActivity that finishes later start a new
                    // copy of itself. The error dialog uses request code 999 and targets this
                    // fragment by its name.
                    ChairApplication.instance.connectionLost = true;

                    // エラーダイアログを表示
                    EventBus.getDefault().post(new ErrorDialogEvent(
                            settingsViewModel.context.getString(R.string.error),
                            settingsViewModel.context.getString(R.string.error_message_not_connected_massage_chair),
                            999,
                            settingsViewModel.fragmentName,
                            4));
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.layoutId = R.layout.custom_select_fragment;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view) {

        // 引数から設定画面転送処理情報を取得
        Bundle arguments = getArguments();
        CourseDetail courseDetail = null;
        if (arguments != null) {
            courseDetail = (CourseDetail) Parcels.unwrap(arguments.getParcelable("CourseDetail"));
        }
        // Without arguments or without a CourseDetail, the method returns before any view model is
        // bound to the layout.
        if (courseDetail == null) {
            return;
        }

        // ビューモデルを生成
        CourseViewModel settingsViewModel = new ViewModelProvider(this).get(CourseViewModel.class);
        settingsViewModel.activityName = requireActivity().getClass().getCanonicalName();
        settingsViewModel.fragmentName = this.getClass().getCanonicalName();
        settingsViewModel.course = courseDetail;
        // Every level taken from the course, the five discerning-selection levels and the five
        // custom-select levels, is offset by 2 before it reaches the view model. For example, a
        // stored level of 0 becomes 2 and -1 becomes 1.
        settingsViewModel.thighLevel.e(settingsViewModel.course.getDiscerningSelectionId1Level() + 2);
        settingsViewModel.calvesLevel.e(settingsViewModel.course.getDiscerningSelectionId2Level() + 2);
        settingsViewModel.ankleLevel.e(settingsViewModel.course.getDiscerningSelectionId3Level() + 2);
        settingsViewModel.handLevel.e(settingsViewModel.course.getDiscerningSelectionId4Level() + 2);
        settingsViewModel.neckLevel.e(settingsViewModel.course.getDiscerningSelectionId5Level() + 2);
        settingsViewModel.shoulderLevel.e(settingsViewModel.course.getCustomSelectConfig().getShoulderLevel() + 2);
        settingsViewModel.armLevel.e(settingsViewModel.course.getCustomSelectConfig().getArmLevel() + 2);
        settingsViewModel.waistLevel.e(settingsViewModel.course.getCustomSelectConfig().getWaistLevel() + 2);
        settingsViewModel.buttocksLevel.e(settingsViewModel.course.getCustomSelectConfig().getButtocksLevel() + 2);
        settingsViewModel.legLevel.e(settingsViewModel.course.getCustomSelectConfig().getLegLevel() + 2);
        // The adjustment flag is copied as is, without the offset.
        settingsViewModel.adjustmentEnabled.e(settingsViewModel.course.getCustomSelectConfig().isAdjustmentEnabled());
        binding.setViewModel(settingsViewModel);
    }
}
