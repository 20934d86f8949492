/*
 * Drives the chair connection screen. A BLE listener turns chair events into EventBus posts and
 * into saved body data. Before chair work, the screen checks Google Fit permission and the chair
 * link. Pending update notifications are shown one at a time, and the health card is filled from
 * Google Fit or with placeholders. Body values read over BLE are written into the chair's default
 * customize data and saved per account and model, while course starts lead to a history post or a
 * course lookup. Network calls run on the io scheduler, deliver on the main thread and are held in
 * disposables. On resume checkUsageAndSync runs, and once the pending notification list is drained
 * it runs again.
 */
package app.course2;

import android.app.Application;
import org.greenrobot.eventbus.EventBus;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import chair.ble.BleGattClient;
import chair.ble.BleUuids;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.base.BaseViewModel;
import app.cache.AccountSettingStore;
import app.cache.AppSettingStore;
import app.cache.DefaultCustomizeDao;
import app.callback.FitDataCallback;
import app.callback.HistoryCallback;
import app.callback.UpdateNotificationsHandler;
import app.callbacks.AccountLoadedHandler;
import app.callbacks.ConnectErrorAction;
import app.callbacks.DispatchCallback;
import app.callbacks.ErrorReporter;
import app.callbacks.ResponseCallback;
import app.chair.callback.AgreementDialogAction;
import app.chair.callback.ClearSessionMessageAction;
import app.chair.callback.EmptyDialogAction;
import app.chair.callback.GoogleFitConnectAction;
import app.chair.callback.HistoryUpdatedEvent;
import app.chair.callback.ShowDataSavedEvent;
import app.chair.model.ChairStatus;
import app.chair.model.UserPreferences;
import dialog.ErrorDialogEvent;
import util.ChairUtils;
import healthcare.FitBucketCallback;
import healthcare.FitPermissionChecker;
import healthcare.HealthDataFetcher;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.AccountSetting;
import jp.co.melnetro.chairapp.model.entity.AppSetting;
import jp.co.melnetro.chairapp.model.entity.ChairDevice;
import jp.co.melnetro.chairapp.model.entity.DefaultCustomizeData;
import jp.co.melnetro.chairapp.model.entity.UpdateNotification;
import jp.co.melnetro.chairapp.model.entity.UpdateNotificationTime;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.HistoryCoursesPostRequest;
import jp.co.melnetro.chairapp.service.webapi.v1.IChairApi;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.functions.Functions;

/**
 * Holds the connection screen state for one chair. The chair, its models and the BLE client are
 * read from ChairApplication.instance, so each method that needs the chair first returns early
 * when chairDevice is null.
 */
public final class ChairConnectViewModel extends BaseViewModel {
    public static final int LOG_INDEX = 0;
    /**
     * Starts as Connected before any check. updateConnectionStatus overwrites it from the BLE
     * client, and its label is appended to deviceName.
     */
    public final androidx.databinding.l_2<ChairStatus> connectionState = new androidx.databinding.l_2<>(ChairStatus.Connected);

    public final androidx.databinding.l_2<String> deviceName = new androidx.databinding.l_2<>("");
    public final androidx.databinding.l_2<Boolean> isSetupCompleted;
    public final androidx.databinding.l_2<Boolean> isHealthcareChecked;
    public final FitPermissionChecker googleFitManager;
    public String lastMessage;
    public final androidx.databinding.l_2<Integer> notificationIcon;
    public final androidx.databinding.l_2<Boolean> usageOfHealthcare;
    public final androidx.databinding.l_2<Boolean> isSyncEnabled;

    public final androidx.databinding.l_2<String> dataLine1;

    public final androidx.databinding.l_2<String> dataLine2;

    public final androidx.databinding.l_2<String> dataLine3;

    public final androidx.databinding.l_2<String> guideMessage;

    /**
     * The health-care course result writes the card under these names: the two values, their
     * unit, the animation and the guide are the card's lines, icon and message.
     */
    public final androidx.databinding.l_2<String> firstValueText;
    public final androidx.databinding.l_2<String> secondValueText;
    public final androidx.databinding.l_2<String> unitText;
    public final androidx.databinding.l_2<Integer> animationResId;
    public final androidx.databinding.l_2<String> guideText;
    public final androidx.databinding.l_2<Boolean> isLoading = new androidx.databinding.l_2<>(false);
    public int courseId;
    public String sourceText;

    /**
     * The app-wide BLE client, taken from ChairApplication.instance.bleClient at construction.
     * updateConnectionStatus reads the same client through ChairApplication.instance directly.
     */
    public final BleGattClient chairConnection;

    /**
     * Handles chair events: disconnects, status changes, course starts and the three body-data
     * reads. onCleared detaches it from the client only while it is still the registered listener.
     */
    public final BleGattClient.ChairConnectionListener chairListener;
    public int sessionCount;
    public Integer lastAsleep;
    public Integer averageAsleep;
    public Integer lastHeartRate;
    public Integer averageHeartRate;
    public Integer lastStepCount;
    public Integer averageStepCount;
    public List<UpdateNotification> pendingUpdateNotifications;
    public boolean isNotified;
    /**
     * True after ensureConnected has requested the Google Fit connect flow. While it is set, the
     * listener ignores a Disconnected state instead of posting the not-connected message.
     */
    public boolean isConnecting;
    public boolean isFitSyncing;
    public boolean isPostingHistory;
    /**
     * Time in milliseconds of the last update-notification check. onScreenResumed fetches when
     * this is more than 24 hours old, so the default 0 makes a resume fetch.
     */
    public long lastUpdateCheckTime;

    public ChairConnectViewModel(final Application application) {
        super(application);
        this.isSetupCompleted = new androidx.databinding.l_2<>(Boolean.FALSE);
        this.isHealthcareChecked = new androidx.databinding.l_2<>(Boolean.FALSE);
        this.notificationIcon = new androidx.databinding.l_2<>();
        this.usageOfHealthcare = new androidx.databinding.l_2<>(Boolean.FALSE);
        this.isSyncEnabled = new androidx.databinding.l_2<>(Boolean.TRUE);
        this.dataLine1 = new androidx.databinding.l_2<>("");
        this.dataLine2 = new androidx.databinding.l_2<>("");
        this.dataLine3 = new androidx.databinding.l_2<>("");
        this.guideMessage = new androidx.databinding.l_2<>("");
        // Each alias is the same object as its card holder. A write through firstValueText and one
        // through dataLine1 therefore change one value.
        this.firstValueText = dataLine1;
        this.secondValueText = dataLine2;
        this.unitText = dataLine3;
        this.animationResId = notificationIcon;
        this.guideText = guideMessage;
        this.chairListener = new BleGattClient.ChairConnectionListener() {
            @Override
            public void onConnectionStateChange(BleGattClient.ConnectionState state) {
                Log.i("n", "onConnectionStateChange");
                // A disconnect is reported only when no Google Fit connect is in progress. It sets
                // the app-wide restart and lost flags and posts a clear-session message with code
                // 998, where ensureConnected uses 999 for the same text.
                if (!isConnecting && state == BleGattClient.ConnectionState.Disconnected) {
                    ChairApplication.instance.restartOnConnectionEnabled = true;
                    ChairApplication.instance.connectionLost = true;
                    ClearSessionMessageAction obj3 = new ClearSessionMessageAction(context.getString(R.string.error), context.getString(R.string.error_message_not_connected_massage_chair), 998);
                    EventBus.getDefault().post(obj3);
                }
            }

            @Override
            public void onStatusChange(BleGattClient.ChairStatus status) {
                // Returning to Idle zeroes the saved course start time, so the 10-second guard in
                // onCourseStarted lets the next start through.
                if (status == BleGattClient.ChairStatus.Idle) {
                    final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                    final SharedPreferences.Editor editor = preferences.edit();
                    editor.putLong("last_course_start_time", 0L);
                    editor.apply();
                }
            }

            // Acts on a course start only when more than 10 seconds have passed since the saved
            // last_course_start_time. Starts inside that window are ignored, as are starts when no
            // chair is set.
            @Override
            public void onCourseStarted(int chairCourseId) {
                final ChairDevice chair = ChairApplication.instance.chairDevice;
                if (chair == null) return;
                final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                final long saveTime = preferences.getLong("last_course_start_time", 0L);
                final long currentTime = new Date().getTime();
                // With a saved time of 1,000,000 ms, a start at 1,008,000 is dropped and one at
                // 1,010,001 proceeds. With 0 saved, every start proceeds.
                if (currentTime > saveTime + 10000L) {
                    // Course id 224 skips the lookup and posts history directly with the chair's
                    // distribution course id.
                    if (chairCourseId == 224) {
                        postHistoryCourse(chair.getDistributionCourseId());
                    }
                    else {
                        IChairApi chairInterface = ChairService.getInterface();
                        final AtomicInteger courseCount = new AtomicInteger();
                        // Any other course is looked up by chair course id and the base model id.
                        // courseCount is one AtomicInteger shared by the two handlers passed to
                        // subscribe, and the subscription is kept in disposables.
                        disposables.add(chairInterface.getCourcesFromChairCourseId(chairCourseId, ChairApplication.instance.chairModels.getBaseModelId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ConnectErrorAction(courseCount, 7), ErrorReporter.INSTANCE, new ResponseCallback(ChairConnectViewModel.this, courseCount, 4)));
                    }
                }
            }

            @Override
            public void onNotifyCancel() {
                Log.i("n", "onNotifyCancel");
            }

            // Each notify callback only requests a read of one characteristic. User data 2 reads
            // the command characteristic, user data 3 the result one and user data 1 the status
            // one.
            @Override
            public void onNotifyUserData2() {
                Log.i("n", "onNotifyUserData2");
                Log.i("h", "[P2C2] readUserData2");
                chairConnection.readCharacteristic(BleUuids.commandCharacteristicUuid);
            }

            // Copies the eight air values into the chair's default customize data. hasData is only
            // logged, so the values are applied even when it is false.
            @Override
            public void onReadUserData3(boolean hasData, int airShoulder, int airArm, int airWaist, int airWaistSide, int airButtocks, int airThigh, int airCalves, int airAnkle) {
                Log.i("n", "onReadUserData3 hasData=" + hasData + " airShoulder=" + airShoulder + " airArm=" + airArm + " airWaist=" + airWaist + " airWaistSide=" + airWaistSide + " airButtocks=" + airButtocks + " airThigh=" + airThigh + " airCalves=" + airCalves + " airAnkle=" + airAnkle);
                final ChairDevice chair = ChairApplication.instance.chairDevice;
                if (chair == null) return;
                final DefaultCustomizeData customize = chair.getDefaultCustomize();
                customize.setAirShoulder(airShoulder);
                customize.setAirArm(airArm);
                customize.setAirWaist(airWaist);
                customize.setAirWaistSide(airWaistSide);
                customize.setAirButtocks(airButtocks);
                customize.setAirThigh(airThigh);
                customize.setAirCalves(airCalves);
                customize.setAirAnkle(airAnkle);
                // Stamps the last body measurement time on the account setting, keyed by the
                // stored account_id (0 when absent) and the chair model. It then writes the
                // customize data through DefaultCustomizeDao and puts it back on the chair before
                // posting ShowDataSavedEvent.
                final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                final AccountSetting accountSetting = AccountSettingStore.getAccountSetting(context, preferences.getLong("account_id", 0L), chair.getModelId());
                accountSetting.setLastBodyMeasAt(new Date());
                AccountSettingStore.saveAccountSetting(context, preferences.getLong("account_id", 0L), chair.getModelId(), accountSetting);
                DefaultCustomizeDao.saveCustomize(context, preferences.getLong("account_id", 0L), chair.getModelId(), true, customize);
                DefaultCustomizeDao.deleteCustomize(context, preferences.getLong("account_id", 0L), chair.getModelId());
                chair.setDefaultCustomize(customize);
                EventBus.getDefault().post(new ShowDataSavedEvent());
            }

            @Override
            public void onNotifyUserData3() {
                Log.i("n", "onNotifyUserData3");
                Log.i("h", "[P2C3] readUserData3");
                chairConnection.readCharacteristic(BleUuids.resultCharacteristicUuid);
            }

            @Override
            public void onNotifyUserData1() {
                Log.i("n", "onNotifyUserData1");
                Log.i("h", "[P2C1] readUserData1");
                chairConnection.readCharacteristic(BleUuids.statusCharacteristicUuid);
            }

            // Same save path as the air values, used here for the reclining and ottoman values.
            @Override
            public void onReadUserData2(boolean hasData, int recliningInclination, int ottomanHeight, int ottomanLength) {
                Log.i("n", "onReadUserData2 hasData=" + hasData + " recliningInclination=" + recliningInclination + " ottomanHeight=" + ottomanHeight + " ottomanLength=" + ottomanLength);
                final ChairDevice chair = ChairApplication.instance.chairDevice;
                if (chair == null) return;
                final DefaultCustomizeData customize = chair.getDefaultCustomize();
                customize.setRecliningInclination(recliningInclination);
                customize.setOttomanHeight(ottomanHeight);
                customize.setOttomanLength(ottomanLength);
                final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                final AccountSetting accountSetting = AccountSettingStore.getAccountSetting(context, preferences.getLong("account_id", 0L), chair.getModelId());
                accountSetting.setLastBodyMeasAt(new Date());
                AccountSettingStore.saveAccountSetting(context, preferences.getLong("account_id", 0L), chair.getModelId(), accountSetting);
                DefaultCustomizeDao.saveCustomize(context, preferences.getLong("account_id", 0L), chair.getModelId(), true, customize);
                DefaultCustomizeDao.deleteCustomize(context, preferences.getLong("account_id", 0L), chair.getModelId());
                chair.setDefaultCustomize(customize);
                EventBus.getDefault().post(new ShowDataSavedEvent());
            }

            // A transfer error posts an error dialog with code 0 for this fragment, leaving the
            // connection state unchanged.
            @Override
            public void onError() {
                Log.i("n", "onError");
                EventBus.getDefault().post(new ErrorDialogEvent(context.getString(R.string.error),
                        context.getString(R.string.error_message_transfer_failed), 0, fragmentName));
            }

            // Same save path again, here for the eight back lines and the shoulder and waist
            // positions.
            @Override
            public void onReadUserData1(boolean hasData, int backLine1, int backLine2, int backLine3, int backLine4, int backLine5, int backLine6, int backLine7, int backLine8, int shoulderPositionHeight, int shoulderPositionFront, int waistPosition) {
                Log.i("n", "onReadUserData1 hasData=" + hasData + " backLine1=" + backLine1 + " backLine2=" + backLine2 + " backLine3=" + backLine3 + " backLine4=" + backLine4 + " backLine5=" + backLine5 + " backLine6=" + backLine6 + " backLine7=" + backLine7 + " backLine8=" + backLine8 + " shoulderPositionHeight=" + shoulderPositionHeight + " shoulderPositionFront=" + shoulderPositionFront + " waistPosition=" + waistPosition);
                final ChairDevice chair = ChairApplication.instance.chairDevice;
                if (chair == null) return;
                final DefaultCustomizeData customize = chair.getDefaultCustomize();
                customize.setBackLine1(backLine1);
                customize.setBackLine2(backLine2);
                customize.setBackLine3(backLine3);
                customize.setBackLine4(backLine4);
                customize.setBackLine5(backLine5);
                customize.setBackLine6(backLine6);
                customize.setBackLine7(backLine7);
                customize.setBackLine8(backLine8);
                customize.setShoulderPositionHeight(shoulderPositionHeight);
                customize.setShoulderPositionFront(shoulderPositionFront);
                customize.setWaistPosition(waistPosition);
                final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                final AccountSetting accountSetting = AccountSettingStore.getAccountSetting(context, preferences.getLong("account_id", 0L), chair.getModelId());
                accountSetting.setLastBodyMeasAt(new Date());
                AccountSettingStore.saveAccountSetting(context, preferences.getLong("account_id", 0L), chair.getModelId(), accountSetting);
                DefaultCustomizeDao.saveCustomize(context, preferences.getLong("account_id", 0L), chair.getModelId(), true, customize);
                DefaultCustomizeDao.deleteCustomize(context, preferences.getLong("account_id", 0L), chair.getModelId());
                chair.setDefaultCustomize(customize);
                EventBus.getDefault().post(new ShowDataSavedEvent());
            }
        };
        // The BLE client is captured after the listener is built. The listener reads
        // chairConnection only when a callback runs, by which time the field is set.
        googleFitManager = new FitPermissionChecker();
        chairConnection = ChairApplication.instance.bleClient;
    }

    /**
     * Returns true only when forceCheck is false, Google Fit permissions are held and the BLE
     * client is not Disconnected. A missing permission or forceCheck posts a Google Fit connect
     * request and sets isConnecting. A lost chair sets the app-wide restart and lost flags and
     * posts the not-connected message with code 999.
     */
    public boolean ensureConnected(boolean forceCheck) {
        if (forceCheck || !googleFitManager.hasFitPermissions(context)) {
            EventBus eventBus;
            isConnecting = true;
            eventBus = EventBus.getDefault();
            GoogleFitConnectAction action = new GoogleFitConnectAction(googleFitManager.fitOptions, fragmentName);
            eventBus.post(action);
            return false;
        }
        // Cleared here so that later disconnects are reported again by the listener.
        isConnecting = false;
        if (chairConnection.connectionState != BleGattClient.ConnectionState.Disconnected) {
            return true;
        }
        ChairApplication.instance.restartOnConnectionEnabled = true;
        ChairApplication.instance.connectionLost = true;
        EventBus.getDefault().post(new ClearSessionMessageAction(context.getString(R.string.error), context.getString(R.string.error_message_not_connected_massage_chair), 999));
        return false;
    }

    /**
     * Reads the last month of Google Fit history for the last signed-in account, with steps and
     * heart rate aggregated per day. With no signed-in account, nothing is requested.
     */
    public void readGoogleFitData(final boolean needSync) {
        FitPermissionChecker googleFitManager = this.googleFitManager;
        Application application = context;
        FitDataCallback fitDataCallback = new FitDataCallback(this, needSync);

        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(application);
        if (account != null) {
            Calendar endCalendar = Calendar.getInstance();
            Calendar startCalendar = Calendar.getInstance();
            // The range runs from one calendar month before now up to now, so about 30 daily
            // buckets come back.
            startCalendar.add(Calendar.MONTH, -1);

            DataReadRequest.Builder readRequest = new DataReadRequest.Builder();
            readRequest.aggregate(DataType.TYPE_STEP_COUNT_DELTA);
            readRequest.aggregate(DataType.TYPE_HEART_RATE_BPM);
            long startMillis = startCalendar.getTimeInMillis();
            long endMillis = endCalendar.getTimeInMillis();
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            readRequest.setTimeRange(startMillis, endMillis, timeUnit);
            TimeUnit bucketUnit = TimeUnit.DAYS;
            // one bucket per day
            readRequest.bucketByTime(1, bucketUnit);
            // Lets the read query the Fit server, not only the data on the device.
            readRequest.enableServerQueries();

            // The three-slot step and calorie arrays and the two maps are the same objects handed
            // to FitBucketCallback and to HealthDataFetcher, so both work on one set of results.
            int[] steps = {0, 0, 0};
            float[] calories = {0.0F, 0.0F, 0.0F};
            HashMap valuesByDate = new HashMap<>();
            HashMap totalsByDate = new HashMap<>();

            DataReadRequest request = readRequest.build();

            Task task = Fitness.getHistoryClient(application, account).readData(request);
            FitBucketCallback bucketCallback = new FitBucketCallback(steps, calories, totalsByDate, valuesByDate);
            // The success listener runs on the main thread. The completion listener gets the same
            // range, arrays and maps, plus the FitDataCallback carrying needSync.
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, bucketCallback);
            task.addOnCompleteListener(new HealthDataFetcher(googleFitManager, application, account, startCalendar, endCalendar, steps, calories, totalsByDate, valuesByDate, fitDataCallback));
        }

    }

    /**
     * Marks setup as completed before the request, then fetches update notifications for the chair
     * model and the account's country. UpdateNotificationsHandler receives the app setting and
     * user preferences, DispatchCallback takes errors, and the subscription is held in
     * disposables.
     */
    public void fetchUpdateNotifications() {
        final ChairDevice chair = ChairApplication.instance.chairDevice;
        if (chair == null) return;
        UserPreferences userPreferences = new UserPreferences(context);
        AppSetting appSetting = AppSettingStore.getAppSetting(context, userPreferences.getAccountId());
        isSetupCompleted.e(Boolean.TRUE);
        final IChairApi chairService = ChairService.getInterface();
        CompositeDisposable compositeDisposable = disposables;
        Observable notificationsRequest = chairService.getUpdateNotifications(chair.getModelId(), appSetting.getCountryId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        UpdateNotificationsHandler successHandler = new UpdateNotificationsHandler(this, appSetting, userPreferences);
        DispatchCallback errorHandler = new DispatchCallback(this, 8);
        CompositeDisposable compositeDisposable2 = disposables;
        compositeDisposable.add(notificationsRequest.subscribe(successHandler, errorHandler, new ConnectErrorAction(compositeDisposable2, 6)));
    }

    /**
     * Expects pendingUpdateNotifications to be filled. It takes notifications from the front of
     * the list and drops each one whose stored record has the same updatedAt and agreementType. It
     * posts an agreement dialog for the first new or changed one, leaving the rest for the next
     * call. When the list is used up, it marks updates confirmed, posts HistoryUpdatedEvent and
     * EmptyDialogAction, and runs checkUsageAndSync.
     */
    public void showNextUpdateNotification() {
        SharedPreferences s = PreferenceManager.getDefaultSharedPreferences(context);
        AppSetting setting = AppSettingStore.getAppSetting(context, s.getLong("account_id", 0));
        HashMap<Long, UpdateNotificationTime> timeHashMap = setting.getUpdateNotificationTimes();
        while (pendingUpdateNotifications.size() > 0) {
            UpdateNotification un = pendingUpdateNotifications.remove(0);
            UpdateNotificationTime un2 = timeHashMap.get(un.updateNotificationId);
            long updatedAt = un.updatedAt.getTime();
            int agreementType = un.agreementType;
            // Example: for [A, B], where A's id maps to a record with equal time and type and B's
            // updatedAt differs, A is dropped and B is removed and shown. The next call then finds
            // the list empty.
            if (un2 == null || updatedAt != un2.getUpdatedAt() || agreementType != un2.getAgreementType()) {
                EventBus.getDefault().post(new AgreementDialogAction(fragmentName, un.getUpdateNotificationId(), updatedAt, un.getTitle(), un.getDescription(), agreementType));
                return;
            }
        }
        // Must be set before checkUsageAndSync, which reads Google Fit only once this flag is
        // true.
        ChairApplication.instance.updateNotificationsConfirmed = true;
        EventBus.getDefault().post(new HistoryUpdatedEvent());
        EventBus.getDefault().post(new EmptyDialogAction());
        checkUsageAndSync();
    }

    /**
     * Posts one history entry built from the chair's model id, formatted serial number,
     * utilization flag and all current default customize values, stamped with the current time.
     * With no chair, nothing is sent.
     */
    public void postHistoryCourse(final int courseId) {
        UserPreferences userPreferences = new UserPreferences(context);
        ChairDevice chair = ChairApplication.instance.chairDevice;
        if (chair == null) return;
        final IChairApi chairService = ChairService.getInterface();
        DefaultCustomizeData customize = chair.getDefaultCustomize();

        isPostingHistory = false;

        String macAddress = ChairUtils.formatSerialNumber(context, ChairApplication.instance.chairModels, chair.getSerialNumber());
        // The local named gender holds the isUtilizationOfHistory setting.
        boolean gender = userPreferences.isUtilizationOfHistory();
        final HistoryCoursesPostRequest request = new HistoryCoursesPostRequest(courseId, chair.getModelId(), 9, macAddress, gender, customize.getBackLine1(), customize.getBackLine2(), customize.getBackLine3(), customize.getBackLine4(), customize.getBackLine5(), customize.getBackLine6(), customize.getBackLine7(), customize.getBackLine8(),
                customize.getAirShoulder(), customize.getAirArm(), customize.getAirWaist(), customize.getAirWaistSide(), customize.getAirButtocks(), customize.getAirThigh(), customize.getAirCalves(), customize.getAirAnkle(),
                customize.getShoulderPositionHeight(), customize.getShoulderPositionFront(), customize.getWaistPosition(), new Date());
        CompositeDisposable compositeDisposable = disposables;
        Observable historyRequest = chairService.postHistoryCourses(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        HistoryCallback historyCallback = new HistoryCallback(this, userPreferences, chair, 3);
        ErrorReporter errorReporter = ErrorReporter.INSTANCE;
        // The observer is added to disposables after subscribing, so clearing the view model
        // disposes this request too. Its fourth consumer is empty.
        LambdaObserver observer = new LambdaObserver<>(historyCallback, errorReporter, new AccountLoadedHandler(this, 13), Functions.emptyConsumer());
        historyRequest.subscribe(observer);
        compositeDisposable.add(observer);
    }

    /**
     * Sets connectionState from the app BLE client. Any state other than Connected counts as
     * Disconnected, marks the connection lost and posts the not-connected error dialog with code
     * 999.
     */
    public void updateConnectionStatus() {
        final ChairDevice chair = ChairApplication.instance.chairDevice;
        if (chair == null) return;

        if (ChairApplication.instance.bleClient.connectionState == BleGattClient.ConnectionState.Connected) {
            connectionState.e(ChairStatus.Connected);
        }
        else {
            connectionState.e(ChairStatus.Disconnected);
            ChairApplication.instance.connectionLost = true;
            EventBus.getDefault().post(new ErrorDialogEvent(context.getString(R.string.error),
                    context.getString(R.string.error_message_not_connected_massage_chair), 999, fragmentName, 4));
        }
        // Runs after connectionState is set, so the label appended to the registered name reflects
        // the state just chosen.
        deviceName.e(chair.getRegisteredName() + " " + connectionState.j.getLabel(context));
    }

    /**
     * Publishes the healthcare usage setting, then reads Google Fit without sync only when usage
     * is on, Fit permissions are held and update notifications are confirmed. Otherwise the card
     * shows placeholder dashes, no unit, icon 0 and the Google Fit guide message.
     */
    public void checkUsageAndSync() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        AppSetting appSetting = AppSettingStore.getAppSetting(context, sharedPreferences.getLong("account_id", 0L));
        usageOfHealthcare.e(appSetting.isUsageOfHealthcare());
        if (appSetting.isUsageOfHealthcare() && googleFitManager.hasFitPermissions(context) && ChairApplication.instance.updateNotificationsConfirmed) {
            readGoogleFitData(false);
        }
        else {

            dataLine1.e("----");
            dataLine2.e("----");
            dataLine3.e("");
            notificationIcon.e(0);
            guideMessage.e(context.getString(R.string.guide_message_google_fit_information));
        }
    }

    /**
     * Detaches the listener only if the client still holds this instance, so any other listener is
     * left in place.
     */
    @Override
    public final void onCleared() {
        super.onCleared();
        BleGattClient client = chairConnection;
        BleGattClient.ChairConnectionListener listener = chairListener;
        if (client.connectionListener == listener) {
            client.connectionListener = null;
        }
    }

    /**
     * Refreshes the health card on every resume. It fetches update notifications when
     * lastUpdateCheckTime is more than 24 hours (86,400,000 ms) before now.
     */
    public void onScreenResumed() {
        checkUsageAndSync();
        Calendar calendar = Calendar.getInstance();
        long currentMillis = calendar.getTimeInMillis();
        // For example, a last check at 1,000 ms with now at 86,401,001 ms refetches, since 1,000
        // is below 1,001.
        if (lastUpdateCheckTime < currentMillis - 86400000L) {
            fetchUpdateNotifications();
        }
    }

}
