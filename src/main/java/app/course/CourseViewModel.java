/*
 * Drives sending a course to the chair over BLE and then logging the session to the server. The
 * transferCallback listener reacts to the GATT client: after service discovery it writes the chair
 * course ID, it answers customize data and config requests with the customize object, and on
 * postHistoryCourses it disconnects and posts a history record. Each BLE error counts pendingCount
 * down, which decides between reconnecting and giving up with an error dialog. The level fields
 * carry UI values offset by 2, and onCleared writes five of them back to the course config.
 * course, customize and device must be set before the client connects, since the callbacks read
 * them.
 */
package app.course;

import android.app.Application;
import org.greenrobot.eventbus.EventBus;

import androidx.databinding.l_2;

import app.callbacks.AccountLoadedHandler;
import app.callbacks.CallbackDispatcher;
import app.callbacks.ResponseCallback;
import app.chair.model.UserPreferences;
import util.ChairUtils;
import dialog.ErrorDialogEvent;
import app.base.BaseViewModel;

import chair.ble.BleGattClient;
import chair.ble.ChairException;

import retrofit2.Response;

import java.util.Date;
import java.util.List;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.ChairDevice;
import jp.co.melnetro.chairapp.model.entity.CourseDetail;
import jp.co.melnetro.chairapp.model.entity.DefaultCustomizeConfig;
import jp.co.melnetro.chairapp.model.entity.DefaultCustomizeData;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.HistoryCoursesPostRequestWithDiscerningSelection;
import jp.co.melnetro.chairapp.service.webapi.v1.HistoryCoursesPostRequestWithHealthCare;
import jp.co.melnetro.chairapp.service.webapi.v1.HistoryCoursesPostResponse;
import jp.co.melnetro.chairapp.service.webapi.v1.IChairApi;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class CourseViewModel extends BaseViewModel {

    public boolean started = false;

    public final BleGattClient bleManager;
    public final ChairDevice device;

    public CourseDetail course;
    public List<DefaultCustomizeConfig> configs;
    public DefaultCustomizeData customize;
    /**
     * Set true by postHistoryCourses and by every onError path that gives up, each time right
     * before disconnecting.
     */
    public boolean transferDone;
    /**
     * Error budget for onError, decremented before it is tested: starting at 3, the first two
     * errors reconnect unless the code-3 rule fires, and the third gives up.
     */
    public int pendingCount;

    /**
     * All ten levels start at 2, which the minus-2 offset in postHistoryCourses and onCleared maps
     * to 0: a level of 4 gives +2 and a level of 0 gives -2. Only the first five are read by this
     * class.
     */
    public final l_2<Integer> shoulderLevel = new l_2<>(2);
    public final l_2<Integer> armLevel = new l_2<>(2);
    public final l_2<Integer> waistLevel = new l_2<>(2);
    public final l_2<Integer> buttocksLevel = new l_2<>(2);
    public final l_2<Integer> legLevel = new l_2<>(2);
    public final l_2<Integer> thighLevel = new l_2<>(2);
    public final l_2<Integer> calvesLevel = new l_2<>(2);
    public final l_2<Integer> ankleLevel = new l_2<>(2);
    public final l_2<Integer> handLevel = new l_2<>(2);
    public final l_2<Integer> neckLevel = new l_2<>(2);

    /**
     * Copied into the course config by onCleared; postHistoryCourses branches on the config's own
     * flag, not on this field.
     */
    public final l_2<Boolean> adjustmentEnabled = new l_2<>(false);

    /**
     * Passed again to connect on every retry, so a reconnection replays the same sequence,
     * starting from the course ID write after discovery.
     */
    public final BleGattClient.Listener transferCallback = new BleGattClient.Listener() {
        @Override
        public void onCustomizeDataRequest() {
            // Both customize requests are answered from the same customize object, which must be
            // set before the chair asks.
            bleManager.writeCustomizeData(customize);
        }

        @Override
        public void onCustomizeConfigsRequest() {
            bleManager.writeCustomizeConfigs(customize);
        }

        @Override
        public void onServicesDiscovered() {
            // Needs course to be set; writing the chair course ID is this listener's first step
            // once GATT services are found.
            bleManager.writeChairCourseId(course.getChairCourseId());
        }

        @Override
        public void postHistoryCourses() {
            // The BLE side ends before the HTTP post, which needs no link to the chair.
            transferDone = true;

            bleManager.disconnect();

            UserPreferences preferences = new UserPreferences(context);
            // Stores the start time as epoch milliseconds in the user's preferences.
            preferences.setLastCourseStartTime(new Date().getTime());

            IChairApi apiClient = ChairService.getInterface();

            // adjusted levels come from the UI (offset by 2), otherwise from the course itself
            int shoulderImprint;
            int armImprint;
            int waistImprint;
            int buttocksImprint;
            int legImprint;

            // With adjustment enabled in the course config and shoulderLevel at 3, shoulderImprint
            // is 1; ChairUtils.valueOrDefault receives 2 as its fallback. With adjustment disabled
            // the course supplies the levels: selection 1 goes to shoulder, 2 to arm, 3 to waist,
            // 4 to buttocks and 5 to leg.
            if (course.getCustomSelectConfig().isAdjustmentEnabled()) {
                shoulderImprint = ChairUtils.valueOrDefault(shoulderLevel, 2) - 2;
                armImprint = ChairUtils.valueOrDefault(armLevel, 2) - 2;
                waistImprint = ChairUtils.valueOrDefault(waistLevel, 2) - 2;
                buttocksImprint = ChairUtils.valueOrDefault(buttocksLevel, 2) - 2;
                legImprint = ChairUtils.valueOrDefault(legLevel, 2) - 2;
            } else {
                shoulderImprint = course.getDiscerningSelectionId1Level();
                armImprint = course.getDiscerningSelectionId2Level();
                waistImprint = course.getDiscerningSelectionId3Level();
                buttocksImprint = course.getDiscerningSelectionId4Level();
                legImprint = course.getDiscerningSelectionId5Level();
            }

            Observable<Response<HistoryCoursesPostResponse>> apiCallSingle;

            // Health-care courses use the request type that adds six health fields, asleep, heart
            // rate and step count with their averages, after the same thirty shared fields.
            if (course.isHealthCare()) {
                HistoryCoursesPostRequestWithHealthCare requestDto = new HistoryCoursesPostRequestWithHealthCare(
                        course.getCourseId(),
                        device.getModelId(),
                        course.getFunctionType().value,
                        ChairUtils.formatSerialNumber(context, ChairApplication.instance.chairModels, device.getSerialNumber()),
                        preferences.isUtilizationOfHistory(),
                        customize.getBackLine1(),
                        customize.getBackLine2(),
                        customize.getBackLine3(),
                        customize.getBackLine4(),
                        customize.getBackLine5(),
                        customize.getBackLine6(),
                        customize.getBackLine7(),
                        customize.getBackLine8(),
                        customize.getAirShoulder(),
                        customize.getAirArm(),
                        customize.getAirWaist(),
                        customize.getAirWaistSide(),
                        customize.getAirButtocks(),
                        customize.getAirThigh(),
                        customize.getAirCalves(),
                        customize.getAirAnkle(),
                        customize.getShoulderPositionHeight(),
                        customize.getShoulderPositionFront(),
                        customize.getWaistPosition(),
                        new Date(),
                        shoulderImprint,
                        armImprint,
                        waistImprint,
                        buttocksImprint,
                        legImprint,
                        course.getAsleep(),
                        course.getHeartRate(),
                        course.getStepCount(),
                        course.getAsleepAverage(),
                        course.getHeartRateAverage(),
                        course.getStepCountAverage()
                );

                apiCallSingle = apiClient.postHistoryCourses(requestDto);
            } else {
                // Takes the same thirty fields as the health-care request, in the same order, so
                // both variants log a session identically apart from the health data.
                HistoryCoursesPostRequestWithDiscerningSelection requestDto = new HistoryCoursesPostRequestWithDiscerningSelection(
                        course.getCourseId(),
                        device.getModelId(),
                        course.getFunctionType().value,
                        ChairUtils.formatSerialNumber(context, ChairApplication.instance.chairModels, device.getSerialNumber()),
                        preferences.isUtilizationOfHistory(),
                        customize.getBackLine1(),
                        customize.getBackLine2(),
                        customize.getBackLine3(),
                        customize.getBackLine4(),
                        customize.getBackLine5(),
                        customize.getBackLine6(),
                        customize.getBackLine7(),
                        customize.getBackLine8(),
                        customize.getAirShoulder(),
                        customize.getAirArm(),
                        customize.getAirWaist(),
                        customize.getAirWaistSide(),
                        customize.getAirButtocks(),
                        customize.getAirThigh(),
                        customize.getAirCalves(),
                        customize.getAirAnkle(),
                        customize.getShoulderPositionHeight(),
                        customize.getShoulderPositionFront(),
                        customize.getWaistPosition(),
                        new Date(),
                        shoulderImprint,
                        armImprint,
                        waistImprint,
                        buttocksImprint,
                        legImprint
                );

                apiCallSingle = apiClient.postHistoryCourses(requestDto);
            }

            // The post runs on the io scheduler and delivers results on the main thread; the three
            // handlers take onNext, onError and onComplete. Adding the subscription to disposables
            // lets clearing that composite cancel the post.
            disposables.add(apiCallSingle.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new ResponseCallback(CourseViewModel.this, preferences, 2),
                            new AccountLoadedHandler(CourseViewModel.this, 5),
                            new CallbackDispatcher(CourseViewModel.this, 7)
                    )
            );

        }

        @Override
        public void onError(ChairException exception) {
            // The decrement happens on every error, including errors that lead to a retry or to
            // the code-3 stop.
            if (--pendingCount == 0) {
                transferDone = true;

                bleManager.disconnect();

                // connectionState is read after disconnect(): if it is still Connected, the
                // transfer-failed dialog is posted; otherwise the app-wide connectionLost flag is
                // set and the not-connected dialog is posted.
                if (bleManager.connectionState == BleGattClient.ConnectionState.Connected) {
                    EventBus.getDefault()
                            .post(new ErrorDialogEvent(
                                    context.getString(R.string.error),
                                    context.getString(R.string.error_message_transfer_failed),
                                    0,
                                    fragmentName
                            ));
                } else {
                    ChairApplication.instance.connectionLost = true;

                    EventBus.getDefault()
                            .post(new ErrorDialogEvent(
                                    context.getString(R.string.error),
                                    context.getString(R.string.error_message_not_connected_massage_chair),
                                    999,
                                    fragmentName,
                                    4
                            ));
                }
            } else {
                // a command error on a live connection is final; anything else is retried
                if (bleManager.connectionState == BleGattClient.ConnectionState.Connected && exception.code == 3) {
                    // Stops without retrying even though budget remains.
                    transferDone = true;

                    bleManager.disconnect();

                    EventBus.getDefault()
                            .post(new ErrorDialogEvent(
                                    context.getString(R.string.error),
                                    context.getString(R.string.error_message_transfer_failed),
                                    0,
                                    fragmentName
                            ));
                } else {
                    // Retry: reconnects to the same BLE device with this listener, so discovery
                    // and the course ID write run again.
                    bleManager.connect(device.getBleDevice(), transferCallback);
                }
            }
        }
    };

    /**
     * bleManager and device come from the ChairApplication singleton, so every view model that
     * reads them shares one BLE client and one chair.
     */
    public CourseViewModel(Application application) {
        super(application);

        ChairApplication app = ChairApplication.instance;
        bleManager = app.bleClient;
        device = app.chairDevice;
    }

    @Override
    public final void onCleared() {
        super.onCleared();

        // Requires course to be set. Writes the first five levels back less the offset of 2, so a
        // shoulderLevel.j of 4 is stored as 2, then copies the adjustment flag.
        course.getCustomSelectConfig().setShoulderLevel(shoulderLevel.j - 2);
        course.getCustomSelectConfig().setArmLevel(armLevel.j - 2);
        course.getCustomSelectConfig().setWaistLevel(waistLevel.j - 2);
        course.getCustomSelectConfig().setButtocksLevel(buttocksLevel.j - 2);
        course.getCustomSelectConfig().setLegLevel(legLevel.j - 2);
        course.getCustomSelectConfig().setAdjustmentEnabled(adjustmentEnabled.j);

        // Disconnecting last means that leaving the screen drops the BLE link, even mid-transfer.
        bleManager.disconnect();
    }
}
