/*
 * Registers the connected chair from a serial number the user enters. applySerialNumber turns the
 * text into an ID carrying the model's serial ID and the number. The BLE listener writes that ID
 * to the chair and, while registering, pushes the account's default settings, then the
 * distribution course is checked and the device is saved locally. retryCount, servicesDiscovered,
 * finished and the application-wide transferInProgress flag decide whether a disconnect or error
 * reconnects, ends quietly or shows a dialog. Results and failures reach the UI only as EventBus
 * posts.
 */
package app.course;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.databinding.ObservableField;

import app.base.BaseViewModel;
import app.cache.ChairDeviceStore;
import app.cache.DefaultCustomizeDao;
import app.chair.callback.ProgressUpdateAction;
import util.ChairUtils;
import dialog.ErrorDialogEvent;
import org.greenrobot.eventbus.EventBus;
import chair.ble.BleGattClient;
import chair.ble.ChairException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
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

public final class RegisterViewModel extends BaseViewModel
{
    /**
     * Set in the constructor from the device's base name.
     */
    public final ObservableField<String> deviceName = new ObservableField<>("");
    /**
     * Holds the register prompt from the constructor, then the raw serial text once
     * applySerialNumber runs.
     */
    public final ObservableField<String> statusMessage = new ObservableField<>("");
    // シリアル番号が入力済みか
    public final ObservableField<Boolean> serialValid = new ObservableField<>(false);
    // 保存操作中フラグ
    public final ObservableField<Boolean> registering = new ObservableField<>(true);
    // 連続失敗時の本体エラー判定用フラグ
    public boolean servicesDiscovered;
    public final BleGattClient chairConnection;
    public final ChairDevice chairDevice;
    // シリアル番号のモデルと接続中の機器のモデルが異なるか
    public final ObservableField<Boolean> modelMismatch = new ObservableField<>(false);
    /**
     * Built by applySerialNumber and written to the chair when services are discovered, so
     * applySerialNumber must run before connecting. It is 0 until then, or when no model matches.
     */
    public int serialModelId;
    public DefaultCustomizeData customize;
    // リトライ可能回数
    public int retryCount;
    // 処理終了フラグ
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
            Log.i("j", "onConnectionStateChange state=" + state + " retryCount=" + retryCount);
            if (state == BleGattClient.ConnectionState.Disconnected) {
                // While retries remain, each disconnect costs one retry and reconnects with this
                // same listener.
                if (retryCount > 0) {
                    retryCount--;
                    chairConnection.connect(chairDevice.getBleDevice(), connectionCallback);

                } else {
                    // With no retries left, a dialog appears only if the flow is unfinished or a
                    // transfer is still pending.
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
            // Decrementing first means retryCount 1 makes this error the final one. From 2, the
            // first error reconnects and the second ends the flow.
            retryCount--;
            Log.i("j", "onError retryCount=" + retryCount);
            if (retryCount <= 0) {
                // Clearing the pending flag and setting finished first keeps the resulting
                // Disconnected callback quiet.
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
                // Error code 3 while connected stops at once with the transfer-failed dialog,
                // whatever retries remain.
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
                    // Other errors with retries left reconnect, restarting from service discovery.
                    chairConnection.connect(chairDevice.getBleDevice(), connectionCallback);
                }
            }
        }
        @Override
        public void onServicesDiscovered()
        {
            Log.i("j", "onServicesDiscovered");
            // サービス発見済みフラグを立てる
            servicesDiscovered = true;
            // The ID from applySerialNumber is written; the result arrives in onWroteSerialNumber.
            chairConnection.writeSerialNumber(serialModelId);
        }
        @Override
        public void onWroteSerialNumber()
        {
            // When not registering, or when no defaults exist, the device is saved right away
            // while still connected, with no course check; finished and retryCount are left as
            // they were.
            Log.i("j", "onWroteSerialNumber");
            // シリアル番号から求めたIDでモデルを設定する
            chairDevice.setModel(serialModelId, ChairApplication.instance.chairModels);
            // 保存操作中の場合、初期設定情報を送信する
            if (ChairUtils.matches(registering, true)) {
                // アカウントのデフォルト設定を読み込む
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
                // Defaults are looked up by the account ID stored in the default shared
                // preferences (0 when absent) and by the model just set.
                customize = DefaultCustomizeDao.loadCustomize(
                        context,
                        pref.getLong("account_id", 0L),
                        chairDevice.getModelId(),
                        true
                );
                // 初期設定情報を送信して反映する
                if (customize != null) {
                    chairConnection.startUserDataTransfer(customize);
                    // Returning here leaves registration to onStatusChange or
                    // onReadDistributionCourseId, after the transfer.
                    return;
                }
            }
            // 機器を登録する
            registerDevice();
        }
        @Override
        public void onWroteUserData1() {
            Log.i("j", "onWroteUserData1");
            // Each write-complete callback sends the next step with the same customize object,
            // which must stay unchanged until finishUserData.
            chairConnection.writeUserData1(customize);
        }
        @Override
        public void onWroteUserData2() {
            Log.i("j", "onWroteUserData2");
            chairConnection.writeUserData2(customize);
        }
        @Override
        public void onWroteUserData3() {
            Log.i("j", "onWroteUserData3");
            chairConnection.finishUserData();
        }
        @Override
        public void onStatusChange(BleGattClient.ChairStatus status) {
            // Acts only when a transfer was left pending by onReadDistributionCourseId; clearing
            // the flag makes later Idle reports do nothing.
            if (ChairApplication.instance.transferInProgress && status == BleGattClient.ChairStatus.Idle) {
                ChairApplication.instance.transferInProgress = false;
                finished = true;
                chairConnection.disconnect();
                loadDistributionCourse(RegisterViewModel.this);
            }
        }
        @Override
        public void onReadDistributionCourseId(int id)
        {
            Log.i("j", "onReadDistributionCourseId courseId=" + id);
            // Stored for loadDistributionCourse; 0 means no course.
            chairDevice.setDistributionCourseId(id);
            // No retries after this, so the disconnect that ends the flow does not reconnect.
            retryCount = 0;
            // すでに待機中の場合
            if (chairConnection.chairStatus == BleGattClient.ChairStatus.Idle) {
                ChairApplication.instance.transferInProgress = false;
                finished = true;
                chairConnection.disconnect();
                loadDistributionCourse(RegisterViewModel.this);
                return;
            }
            // This lets onStatusChange finish the flow, and makes a disconnect before Idle show
            // the not-connected dialog.
            ChairApplication.instance.transferInProgress = true;
            // 待機状態になったらonStatusChangedで続きを行う
        }
    };
    public RegisterViewModel(Application application)
    {
        super(application);
        this.chairConnection = ChairApplication.instance.bleClient;
        this.chairDevice = ChairApplication.instance.chairDevice;
        // The device's base name is used as the initial name.
        this.deviceName.set(this.chairDevice.getBaseName());
        this.statusMessage.set(context.getString(R.string.please_register));
    }
    public final void registerDevice()
    {
        if (customize != null) {
            chairDevice.setDefaultCustomize(customize);
        }
        // 機器保存処理を行う
        DbChairDevice db = ChairDeviceStore.getChairDeviceByMacAddress(this.context, this.chairDevice.getBleDevice().getAddress());
        if (db == null) {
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
            // An existing record keeps its ID and address while its other fields are refreshed.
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
     * Static, with the view model passed in, so listener callbacks can call it. A course ID of 0
     * registers directly; otherwise the course is fetched first.
     */
    public static void loadDistributionCourse(RegisterViewModel registerViewModel)
    {
        // 配信コースが設定されていない場合はそのまま機器を登録する
        if (registerViewModel.chairDevice.getDistributionCourseId() == 0) {
            registerViewModel.registerDevice();
            return;
        }
        // The request runs on an IO thread and its reply is handled on the main thread. The
        // subscription is kept in the view model's disposables.
        registerViewModel.disposables.add(ChairService.getInterface().getCources(registerViewModel.chairDevice.getDistributionCourseId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        r -> {
                            Log.i("j", "getCources " + r);
                            List<Cource> words = r.body().getCources();
                            // ブロック種別が0以外のコースが含まれる場合はエラーとする
                            for (Cource w : words) {
                                // One course with a non-zero block type is enough to post the
                                // outside-subjects dialog and skip saving.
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
                            // Reached only when all courses, possibly none, have block type 0.
                            registerViewModel.registerDevice();
                        },
                        registerViewModel::authorizationError,
                        () -> Log.i("j", "getCources onComplete")
                )
        );
    }
    /**
     * Computes serialModelId from the entered text and, when not registering, flags whether the
     * text's model differs from the connected device's model.
     */
    public final void applySerialNumber(String serialString)
    {
        this.statusMessage.set(serialString);
        // シリアル番号に合うモデルのシリアルIDを上位8ビット、番号部分を下位に置いたIDを求める
        int id = 0;
// Models are tried in list order; the first whose regex is found in the text and whose group 2
// parses gives the ID.
SEARCH:
        for (SeriesModel model : ChairApplication.instance.chairModels.getSeriesModels()) {
            Pattern pattern = Pattern.compile(model.getSerialNumberRegex());
            Matcher matcher = pattern.matcher(serialString);
            if (matcher.find()) {
                try {
                    String digits = matcher.group(2);
                    // A model whose group 2 is missing or empty is skipped, and the search goes
                    // on.
                    if (digits == null || TextUtils.isEmpty(digits)) {
                        continue;
                    }
                    int last4Digit = Integer.parseInt(digits, 10);
                    // The model's serial ID fills the top 8 bits and the number the low bits;
                    // serial ID 5 with digits 0123 gives 5<<24 | 123 = 83886203. The number is
                    // ORed unmasked, so it must stay below 2^24 to leave the top byte intact.
                    id = (model.getSerialNumberId() << 24 ) & 0xFF000000 | last4Digit;
                    break SEARCH;
                } catch (NumberFormatException e) {
                    // A parse failure, such as digits beyond int range, is only logged, and the
                    // next model is tried.
                    e.printStackTrace();
                }
            }
        }
        this.serialModelId = id;
        // Only checks that the text is non-empty, not that any model matched.
        serialValid.set(!TextUtils.isEmpty(serialString));
        // 保存操作中でない場合、シリアル番号のモデルと接続中の機器のモデルを比べる
        if (!ChairUtils.matches(this.registering, true)) {
            int modelId = 0;
MODEL:
            for (SeriesModel model : ChairApplication.instance.chairModels.getSeriesModels()) {
                // Here the regex must match the whole text, not just occur in it, so this search
                // can pick a different model than the ID search, or none.
                if (Pattern.compile(model.getSerialNumberRegex()).matcher(serialString).matches()) {
                    modelId = model.getModelId();
                    break MODEL;
                }
            }
            // With no full match modelId stays 0, so a mismatch is flagged unless the device's
            // model ID is also 0.
            if (modelId != this.chairDevice.getModelId()) {
                modelMismatch.set(true);
            } else {
                modelMismatch.set(false);
            }
        }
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
