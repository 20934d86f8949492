/*
 * Registers the connected chair under a model picked from a list. It writes the chosen model ID
 * over BLE, optionally pushes the account's default settings, then checks the chair's distribution
 * course and saves the device locally. The connectionCallback listener moves one step per BLE
 * callback on the shared client. retryCount, servicesDiscovered, finished and the application-wide
 * transferInProgress flag decide whether a disconnect or error reconnects, ends quietly or shows a
 * dialog. Results and failures reach the UI only as EventBus posts.
 */
package app.course;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.databinding.ObservableArrayList;

import app.base.BaseViewModel;
import app.cache.ChairDeviceStore;
import app.cache.DefaultCustomizeDao;
import app.chair.callback.ProgressUpdateAction;
import app.chair.model.ListItem;
import util.ChairUtils;
import dialog.ErrorDialogEvent;
import org.greenrobot.eventbus.EventBus;
import chair.ble.BleGattClient;
import chair.ble.ChairException;
import java.util.ArrayList;
import java.util.List;
import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.ChairDevice;
import jp.co.melnetro.chairapp.model.entity.DbChairDevice;
import jp.co.melnetro.chairapp.model.entity.DefaultCustomizeData;
import jp.co.melnetro.chairapp.model.entity.SeriesModel;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.Cource;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class ModelSelectViewModel extends BaseViewModel
{
    /**
     * Picker entries, one per run of equal model IDs in the application's series list; filled once
     * by the constructor.
     */
    public final ObservableArrayList<ListItem> models = new ObservableArrayList<>();
    public final BleGattClient chairConnection;
    public final ChairDevice chairDevice;
    /**
     * Set once services are found; onError uses it to choose between the transfer-failed dialog
     * and the not-connected dialog.
     */
    public boolean servicesDiscovered;
    /**
     * The value written to the chair in onServicesDiscovered and then applied with setModel, so it
     * must be assigned before services are discovered.
     */
    public int selectedModelId;
    /**
     * Account defaults loaded in onWroteSerialNumber; null means none were found, so no user data
     * is sent and registerDevice leaves the device's defaults as they were.
     */
    public DefaultCustomizeData customize;
    // リトライ可能回数
    public int retryCount;
    /**
     * Set before each deliberate disconnect so that the Disconnected callback that follows, with
     * no retries left, does not raise the not-connected dialog.
     */
    public boolean finished;
    /**
     * Each callback issues the next BLE request on the shared client, so the flow advances only as
     * the chair reports each step done.
     */
    public final BleGattClient.Listener connectionCallback = new BleGattClient.Listener()
    {
        @Override
        public void onConnectionStateChange(BleGattClient.ConnectionState state)
        {
            Log.i("k", "onConnectionStateChange state=" + state + " retryCount=" + retryCount);
            if (state == BleGattClient.ConnectionState.Disconnected) {
                // Each disconnect while retries remain costs one retry and reconnects with this
                // same listener; for example, retryCount 2 allows two automatic reconnects.
                if (retryCount > 0) {
                    retryCount--;
                    chairConnection.connect(chairDevice.getBleDevice(), connectionCallback);

                } else {
                    // With no retries left, a dialog appears only if the flow had not finished or
                    // a transfer is still pending. Paths that set finished and clear
                    // transferInProgress before disconnecting stay silent.
                    if (!finished || ChairApplication.instance.transferInProgress) {
                        chairConnection.cancelTransfer();
                        // 切断したことを通知
                        ChairApplication.instance.connectionLost = true;
                        EventBus.getDefault().post(new ErrorDialogEvent(
                                context.getString(R.string.error),
                                context.getString(R.string.error_message_not_connected_massage_chair),
                                999,
                                fragmentName,
                                4
                        ));
                    }
                }
            }
        }
        @Override
        public void onError(ChairException e) {
            // The retry is used up before the check, so retryCount 1 means this error is the last.
            // Starting at 3, the first two errors reconnect and the third ends the flow.
            retryCount--;
            Log.i("k", "onError retryCount=" + retryCount);
            // The check also covers counts already at 0 or below, such as an error after the count
            // was reset to 0.
            if (retryCount <= 0) {
                // Clearing the pending flag and setting finished first keeps the coming
                // Disconnected callback from posting a second dialog.
                ChairApplication.instance.transferInProgress = false;
                finished = true;
                ErrorDialogEvent event;
                // サービス発見前のエラーの場合は、通信エラーとして扱う
                if (servicesDiscovered) {
                    chairConnection.disconnect();
                    event = new ErrorDialogEvent(
                            context.getString(R.string.error),
                            context.getString(R.string.error_message_transfer_failed),
                            0,
                            fragmentName
                    );
                } else {
                    chairConnection.cancelTransfer();
                    // 切断したことを通知
                    ChairApplication.instance.connectionLost = true;
                    event = new ErrorDialogEvent(
                            context.getString(R.string.error),
                            context.getString(R.string.error_message_not_connected_massage_chair),
                            999,
                            fragmentName,
                            4
                    );
                }
                EventBus.getDefault().post(event);
            } else {
                // Error code 3 while still connected ends the flow at once with the
                // transfer-failed dialog, even though retries remain.
                if (
                        chairConnection.connectionState == BleGattClient.ConnectionState.Connected &&
                                e.code == 3
                ) {
                    ChairApplication.instance.transferInProgress = false;
                    finished = true;
                    chairConnection.disconnect();
                    EventBus.getDefault().post(new ErrorDialogEvent(
                            context.getString(R.string.error),
                            context.getString(R.string.error_message_transfer_failed),
                            0,
                            fragmentName
                    ));
                } else {
                    // Any other error with retries left reconnects with the same listener, so the
                    // flow restarts from service discovery.
                    chairConnection.connect(chairDevice.getBleDevice(), connectionCallback);
                }
            }
        }
        @Override
        public void onServicesDiscovered()
        {
            Log.i("k", "onServicesDiscovered");
            // サービス発見済みフラグを立てる
            servicesDiscovered = true;
            // Completion of this write arrives in onWroteSerialNumber.
            chairConnection.writeSerialNumber(selectedModelId);
        }
        @Override
        public void onWroteSerialNumber()
        {
            Log.i("k", "onWroteSerialNumber");
            // 選択したモデルのIDを設定する
            chairDevice.setModel(selectedModelId, ChairApplication.instance.chairModels);

            // アカウントのデフォルト設定を読み込む
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            // Defaults are looked up by the account ID stored in the default shared preferences (0
            // when absent) and by the model just set on the device.
            customize = DefaultCustomizeDao.loadCustomize(
                    context,
                    pref.getLong("account_id", 0L),
                    chairDevice.getModelId(),
                    true
            );
            // 初期設定情報を送信して反映する
            if (customize != null) {
                // The transfer continues through the onWroteUserData callbacks below.
                chairConnection.startUserDataTransfer(customize);
            } else {
                // Without defaults the flow ends here. Zeroing retries stops the coming
                // Disconnected callback from reconnecting, and finished keeps it silent. The
                // device is then saved with no distribution course check.
                retryCount = 0;
                ChairApplication.instance.transferInProgress = false;
                finished = true;
                chairConnection.disconnect();
                // 機器を登録する
                registerDevice();
            }
        }
        @Override
        public void onWroteUserData1() {
            Log.i("k", "onWroteUserData1");
            // Each write-complete callback sends the next step with the same customize object, so
            // it must stay unchanged until finishUserData is issued.
            chairConnection.writeUserData1(customize);
        }
        @Override
        public void onWroteUserData2() {
            Log.i("k", "onWroteUserData2");
            chairConnection.writeUserData2(customize);
        }
        @Override
        public void onWroteUserData3() {
            Log.i("k", "onWroteUserData3");
            chairConnection.finishUserData();
        }
        @Override
        public void onStatusChange(BleGattClient.ChairStatus status) {
            // Acts only when onReadDistributionCourseId left a transfer pending. The first Idle
            // status then clears the flag and finishes, so later Idle reports do nothing.
            if (ChairApplication.instance.transferInProgress && status == BleGattClient.ChairStatus.Idle) {
                ChairApplication.instance.transferInProgress = false;
                finished = true;
                chairConnection.disconnect();
                loadDistributionCourse(ModelSelectViewModel.this);
            }
        }
        @Override
        public void onReadDistributionCourseId(int id)
        {
            Log.i("k", "onReadDistributionCourseId courseId=" + id);
            // Stored on the shared device for loadDistributionCourse; 0 means no course, and the
            // device is then registered directly.
            chairDevice.setDistributionCourseId(id);
            // No retries after this point, so the disconnect that ends the flow does not
            // reconnect.
            retryCount = 0;
            // すでに待機中の場合
            if (chairConnection.chairStatus == BleGattClient.ChairStatus.Idle) {
                ChairApplication.instance.transferInProgress = false;
                finished = true;
                chairConnection.disconnect();
                loadDistributionCourse(ModelSelectViewModel.this);
                return;
            }
            // Lets onStatusChange finish the flow, and makes an early disconnect show the
            // not-connected dialog.
            ChairApplication.instance.transferInProgress = true;
            // 待機状態になったらonStatusChangedで続きを行う
        }
    };
    public ModelSelectViewModel(Application application)
    {
        super(application);
        // Both come from the application instance, so changes made here, such as setModel, are
        // seen by everything else that holds them.
        this.chairConnection = ChairApplication.instance.bleClient;
        this.chairDevice = ChairApplication.instance.chairDevice;
        // モデルIDが変わるごとに一覧の項目を追加する
        List<ListItem> items = new ArrayList<>();
        // Only a change from the previous entry adds an item, so model IDs 1,1,2,1 yield three
        // items: 1, 2 and 1. Because the start value is 0, a leading model with ID 0 is skipped.
        int id = 0;
        for (SeriesModel model : ChairApplication.instance.chairModels.getSeriesModels()) {
            if (id != model.getModelId()) {
                id = model.getModelId();
                items.add(new ListItem(model, model.getRegisteredDeviceName(), null, null, true, false));
            }
        }
        this.models.clear();
        this.models.addAll(items);
    }
    public final void registerDevice()
    {
        if (customize != null) {
            chairDevice.setDefaultCustomize(customize);
        }
        // 機器保存処理を行う
        DbChairDevice db = ChairDeviceStore.getChairDeviceByMacAddress(this.context, this.chairDevice.getBleDevice().getAddress());
        if (db == null) {
            // New records get ID 0L and the serial number formatted against the application's
            // model list.
            ChairDeviceStore.saveChairDevice(
                    this.context,
                    new DbChairDevice(
                            0L,
                            this.chairDevice.getRegisteredName(),
                            this.chairDevice.getBleDevice().getAddress(),
                            ChairUtils.formatSerialNumber(
                                    this.context,
                                    ChairApplication.instance.chairModels,
                                    this.chairDevice.getSerialNumber()
                            ),
                            this.chairDevice.getOperationProgramVersion(),
                            this.chairDevice.getLastConnectionDate()
                    )
            );
        } else {
            // An existing record keeps its ID and address; only name, serial, program version and
            // connection date are refreshed.
            db.setName(this.chairDevice.getRegisteredName());
            db.setSerialNumber(
                    ChairUtils.formatSerialNumber(
                            this.context,
                            ChairApplication.instance.chairModels,
                            this.chairDevice.getSerialNumber()
                    )
            );
            db.setOperationProgramVersion(this.chairDevice.getOperationProgramVersion());
            db.setConnectedAt(this.chairDevice.getLastConnectionDate());
            ChairDeviceStore.updateChairDevice(this.context, db);
        }
        // 処理完了待ち状態にする
        EventBus.getDefault().post(new ProgressUpdateAction(
                context.getString(R.string.progress_status_registered),
                context.getString(R.string.progress_guide_message_transferring),
                1000L,
                this.fragmentName
        ));
    }
    /**
     * Static, with the view model passed in, so the listener's callbacks can call it. It decides
     * whether registration may proceed based on the device's distribution course.
     */
    public static void loadDistributionCourse(ModelSelectViewModel registerViewModel)
    {
        // 配信コースが設定されていない場合はそのまま機器を登録する
        if (registerViewModel.chairDevice.getDistributionCourseId() == 0) {
            registerViewModel.registerDevice();
            return;
        }
        // The request runs on an IO thread, and its reply is handled on the main thread. The
        // subscription is kept in the view model's disposables, and failures go to
        // authorizationError.
        registerViewModel.disposables.add(ChairService.getInterface().getCources(registerViewModel.chairDevice.getDistributionCourseId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        r -> {
                            Log.i("k", "getCources " + r);
                            List<Cource> words = r.body().getCources();
                            // ブロック種別が0以外のコースが含まれる場合はエラーとする
                            for (Cource w : words) {
                                // The first course with a non-zero block type stops registration:
                                // the outside-subjects dialog is posted and the device is not
                                // saved.
                                if (w.getBlockType() != 0) {
                                    EventBus.getDefault().post(
                                            new ErrorDialogEvent(
                                                    registerViewModel.context.getString(R.string.error),
                                                    registerViewModel.context.getString(R.string.error_message_contains_outside_subjects),
                                                    0,
                                                    registerViewModel.fragmentName
                                            )
                                    );
                                    return;
                                }
                            }
                            // Reached only when every course has block type 0, including an empty
                            // list.
                            registerViewModel.registerDevice();
                        },
                        registerViewModel::authorizationError,
                        () -> Log.i("k", "getCources onComplete")
                )
        );
    }
    /**
     * A failed course request: the device is not saved and the network error is shown.
     */
    public final void authorizationError(Throwable throwable)
    {
        // The throwable is not examined, so any failure of the course request shows the
        // network-connection message.
        EventBus.getDefault().post(new ErrorDialogEvent(context.getString(R.string.error),
                context.getString(R.string.error_message_network_connection), 0, fragmentName));
    }
    public static final int LOG_CODE_BASE = 0;
}
