/*
 * Reads the chair's stored user data over BLE into a fresh DefaultCustomizeData, saves it for the
 * current account and chair model, and then either fetches the chair's distribution course or
 * applies the data as the device default. bleListener drives the whole exchange. Each notify
 * callback reads the matching USER_DATA characteristic, each read callback copies its fields into
 * customizeData, and the third read persists the result. The callbacks share the flags
 * transferPending and userDataWritten. A disconnect while either flag is set, an error, or a
 * cancel from the chair tears the transfer down and posts an error dialog. Success arrives through
 * onReadDistributionCourseId or a later Idle status, and both end in requestCourseData.
 */
package app.course;

import android.app.Application;
import org.greenrobot.eventbus.EventBus;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import chair.ble.BleGattClient;
import chair.ble.BleUuids;
import chair.ble.ChairException;

import app.base.BaseViewModel;
import app.cache.AccountSettingStore;
import app.cache.DefaultCustomizeDao;
import app.callbacks.AccountLoadedHandler;
import app.callbacks.TransferSuccessAction;
import app.chair.callback.ProgressDialogAction;
import dialog.ErrorDialogEvent;

import java.util.Date;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.AccountSetting;
import jp.co.melnetro.chairapp.model.entity.ChairDevice;
import jp.co.melnetro.chairapp.model.entity.DefaultCustomizeData;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Works on the application-wide BLE client and chair device, so the course id and default
 * customize set here are seen by the rest of the app.
 */
public final class CustomizeTransferViewModel extends BaseViewModel {

    public final ChairDevice chairDevice;

    public final BleGattClient bleController;
    /**
     * Set when the chair reported its course id while not idle. onStatusChange acts only while it
     * is true, and it also makes a disconnect count as a failure.
     */
    public boolean transferPending;
    /**
     * Replaced with a new, empty instance on every services discovery, so values from an earlier
     * connection never carry over. The read callbacks require that discovery has already created
     * it.
     */
    public DefaultCustomizeData customizeData;
    /**
     * Set to true on every ending path, success or failure, and never reset in this class.
     */
    public boolean transferCompleted;
    /**
     * Set by the user-data-3 write acknowledgement. Together with transferPending it decides
     * whether a disconnect is treated as a failed transfer.
     */
    public boolean userDataWritten;

    public final BleGattClient.Listener bleListener = new BleGattClient.Listener() {
        @Override
        public void onConnectionStateChange(BleGattClient.ConnectionState connectionState) {
            Log.i("g", "onConnectionStateChange state=" + connectionState);
            // Before either flag is set, and after a success path has cleared both, disconnects
            // are only logged. This keeps the deliberate disconnect() on success from raising an
            // error dialog.
            if (!transferPending && !userDataWritten) return;
            if (connectionState == BleGattClient.ConnectionState.Disconnected) {
                transferPending = false;
                userDataWritten = false;
                transferCompleted = true;
                // Failure teardown shared with onNotifyCancel: clear both flags, mark completion,
                // cancel the client's transfer, flag the lost connection app-wide and post the
                // transfer-failed dialog.
                bleController.cancelTransfer();
                ChairApplication.instance.connectionLost = true;
                EventBus.getDefault().post(new ErrorDialogEvent(context.getString(R.string.error), context.getString(R.string.error_message_transfer_failed), 999, fragmentName, 4));
                return;
            }
        }

        @Override
        public void onServicesDiscovered() {
            Log.i("g", "onServicesDiscovered");

            customizeData = new DefaultCustomizeData();
            // The transfer starts with null, and the writeUserData1 and writeUserData2 calls that
            // follow also pass null. The data this view model keeps comes only from the read
            // callbacks.
            bleController.startUserDataTransfer(null);
        }

        @Override
        public void onReadDistributionCourseId(int courseId) {
            Log.i("g", "onReadDistributionCourseId courseId=" + courseId);
            // The course id is stored on the shared device before the idle check, so
            // requestCourseData can read it on either branch.
            chairDevice.setDistributionCourseId(courseId);
            // An idle chair ends the transfer now. Both flags are cleared before disconnect(), so
            // the resulting disconnect is ignored. A busy chair instead sets transferPending and
            // waits for Idle in onStatusChange.
            if (bleController.chairStatus == BleGattClient.ChairStatus.Idle) {
                transferCompleted = true;
                transferPending = false;
                userDataWritten = false;
                bleController.disconnect();
                requestCourseData(CustomizeTransferViewModel.this);
                return;
            }
            transferPending = true;
        }

        @Override
        public void onError(ChairException err) {
            transferPending = false;
            userDataWritten = false;
            transferCompleted = true;
            // Same teardown as a failed disconnect, but the dialog uses the not-connected message
            // instead of transfer-failed.
            bleController.cancelTransfer();
            ChairApplication.instance.connectionLost = true;
            EventBus.getDefault().post(new ErrorDialogEvent(context.getString(R.string.error), context.getString(R.string.error_message_not_connected_massage_chair), 999, fragmentName, 4));
        }

        @Override
        public void onWroteUserData1() {
            Log.i("g", "onWroteUserData1");
            // The acknowledgement for user data 1 answers with writeUserData1, and
            // onWroteUserData2 does the same for block 2.
            bleController.writeUserData1(null);
        }

        @Override
        public void onReadUserData1(boolean hasData, int backLine1, int backLine2, int backLine3, int backLine4, int backLine5, int backLine6, int backLine7, int backLine8, int shoulderPositionHeight, int shoulderPositionFront, int waistPosition) {
            Log.i("g", "onReadUserData1 hasData=" + hasData + " backLine1=" + backLine1 + " backLine2=" + backLine2 + " backLine3=" + backLine3 + " backLine4=" + backLine4 + " backLine5=" + backLine5 + " backLine6=" + backLine6 + " backLine7=" + backLine7 + " backLine8=" + backLine8 + " shoulderPositionHeight=" + shoulderPositionHeight + " shoulderPositionFront=" + shoulderPositionFront + " waistPosition=" + waistPosition);
            // hasData is only logged. All eleven values are copied even when it is false.
            customizeData.setBackLine1(backLine1);
            customizeData.setBackLine2(backLine2);
            customizeData.setBackLine3(backLine3);
            customizeData.setBackLine4(backLine4);
            customizeData.setBackLine5(backLine5);
            customizeData.setBackLine6(backLine6);
            customizeData.setBackLine7(backLine7);
            customizeData.setBackLine8(backLine8);
            customizeData.setShoulderPositionHeight(shoulderPositionHeight);
            customizeData.setShoulderPositionFront(shoulderPositionFront);
            customizeData.setWaistPosition(waistPosition);
        }

        @Override
        public void onFinishUserData() {
            Log.i("g", "onFinishUserData");
            // The client's finish callback is answered by calling finishUserData on the same
            // client.
            bleController.finishUserData();
        }

        @Override
        public void onStatusChange(BleGattClient.ChairStatus chairStatus) {
            // Status changes matter only after a busy course-id read. The first Idle finishes
            // exactly like the idle branch of onReadDistributionCourseId, and other statuses keep
            // waiting.
            if (!transferPending) return;
            if (chairStatus == BleGattClient.ChairStatus.Idle) {
                transferPending = false;
                userDataWritten = false;
                transferCompleted = true;
                bleController.disconnect();
                requestCourseData(CustomizeTransferViewModel.this);
                return;
            }
        }

        @Override
        public void onWroteUserData2() {
            Log.i("g", "onWroteUserData2");
            bleController.writeUserData2(null);
        }

        @Override
        public void onReadUserData2(boolean hasData, int recliningInclination, int ottomanHeight, int ottomanLength) {
            Log.i("g", "onReadUserData2 hasData=" + hasData + " recliningInclination=" + recliningInclination + " ottomanHeight=" + ottomanHeight + " ottomanLength=" + ottomanLength);
            // hasData is ignored here as in block 1, and the three values are copied as reported.
            customizeData.setRecliningInclination(recliningInclination);
            customizeData.setOttomanHeight(ottomanHeight);
            customizeData.setOttomanLength(ottomanLength);
        }

        @Override
        public void onNotifyUserData1() {
            Log.i("g", "onNotifyUserData1");
            Log.i("h", "[P2C1] readUserData1");
            bleController.readCharacteristic(BleUuids.USER_DATA_1);
        }

        @Override
        public void onWroteUserData3() {
            Log.i("g", "onWroteUserData3");
            // Only records that the writes are done. From now on a disconnect is treated as a
            // failure even while transferPending is false.
            userDataWritten = true;
        }

        @Override
        public void onNotifyUserData2() {
            Log.i("g", "onNotifyUserData2");
            Log.i("h", "[P2C2] readUserData2");
            bleController.readCharacteristic(BleUuids.USER_DATA_2);
        }

        @Override
        public void onReadUserData3(boolean hasData, int airShoulder, int airArm, int airWaist, int airWaistSide, int airButtocks, int airThigh, int airCalves, int airAnkle) {
            Log.i("g", "onReadUserData3 hasData=" + hasData + " airShoulder=" + airShoulder + " airArm=" + airArm + " airWaist=" + airWaist + " airWaistSide=" + airWaistSide + " airButtocks=" + airButtocks + " airThigh=" + airThigh + " airCalves=" + airCalves + " airAnkle=" + airAnkle);
            // This is the third block. After the eight air values are copied, the whole
            // customizeData is persisted, so blocks 1 and 2 need to have been read first for a
            // complete record.
            customizeData.setAirShoulder(airShoulder);
            customizeData.setAirArm(airArm);
            customizeData.setAirWaist(airWaist);
            customizeData.setAirWaistSide(airWaistSide);
            customizeData.setAirButtocks(airButtocks);
            customizeData.setAirThigh(airThigh);
            customizeData.setAirCalves(airCalves);
            customizeData.setAirAnkle(airAnkle);

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

            // The account id comes from default preferences and falls back to 0 when absent. The
            // account setting for that account and model is stamped with the current time as
            // lastBodyMeasAt and saved before the customize data is saved with the flag true.
            AccountSetting accountSetting = AccountSettingStore.getAccountSetting(context, prefs.getLong("account_id", 0L), chairDevice.getModelId());
            accountSetting.setLastBodyMeasAt(new Date());
            AccountSettingStore.saveAccountSetting(context, prefs.getLong("account_id", 0L), chairDevice.getModelId(), accountSetting);
            DefaultCustomizeDao.saveCustomize(context, prefs.getLong("account_id", 0L), chairDevice.getModelId(), true, customizeData);
        }

        @Override
        public void onNotifyCancel() {
            Log.i("g", "onNotifyCancel");
            transferPending = false;
            userDataWritten = false;
            transferCompleted = true;
            // A cancel notified by the chair ends the transfer through the same teardown as a
            // failed disconnect.
            bleController.cancelTransfer();
            ChairApplication.instance.connectionLost = true;
            EventBus.getDefault().post(new ErrorDialogEvent(context.getString(R.string.error), context.getString(R.string.error_message_transfer_failed), 999, fragmentName, 4));
        }

        @Override
        public void onNotifyUserData3() {
            Log.i("g", "onNotifyUserData3");
            Log.i("h", "[P2C3] readUserData3");
            bleController.readCharacteristic(BleUuids.USER_DATA_3);
        }
    };

    public CustomizeTransferViewModel(Application application) {
        super(application);
        // Both references come from ChairApplication, so this view model acts on the app's shared
        // client and device rather than its own copies.
        bleController = ChairApplication.instance.bleClient;
        chairDevice = ChairApplication.instance.chairDevice;
    }

    /**
     * Static helper that the listener calls with the enclosing instance. With a course id of 0 the
     * network is skipped and the collected data is applied as the default. Any other id, for
     * example 12, fetches that course on the io scheduler and delivers results on the main thread
     * to TransferSuccessAction, to AccountLoadedHandler on error, and to ReleaseAction on
     * completion. The subscription is kept in disposables.
     */
    public static void requestCourseData(CustomizeTransferViewModel customizeTransferViewModel)
    {
        if (customizeTransferViewModel.chairDevice.getDistributionCourseId() == 0) {
            customizeTransferViewModel.applyDefaultCustomize();
            return;
        }
        customizeTransferViewModel.disposables.add(ChairService.getInterface().getCources(customizeTransferViewModel.chairDevice.getDistributionCourseId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TransferSuccessAction(customizeTransferViewModel,3), new AccountLoadedHandler(customizeTransferViewModel,6), new ReleaseAction(customizeTransferViewModel.disposables, 1)));
    }

    public final void applyDefaultCustomize()
    {
        // Stores the data read in this session as the chair device's default customize, then posts
        // a progress dialog event carrying the registered status and the transferring guide text
        // for fragmentName.
        chairDevice.setDefaultCustomize(customizeData);

        EventBus.getDefault().post(new ProgressDialogAction(context.getString(R.string.progress_status_registered), context.getString(R.string.progress_guide_message_transferring), fragmentName));
    }
}
