/*
 * Runs a Bluetooth LE course transfer to a massage chair and handles the callbacks the BLE client
 * sends back during it. The client drives deviceCallback through a fixed series of steps. First
 * the distribution course ID is written, then the total, air and actuator settings, the customize
 * data, and the mechanism and air position lists. The ID and settings byte arrays get a checksum
 * before each write. The flags pendingStep, awaitingAck, transferStarted and waitingForIdle are
 * shared between callbacks and decide whether an error reconnects, resends the course ID or ends
 * the transfer. After completion the device record is updated, the chair course ID is written once
 * the chair reports Idle or ten seconds pass, and history posting sends a server request whose
 * type depends on the course kind.
 */
package app.course;

import android.app.Application;
import org.greenrobot.eventbus.EventBus;
import android.os.Handler;
import android.util.Log;

import androidx.databinding.ObservableField;

import app.callbacks.DispatchCallback2;

import app.chair.callback.EmptyHolder;

import app.chair.model.DistributionCourseData;
import app.chair.model.UserPreferences;

import app.cache.FileCacheDao;

import chair.ble.BleGattClient;
import chair.ble.BleUuids;
import chair.ble.ChairException;

import dialog.ErrorDialogEvent;

import retrofit2.Response;

import java.util.Date;
import java.util.List;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.ChairDevice;
import jp.co.melnetro.chairapp.model.entity.CourseDetail;
import jp.co.melnetro.chairapp.model.entity.CourseHeader;
import jp.co.melnetro.chairapp.model.entity.DefaultCustomizeConfig;
import jp.co.melnetro.chairapp.model.entity.DefaultCustomizeData;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.HistoryCoursesPostRequest;
import jp.co.melnetro.chairapp.service.webapi.v1.HistoryCoursesPostRequestWithDiscerningSelection;
import jp.co.melnetro.chairapp.service.webapi.v1.HistoryCoursesPostRequestWithHealthCare;
import jp.co.melnetro.chairapp.service.webapi.v1.HistoryCoursesPostResponse;
import jp.co.melnetro.chairapp.service.webapi.v1.IChairApi;

import util.ChairUtils;

import app.base.BaseViewModel;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class DistributionViewModel extends BaseViewModel {

    public static final int INITIAL_STEP = 0;
    /**
     * Created with no Looper, so it posts to the looper of the thread that builds the view model.
     * Its only posted task is the ten-second fallback in onTransferComplete.
     */
    public final Handler handler = new Handler();

    /**
     * chairController and chairDevice are the instances held by the ChairApplication singleton;
     * the constructor does not open a connection.
     */
    public final BleGattClient chairController;
    public final ChairDevice chairDevice;

    /**
     * コース転送データ
     */
    public DistributionCourseData distributionData;

    /**
     * カスタムデータ管理
     */
    public DefaultCustomizeData customizeData;

    /**
     *  カスタムデータ管理
     */
    public List<DefaultCustomizeConfig> customizeConfigs;

    /**
     * 接続リトライ残り回数
     */
    public int retryCount;

    /**
     * 初回表示時処理制御
     */
    public boolean initialized = false;

    /**
     * 転送完了済み
     */
    public boolean transferStarted;

    /**
     * 全体設定を書き込み済み（エラー時はコースIDを再送する）
     */
    public boolean pendingStep;

    /**
     * コースIDを再送済み
     */
    public boolean awaitingAck;

    /**
     * 切断済み（転送終了またはエラー）
     */
    public boolean transferFailed;

    /**
     * 転送完了後 ChairStatus=Idle 待ち
     */
    public boolean waitingForIdle;

    /**
     * Set when the transfer uses the model's default customize configs from the server.
     */
    public boolean customSelected;

    /**
     * コース詳細
     */
    public final ObservableField<CourseDetail> courseDetail = new ObservableField<>();

    /**
     * 設定中
     */
    public final ObservableField<Boolean> readyToTransfer = new ObservableField<>(true);

    /**
     * 開始、終了ボタンラベル
     */
    public final ObservableField<String> transferButtonText = new ObservableField<>(context.getString(R.string.action_start_massage));


    public DistributionViewModel(Application application) {
        super(application);

        ChairApplication app = ChairApplication.instance;
        chairController = app.bleClient;
        chairDevice = app.chairDevice;
    }

    /**
     * Disconnecting and clearing the handler means the ten-second fallback cannot write a course
     * ID to the chair after the view model is gone.
     */
    @Override
    public final void onCleared() {
        super.onCleared();
        chairController.disconnect();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Every reconnect passes this same listener back to connect, so the flags below carry over
     * across connections.
     */
    public final BleGattClient.Listener deviceCallback = new BleGattClient.Listener() {
        @Override
        public void onError(ChairException exception) {
            // The branch order matters: retry while disconnected, give up at zero, treat error
            // code 3 as final, reconnect before or after a transfer, resend the course ID once,
            // and otherwise fail.
            if (--retryCount != 0 && chairController.connectionState != BleGattClient.ConnectionState.Connected) {
                // 未接続ならリトライする
                chairController.connect(chairDevice.getBleDevice(), this);

            } else if (retryCount == 0) {
                transferFailed = true;
                chairController.disconnect();
                if (chairController.connectionState == BleGattClient.ConnectionState.Connected) {
                    EventBus.getDefault().post(new ErrorDialogEvent(
                            context.getString(R.string.error),
                            context.getString(R.string.error_message_transfer_failed),
                            0, fragmentName));
                } else {
                    // Marks the application-wide connection as lost before the not-connected
                    // dialog is posted.
                    ChairApplication.instance.connectionLost = true;
                    EventBus.getDefault().post(new ErrorDialogEvent(
                            context.getString(R.string.error),
                            context.getString(R.string.error_message_not_connected_massage_chair),
                            999,
                            fragmentName,
                            4));
                }

            } else if (exception.code == 3) {
                transferFailed = true;
                chairController.disconnect();
                EventBus.getDefault().post(new ErrorDialogEvent(
                        context.getString(R.string.error),
                        context.getString(R.string.error_message_transfer_failed),
                        0,
                        fragmentName));

            } else if (distributionData == null || transferStarted) {
                // 転送データ未設定、または転送完了後は再接続する
                chairController.connect(chairDevice.getBleDevice(), this);

            } else if (pendingStep) {
                // コースIDを再送する
                pendingStep = false;
                awaitingAck = true;
                // The resent ID comes from the device record held by the application, not from
                // distributionData.
                chairController.sendDistributionCourseId(ChairApplication.instance.chairDevice.getDistributionCourseId());

            } else {
                // リトライ不可能エラー（転送エラー）
                transferFailed = true;
                chairController.disconnect();
                EventBus.getDefault().post(new ErrorDialogEvent(
                        context.getString(R.string.error),
                        context.getString(R.string.error_message_transfer_failed),
                        0,
                        fragmentName));
            }
        }

        @Override
        public void onStatusChange(BleGattClient.ChairStatus status) {
            // Only acts after onTransferComplete has set waitingForIdle. Clearing the handler
            // cancels the ten-second fallback, so the chair course ID is written once.
            if (waitingForIdle && status == BleGattClient.ChairStatus.Idle) {
                handler.removeCallbacksAndMessages(null);
                waitingForIdle = false;
                CourseDetail courseDetail = DistributionViewModel.this.courseDetail.get();
                assert courseDetail != null;
                chairController.writeChairCourseId(courseDetail.getChairCourseId());
            }
        }

        // Same outcome as the pendingStep branch of onError, but without the retry and reconnect
        // checks.
        public void onPendingStep() {
            if (pendingStep) {
                // コースIDを再送する
                pendingStep = false;
                awaitingAck = true;
                chairController.sendDistributionCourseId(ChairApplication.instance.chairDevice.getDistributionCourseId());

            } else {
                // リトライ不可能エラー（転送エラー）
                transferFailed = true;
                chairController.disconnect();
                EventBus.getDefault().post(new ErrorDialogEvent(
                        context.getString(R.string.error),
                        context.getString(R.string.error_message_transfer_failed),
                        0,
                        fragmentName));
            }
        }

        @Override
        public void onServicesDiscovered() {
            DistributionCourseData data = distributionData;
            if (data != null && !transferStarted) {
                // Each value array is one byte longer than the fields parsed into it. The trailing
                // byte is left zero before appendChecksum is applied.
                byte[] value = new byte[2];
                // parseInt with radix 16 throws NumberFormatException on a non-hex string. The
                // cast keeps the low eight bits, so "1A" becomes 0x1A and "1FF" becomes 0xFF.
                value[0] = (byte) Integer.parseInt(data.sectionCourseId[0], 16);
                chairController.appendChecksum(value);
                Log.i("h", "[P5C1] writeDistributionCourseId value=0x" + app.encoding.GoogleSignInUtils.toHex(value));
                chairController.writeToCharacteristic(BleUuids.DISTRIBUTION_COURSE_ID, value);
            } else {
                // With no transfer data, or with the transfer already done, services being
                // discovered leads straight to writing the chair course ID.
                CourseDetail courseDetail = DistributionViewModel.this.courseDetail.get();
                assert courseDetail != null;
                chairController.writeChairCourseId(courseDetail.getChairCourseId());
            }
        }

        @Override
        public void writeTotalSettings() {
            // If this step is reached again after onError or onPendingStep has resent the course
            // ID, awaitingAck is set and the transfer ends with an error instead of writing again.
            if (awaitingAck) {
                // 再送後も失敗した場合は転送エラー
                awaitingAck = false;
                transferFailed = true;
                chairController.disconnect();
                EventBus.getDefault().post(new ErrorDialogEvent(
                        context.getString(R.string.error),
                        context.getString(R.string.error_message_transfer_failed),
                        0,
                        fragmentName));
            } else {
                // Setting pendingStep here lets a failure after this write resend the course ID
                // once instead of failing at once.
                pendingStep = true;
                // Four settings bytes plus the checksum byte; sectionTotalSettings needs at least
                // four entries or indexing throws.
                byte[] value = new byte[5];
                String[] settings = distributionData.sectionTotalSettings;
                value[0] = (byte) Integer.parseInt(settings[0], 16);
                value[1] = (byte) Integer.parseInt(settings[1], 16);
                value[2] = (byte) Integer.parseInt(settings[2], 16);
                value[3] = (byte) Integer.parseInt(settings[3], 16);
                chairController.appendChecksum(value);
                Log.i("h", "[P5C2] writeDistributionCourseTotalSettings value=0x" + app.encoding.GoogleSignInUtils.toHex(value));
                chairController.writeToCharacteristic(BleUuids.DISTRIBUTION_COURSE_TOTAL_SETTINGS, value);
            }
        }

        @Override
        public void writeAirSettings() {
            // Nine settings bytes plus the checksum byte; sectionAirSettings needs at least nine
            // entries.
            byte[] value = new byte[10];
            String[] settings = distributionData.sectionAirSettings;
            value[0] = (byte) Integer.parseInt(settings[0], 16);
            value[1] = (byte) Integer.parseInt(settings[1], 16);
            value[2] = (byte) Integer.parseInt(settings[2], 16);
            value[3] = (byte) Integer.parseInt(settings[3], 16);
            value[4] = (byte) Integer.parseInt(settings[4], 16);
            value[5] = (byte) Integer.parseInt(settings[5], 16);
            value[6] = (byte) Integer.parseInt(settings[6], 16);
            value[7] = (byte) Integer.parseInt(settings[7], 16);
            value[8] = (byte) Integer.parseInt(settings[8], 16);
            chairController.appendChecksum(value);
            Log.i("h", "[P5C4] writeDistributionCourseAirSettings value=0x" + app.encoding.GoogleSignInUtils.toHex(value));
            chairController.writeToCharacteristic(BleUuids.DISTRIBUTION_COURSE_AIR_SETTINGS, value);
        }

        @Override
        public void writeActuatorSettings() {
            // Three settings bytes plus the checksum byte; sectionActuatorSettings needs at least
            // three entries.
            byte[] value = new byte[4];
            String[] settings = distributionData.sectionActuatorSettings;
            value[0] = (byte) Integer.parseInt(settings[0], 16);
            value[1] = (byte) Integer.parseInt(settings[1], 16);
            value[2] = (byte) Integer.parseInt(settings[2], 16);
            chairController.appendChecksum(value);
            Log.i("h", "[P5C3] writeDistributionCourseActuatorSettings value=0x" + app.encoding.GoogleSignInUtils.toHex(value));
            chairController.writeToCharacteristic(BleUuids.DISTRIBUTION_COURSE_ACTUATOR_SETTINGS, value);
        }

        @Override
        public void onCustomizeDataRequest() {
            // コースタイプ2ではカスタムデータを使わない
            CourseDetail courseDetail = DistributionViewModel.this.courseDetail.get();
            assert courseDetail != null;
            if (courseDetail.getCourseTypeId() == 2) {
                chairController.writeCustomizeData(null);
            } else {
                chairController.writeCustomizeData(customizeData);
            }
        }

        @Override
        public void writeNextPosition() {
            // The mechanism list goes before the air list, and completion comes only when both are
            // empty. The size checks test only for non-empty lists, while the position counters
            // are incremented after each write.
            if (distributionData.sectionMechaList.size() > 0) {
                chairController.writeMechaPosition(distributionData);
                distributionData.mechaPosition++;
            } else if (distributionData.sectionAirList.size() > 0) {
                chairController.writeAirPosition(distributionData);
                distributionData.airPosition++;
            } else {
                onTransferComplete();
            }
        }

        @Override
        public void writeNextAirPosition() {
            if (distributionData.sectionAirList.size() > 0) {
                chairController.writeAirPosition(distributionData);
                distributionData.airPosition++;
            } else {
                onTransferComplete();
            }
        }

        // Unlike writeNextPosition, this and writeAirPosition write and advance with no list-size
        // check.
        @Override
        public void writeMechaPosition() {
            chairController.writeMechaPosition(distributionData);
            distributionData.mechaPosition++;
        }

        @Override
        public void writeAirPosition() {
            chairController.writeAirPosition(distributionData);
            distributionData.airPosition++;
        }

        @Override
        public void onCustomizeConfigsRequest() {
            // コースタイプ2ではカスタムデータを使わない
            CourseDetail courseDetail = DistributionViewModel.this.courseDetail.get();
            assert courseDetail != null;
            if (courseDetail.getCourseTypeId() == 2) {
                chairController.writeCustomizeConfigs(null);
            } else {
                chairController.writeCustomizeConfigs(customizeData);
            }
        }

        @Override
        public void onTransferComplete() {
            // transferStarted makes later errors reconnect, and makes onServicesDiscovered write
            // the chair course ID rather than restarting the transfer.
            transferStarted = true;
            pendingStep = false;
            // ChairStatus=Idle になるまで waitingForIdle=true を解除しない
            waitingForIdle = true;
            // Fallback: if the chair has not reported Idle within 10000 ms and the link is still
            // connected, the chair course ID is written anyway.
            handler.postDelayed(() -> {
                if (waitingForIdle && chairController.connectionState == BleGattClient.ConnectionState.Connected) {
                    CourseDetail courseDetail = DistributionViewModel.this.courseDetail.get();
                    assert courseDetail != null;
                    chairController.writeChairCourseId(courseDetail.getChairCourseId());
                }
            }, 10000L);
            CourseDetail courseDetail = DistributionViewModel.this.courseDetail.get();
            assert courseDetail != null;
            chairDevice.setDistributionCourseId(courseDetail.getCourseId());
            // The cache creation time is saved only while the device has a distribution update
            // timestamp, which is then cleared.
            if (courseDetail.getCourseId() == chairDevice.getDistributionCourseId() && chairDevice.getDistributionUpdatedAt() != null) {
                FileCacheDao.saveCreatedAt(context, courseDetail.getDistributionCourseUrl(), courseDetail.getDistributionUpdatedAt());
            }
            chairDevice.setDistributionUpdatedAt(null);

            // 転送済みコース保存
            CourseHeader distributionCourse = new CourseHeader();
            distributionCourse.setCourseId(courseDetail.getCourseId());
            distributionCourse.setCourseName(courseDetail.getCourseName());
            distributionCourse.setCourseDescription(courseDetail.getCourseDescription());
            distributionCourse.setCourseTime(courseDetail.getCourseTime());
            distributionCourse.setChairCourseId(courseDetail.getChairCourseId());
            distributionCourse.setDistributionStartDate(courseDetail.getDistributionStartDate());
            distributionCourse.setDistributionUpdatedAt(courseDetail.getDistributionUpdatedAt());
            distributionCourse.setDistributionUrl(courseDetail.getDistributionCourseUrl());
            chairDevice.setDistributionCourse(distributionCourse);
            EventBus.getDefault().post(new EmptyHolder());
        }

        @Override
        public void postHistoryCourses() {
            // The transfer is marked ended and the link dropped before the history request is
            // built.
            transferFailed = true;
            chairController.disconnect();

            // コース履歴追加APIを呼び出す
            UserPreferences userPreferences = new UserPreferences(context);
            // Stored in epoch milliseconds.
            userPreferences.setLastCourseStartTime(new Date().getTime());
            IChairApi api = ChairService.getInterface();
            CourseDetail courseDetail = DistributionViewModel.this.courseDetail.get();
            assert courseDetail != null;

            // カスタム選択項目パラメータ
            int selectId1Index = courseDetail.getCustomSelectConfig().isAdjustmentEnabled() ? courseDetail.getCustomSelectConfig().getShoulderLevel() : courseDetail.getDiscerningSelectionId1Level();
            int selectId2Index = courseDetail.getCustomSelectConfig().isAdjustmentEnabled() ? courseDetail.getCustomSelectConfig().getArmLevel() : courseDetail.getDiscerningSelectionId2Level();
            int selectId3Index = courseDetail.getCustomSelectConfig().isAdjustmentEnabled() ? courseDetail.getCustomSelectConfig().getWaistLevel() : courseDetail.getDiscerningSelectionId3Level();
            int selectId4Index = courseDetail.getCustomSelectConfig().isAdjustmentEnabled() ? courseDetail.getCustomSelectConfig().getButtocksLevel() : courseDetail.getDiscerningSelectionId4Level();
            int selectId5Index = courseDetail.getCustomSelectConfig().isAdjustmentEnabled() ? courseDetail.getCustomSelectConfig().getLegLevel() : courseDetail.getDiscerningSelectionId5Level();

            Observable<Response<HistoryCoursesPostResponse>> single;
            // Health-care courses add the sleep, heart-rate and step metrics. Courses that are
            // neither body-map nor distribution add the five selection indexes. All others send
            // only the common fields. customizeData must be non-null in every branch.
            if (courseDetail.isHealthCare()) {
                single = api.postHistoryCourses(new HistoryCoursesPostRequestWithHealthCare(courseDetail.getCourseId(), chairDevice.getModelId(), courseDetail.getFunctionType().value, ChairUtils.formatSerialNumber(context, ChairApplication.instance.chairModels, chairDevice.getSerialNumber()), userPreferences.isUtilizationOfHistory(), customizeData.getBackLine1(), customizeData.getBackLine2(), customizeData.getBackLine3(), customizeData.getBackLine4(), customizeData.getBackLine5(), customizeData.getBackLine6(), customizeData.getBackLine7(), customizeData.getBackLine8(), customizeData.getAirShoulder(), customizeData.getAirArm(), customizeData.getAirWaist(), customizeData.getAirWaistSide(), customizeData.getAirButtocks(), customizeData.getAirThigh(), customizeData.getAirCalves(), customizeData.getAirAnkle(), customizeData.getShoulderPositionHeight(), customizeData.getShoulderPositionFront(), customizeData.getWaistPosition(), new Date(), selectId1Index, selectId2Index, selectId3Index, selectId4Index, selectId5Index, courseDetail.getAsleep(), courseDetail.getHeartRate(), courseDetail.getStepCount(), courseDetail.getAsleepAverage(), courseDetail.getHeartRateAverage(), courseDetail.getStepCountAverage()));
            } else if (!courseDetail.isBodyMap() && !courseDetail.isDistribution()) {
                single = api.postHistoryCourses(new HistoryCoursesPostRequestWithDiscerningSelection(courseDetail.getCourseId(), chairDevice.getModelId(), courseDetail.getFunctionType().value, ChairUtils.formatSerialNumber(context, ChairApplication.instance.chairModels, chairDevice.getSerialNumber()), userPreferences.isUtilizationOfHistory(), customizeData.getBackLine1(), customizeData.getBackLine2(), customizeData.getBackLine3(), customizeData.getBackLine4(), customizeData.getBackLine5(), customizeData.getBackLine6(), customizeData.getBackLine7(), customizeData.getBackLine8(), customizeData.getAirShoulder(), customizeData.getAirArm(), customizeData.getAirWaist(), customizeData.getAirWaistSide(), customizeData.getAirButtocks(), customizeData.getAirThigh(), customizeData.getAirCalves(), customizeData.getAirAnkle(), customizeData.getShoulderPositionHeight(), customizeData.getShoulderPositionFront(), customizeData.getWaistPosition(), new Date(), selectId1Index, selectId2Index, selectId3Index, selectId4Index, selectId5Index));
            } else {
                single = api.postHistoryCourses(new HistoryCoursesPostRequest(courseDetail.getCourseId(), chairDevice.getModelId(), courseDetail.getFunctionType().value, ChairUtils.formatSerialNumber(context, ChairApplication.instance.chairModels, chairDevice.getSerialNumber()), userPreferences.isUtilizationOfHistory(), customizeData.getBackLine1(), customizeData.getBackLine2(), customizeData.getBackLine3(), customizeData.getBackLine4(), customizeData.getBackLine5(), customizeData.getBackLine6(), customizeData.getBackLine7(), customizeData.getBackLine8(), customizeData.getAirShoulder(), customizeData.getAirArm(), customizeData.getAirWaist(), customizeData.getAirWaistSide(), customizeData.getAirButtocks(), customizeData.getAirThigh(), customizeData.getAirCalves(), customizeData.getAirAnkle(), customizeData.getShoulderPositionHeight(), customizeData.getShoulderPositionFront(), customizeData.getWaistPosition(), new Date()));
            }
            // The request runs on the io scheduler and its result is handled on the main thread.
            // The three handlers receive, in order, the response, any error and completion.
            disposables.add(single
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new FlowStep(DistributionViewModel.this, userPreferences, 2),
                            new DownloadFailureHandler(DistributionViewModel.this, 1),
                            new DispatchCallback2(DistributionViewModel.this, 5)
                    )
            );
        }
    };

    /**
     * Model ID, an underscore, then the text after the URL's last '/'. Model 12 with
     * ".../c/abc.bin" gives "12_abc.bin"; a URL with no '/' gives -1 + 1 = 0, so the whole URL is
     * used.
     */
    public final String buildCourseKey(final CourseDetail courseDetail) {
        return chairDevice.getModelId() + "_" + courseDetail.getDistributionCourseUrl().substring(courseDetail.getDistributionCourseUrl().lastIndexOf('/') + 1);
    }
}
