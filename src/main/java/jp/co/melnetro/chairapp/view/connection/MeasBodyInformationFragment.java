/*
 * Drives the transfer of body information to the chair over BLE through a
 * CustomizeTransferViewModel. onViewCreated resets the transfer flags and starts a BLE connection.
 * onResume reports a lost connection while a transfer dialog is shown, and a positive answer to
 * dialog 1100 posts MainActivityAction naming the host activity.
 */
package jp.co.melnetro.chairapp.view.connection;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.dialog.BaseBindingFragment;

import app.binding.ItemDataBinding;

import app.util.ClickGuard;

import chair.dialog.TransferDialogFragment;

import app.chair.callback.MainActivityAction;

import org.greenrobot.eventbus.EventBus;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;

import app.course.CustomizeTransferViewModel;

import dialog.ErrorDialogEvent;

import app.base.BaseViewModel;

public class MeasBodyInformationFragment extends BaseBindingFragment<ItemDataBinding> {

    @Override
    public final void onDialogResult(int requestCode, int result, Bundle data) {

        if (requestCode == 1100) {
            if (result == DialogInterface.BUTTON_POSITIVE) {
                BaseViewModel dataModel = binding.dataModel;
                // The event is posted only when ClickGuard.canClick allows it for this view.
                if (ClickGuard.canClick(getView())) {
                    EventBus.getDefault().post(new MainActivityAction(dataModel.activityName));
                }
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
                CustomizeTransferViewModel dataModel = binding.dataModel;
                // Unlike CustomSelectFragment, this disconnects the controller before setting
                // connectionLost and posting error 999. Nothing happens once transferCompleted is
                // true.
                if (!dataModel.transferCompleted) {
                    dataModel.bleController.disconnect();
                    ChairApplication.instance.connectionLost = true;

                    // エラーダイアログを表示
                    EventBus.getDefault().post(new ErrorDialogEvent(
                            dataModel.context.getString(R.string.error),
                            dataModel.context.getString(R.string.error_message_not_connected_massage_chair),
                            999,
                            dataModel.fragmentName,
                            4));
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.layoutId = R.layout.meas_body_information;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view) {

        // ビューモデルを生成
        CustomizeTransferViewModel dataModel = new ViewModelProvider(this).get(CustomizeTransferViewModel.class);
        dataModel.activityName = requireActivity().getClass().getCanonicalName();
        dataModel.fragmentName = this.getClass().getCanonicalName();
        binding.setDataModel(dataModel);

        // 状態フラグを初期化
        dataModel.transferCompleted = false;
        // The flags are reset before connecting because ViewModelProvider can return an existing
        // view model that still holds values from an earlier run.
        dataModel.transferPending = false;
        dataModel.userDataWritten = false;

        // チェア機器に接続
        dataModel.bleController.connect(dataModel.chairDevice.getBleDevice(), dataModel.bleListener);
    }
}
