/*
 * Turns the result of background work into view-model updates, chosen by the integer kind fixed at
 * construction. onResult takes a CallbackTarget and calls one lifecycle method on it: onStarted
 * for kind 0, onPaused for 1, onStopped for any other kind. accept takes a Retrofit Response and
 * reads owner and extra as the types that kind needs: 3 favorites with a DateFormat, 4 history
 * with a DateFormat, 5 health-care course start with a ChairDevice, 6 account registration with a
 * View, 7 shoe size with a ShoeSize, 8 body information with UserPreferences, and any other kind a
 * mail change with a String. Results reach the screens through EventBus posts and view-model
 * fields, and all branches except kind 6 handle a 401 by clearing the stored token and setting the
 * application-wide tokenExpired flag.
 */
package app.callback;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import androidx.navigation.Navigation;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;
import org.greenrobot.eventbus.EventBus;
import app.cache.AppSettingStore;
import chair.ble.EnumCodecs;
import util.ChairUtils;
import app.course2.ChairConnectViewModel;
import app.course2.FavoriteCoursesViewModel;
import app.course2.HistoryCoursesViewModel;
import dialog.ErrorDialogEvent;
import app.chair.callback.BodyInformationResult;
import app.chair.callback.CodeHolder;
import app.chair.callback.CourseStartAction;
import app.chair.callback.DismissDialogAction;
import app.chair.callback.ErrorResponseHolder;
import app.chair.callback.IntHolder;
import app.chair.callback.OptimizationStateEvent;
import app.chair.callback.StringHolder;
import app.util.callback.IoConsumer;
import app.chair.model.DisplayUnitType;
import app.chair.model.FeatureType;
import app.chair.model.ListItem;
import app.chair.model.ShoeSize;
import app.chair.model.UserPreferences;
import app.viewmodel.AccountSettingsViewModel;
import app.settings.AccountViewModel;
import app.settings.CustomizeViewModel;
import app.settings.InputViewModel;
import task.Tasks;
import java.io.IOException;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.AppSetting;
import jp.co.melnetro.chairapp.model.entity.ChairDevice;
import jp.co.melnetro.chairapp.model.entity.CourseDetail;
import jp.co.melnetro.chairapp.model.entity.DefaultCustomizeData;
import jp.co.melnetro.chairapp.model.entity.FavoriteCourse;
import jp.co.melnetro.chairapp.model.entity.HistoryCourse;
import jp.co.melnetro.chairapp.model.entity.UpdateNotificationTime;
import jp.co.melnetro.chairapp.service.webapi.v1.AccountPostResponse;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.CourseGetResponse;
import jp.co.melnetro.chairapp.service.webapi.v1.ErrorResponse;
import jp.co.melnetro.chairapp.service.webapi.v1.ErrorsResponse;
import jp.co.melnetro.chairapp.service.webapi.v1.FavoriteCoursesGetResponse;
import jp.co.melnetro.chairapp.service.webapi.v1.HistoryCoursesBodyInformationGetResponse;
import jp.co.melnetro.chairapp.service.webapi.v1.HistoryCoursesGetResponse;
import jp.co.melnetro.chairapp.service.webapi.v1.ResponseCode;

/**
 * kind ごとに API レスポンスを処理するコールバック。
 */
public final class ApiResultHandler implements Tasks.Callback, IoConsumer {
    
    /**
     * Selects the branch in both onResult and accept; because it is final, one instance always
     * runs the same branch each time it is called.
     */
    public final int kind;

    /**
     * Cast in accept to the view model type that kind requires; if the pairing is wrong, the cast
     * throws ClassCastException before any state is touched.
     */
    public final Object owner;

    /**
     * Per-kind helper object, such as a formatter, device, view, shoe size, preferences or mail
     * string; it is cast alongside owner, so it must match kind as well.
     */
    public final Object extra;

    /**
     * The parameter order is owner, extra, kind, which differs from the field order, so callers
     * pass kind last.
     */
    public ApiResultHandler(Object owner, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public void onResult(Object result) {
        // Only 0 and 1 are matched; kinds 3 to 8 used by accept would all reach onStopped if
        // passed here.
        switch (kind) {
            case 0:
                ((CallbackTarget)result).onStarted();
                break;
            case 1:
                ((CallbackTarget)result).onPaused();
                break;
            default:
                ((CallbackTarget)result).onStopped();
                break;
        }
    }

    /**
     * Every branch expects result to be an Response. Each branch clears its progress or dialog
     * state first, so that state ends whatever the status code is.
     */
    @Override
    public void accept(Object result) throws IOException {
        // Every case declares its own names (vm0, response0 and so on) because all cases share the
        // single scope of the switch block, and reusing a name would not compile.
        switch (kind) {
            case 3:
                FavoriteCoursesViewModel vm0 = (FavoriteCoursesViewModel) owner;
                DateFormat formatter0 = (DateFormat) extra;
                Response response0 = (Response) result;
                {

                    // isLoading is given false before the status check, so it changes the same way
                    // on success, 401 and any other failure.
                    vm0.isLoading.e(false);

                    // Success needs both a 200 status and a non-null body; a 200 with no body
                    // fails both earlier tests and falls to the generic server-error dialog below.
                    if (response0.code() == ResponseCode.OK.getValue() && response0.body() != null) {
                        FavoriteCoursesGetResponse apiResponse = (FavoriteCoursesGetResponse) response0.body();
                        List<FavoriteCourse> favoriteCourses = apiResponse.getFavoriteCourses();
                        List<ListItem> courses = new ArrayList<>();
                        // Each favorite becomes a ListItem holding the entity, its name, and
                        // favoritedAt formatted by the DateFormat from extra, kept in server
                        // order.
                        for (FavoriteCourse course : favoriteCourses) {
                            String dateTime = formatter0.format(course.getFavoritedAt());
                            ListItem item = new ListItem(
                                    course, course.getCourseName(), dateTime);
                            courses.add(item);
                        }
                        // An empty result still yields one row: a guide ListItem built with null,
                        // true and the no-favorite message, so the list is never left with zero
                        // items after a success.
                        if (favoriteCourses.isEmpty()) {
                            String message = vm0.context.getString(R.string.guide_message_no_favorite);
                            ListItem guideItem = new ListItem(
                                    null, true, message);
                            courses.add(guideItem);
                        }
                        // Clearing and refilling keeps the same list object in vm0.courses, so
                        // anything already holding that list reference sees the new contents.
                        vm0.courses.clear();
                        vm0.courses.addAll(courses);

                        // The count is the number of favorites from the server, not the row count,
                        // so the guide row is not included; for 3 favorites it posts 3, and for
                        // none it posts 0 while the list holds one row.
                        EventBus.getDefault().post(
                                new IntHolder(
                                        favoriteCourses.size()));
                    } else if (response0.code() == ResponseCode.UNAUTHORIZED.getValue()) {
                        {
                            // On UNAUTHORIZED, the stored token is cleared and tokenExpired is
                            // set before the dialog is posted.
                            Context context = vm0.context;
                            String key = "token";
                            String value = null;
                            EnumCodecs.saveStringPreference(
                                    context, key, value);
                            ChairApplication.instance.tokenExpired = true;
                        }
                        String title = vm0.context.getString(R.string.error);
                        String errorMessage = vm0.context.getString(R.string.error_message_auth);
                        // The auth-error event uses the five-argument constructor with 999 and 4,
                        // while the generic failure below uses 0 and no fifth argument; every 401
                        // branch in this class except kind 8's token handling builds it the same
                        // way.
                        EventBus.getDefault().post(new ErrorDialogEvent(title, errorMessage,
                                999,
                                vm0.fragmentName, 4));
                    } else {
                        // Every status other than 200-with-body and 401 ends here, including 200
                        // with a null body and any 5xx or 4xx code.
                        String title = vm0.context.getString(R.string.error);
                        String message = vm0.context.getString(R.string.error_message_server_internal);
                        EventBus.getDefault().post(new ErrorDialogEvent(title, message,
                                0, vm0.fragmentName));
                    }

                }
                break;
            case 4:
                HistoryCoursesViewModel vm1 = (HistoryCoursesViewModel) owner;
                DateFormat formatter1 = (DateFormat) extra;
                Response response1 = (Response) result;
                {

                    vm1.isLoading.e(false);

                    // Same rule as the favorites branch: a 200 without a body is treated as a
                    // server error.
                    if (response1.code() == ResponseCode.OK.getValue() && response1.body() != null) {
                        HistoryCoursesGetResponse apiResponse = (HistoryCoursesGetResponse) response1.body();
                        List<HistoryCourse> historyCourses = apiResponse.getHistories();
                        List<ListItem> courses = new ArrayList<>();
                        for (HistoryCourse course : historyCourses) {
                            // History rows are dated by startedAt, where favorites use
                            // favoritedAt.
                            String dateTime = formatter1.format(course.getStartedAt());
                            ListItem item = new ListItem(
                                    course, course.getCourseName(), dateTime);
                            courses.add(item);
                        }
                        // As with favorites, an empty history gives a single guide row with the
                        // no-history message.
                        if (historyCourses.isEmpty()) {
                            String message = vm1.context.getString(R.string.guide_message_no_history);
                            ListItem guideItem = new ListItem(
                                    null, true, message);
                            courses.add(guideItem);
                        }
                        vm1.courses.clear();
                        vm1.courses.addAll(courses);
                        // Only the day of the month (1 to 31) is stored, not a full date; a
                        // refresh on the 15th of one month and on the 15th of the next both give
                        // 15.
                        vm1.lastRefreshTime = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

                        // The history count goes out as a CodeHolder, and the favorite count as an
                        // IntHolder, so EventBus subscribers, which are matched by event type,
                        // receive them separately.
                        EventBus.getDefault().post(
                                new CodeHolder(
                                        historyCourses.size()));

                        // Logged under the tag DBG with the same count that was just posted.
                        Log.i("DBG", "UpdateHistoryCountEvent count=" + historyCourses.size());
                    } else if (response1.code() == ResponseCode.UNAUTHORIZED.getValue()) {
                        // Only this branch checks tokenExpired. Once any branch has set it, a
                        // later 401 here returns without clearing the token or posting a dialog.
                        // isLoading has already been set to false by then.
                        if (ChairApplication.instance.tokenExpired) {
                            // 認証エラーを表示済みなら重複して表示しない
                            return;
                        }
                        {
                            Context context = vm1.context;
                            String key = "token";
                            String value = null;
                            EnumCodecs.saveStringPreference(
                                    context, key, value);
                            ChairApplication.instance.tokenExpired = true;
                        }
                        String title = vm1.context.getString(R.string.error);
                        String errorMessage = vm1.context.getString(R.string.error_message_auth);
                        EventBus.getDefault().post(new ErrorDialogEvent(title, errorMessage,
                                999,
                                vm1.fragmentName, 4));
                    } else {
                        String title = vm1.context.getString(R.string.error);
                        String message = vm1.context.getString(R.string.error_message_server_internal);
                        EventBus.getDefault().post(new ErrorDialogEvent(title, message,
                                0, vm1.fragmentName));
                    }

                }
                break;
            case 5:
                ChairConnectViewModel vm2 = (ChairConnectViewModel) owner;
                ChairDevice device = (ChairDevice) extra;
                Response response2 = (Response) result;
                {

                    // isHealthcareChecked is given false before the status is examined, so it
                    // changes on every outcome of this request.
                    vm2.isHealthcareChecked.e(false);

                    // On success a fresh CourseDetail is assembled from three sources: course
                    // fields from the response, default customize data from the device in extra,
                    // and health readings from vm2.
                    if (response2.code() == ResponseCode.OK.getValue() && response2.body() != null) {
                        CourseGetResponse apiResponse = (CourseGetResponse) response2.body();
                        CourseDetail course = new CourseDetail();
                        // The function type is always HealthCare in this branch, whatever course
                        // the server returns.
                        course.setFunctionType(FeatureType.HealthCare);
                        course.setCourseId(apiResponse.getCourseId());
                        course.setCourseTypeId(apiResponse.getCourseTypeId());
                        course.setCourseName(apiResponse.getCourseName());
                        course.setCourseTime(apiResponse.getCourseTime());
                        course.setCourseDescription(apiResponse.getCourseDescription());
                        course.setChairCourseId(apiResponse.getChairCourseId());
                        // The device's default customize data is passed through
                        // DefaultCustomizeData.copyInstance before it is attached to the course.
                        course.setDefaultCustomize(
                                DefaultCustomizeData.copyInstance(
                                        device.getDefaultCustomize()));

                        // The health values below are read from vm2 at the moment the response
                        // arrives, so they reflect the last measurements vm2 holds at that point.
                        course.setHealthCare(true);
                        course.setHealthCareSource(vm2.lastMessage);
                        course.setAbsoluteData(vm2.dataLine1.j);
                        course.setRelativeData(vm2.dataLine2.j);
                        course.setAsleep(vm2.lastAsleep);
                        course.setAsleepAverage(vm2.averageAsleep);
                        course.setHeartRate(vm2.lastHeartRate);
                        course.setHeartRateAverage(vm2.averageHeartRate);
                        course.setStepCount(vm2.lastStepCount);
                        course.setStepCountAverage(vm2.averageStepCount);
                        course.setDataUnit(vm2.dataLine3.j);
                        // A null notificationIcon becomes resource id 0 through the default passed
                        // to unboxInt.
                        course.setHealthCareAnimResId(
                                ChairUtils.unboxInt(vm2.notificationIcon, 0));

                        // Distribution is true for every courseTypeId except 1; for example, type
                        // 1 gives false and type 2 gives true.
                        course.setDistribution(
                                apiResponse.getCourseTypeId() != 1);
                        course.setDistributionUpdatedAt(apiResponse.getDistributionUpdatedAt());
                        course.setDistributionStartDate(apiResponse.getDistributionStartDate());
                        course.setDistributionCourseUrl(apiResponse.getDistributionUrl());
                        // The same test as above adds the upload-takes-long explanation, so type 1
                        // courses get no explanation message.
                        if (apiResponse.getCourseTypeId() != 1) {
                            course.setExplanationMessage(
                                    vm2.context.getString(R.string.message_upload_takes_long_time));
                        }

                        // The course is not started here; the CourseStartAction event carries the
                        // health-care title, the course and vm2.activityName to whichever
                        // subscriber starts it.
                        EventBus.getDefault().post(new CourseStartAction(
                                vm2.context.getString(R.string.title_healthcare), course, vm2.activityName));
                    } else if (response2.code() == ResponseCode.UNAUTHORIZED.getValue()) {
                        {
                            Context context = vm2.context;
                            String key = "token";
                            String value = null;
                            EnumCodecs.saveStringPreference(
                                    context, key, value);
                            ChairApplication.instance.tokenExpired = true;
                        }
                        String title = vm2.context.getString(R.string.error);
                        String errorMessage = vm2.context.getString(R.string.error_message_auth);
                        EventBus.getDefault().post(new ErrorDialogEvent(title, errorMessage,
                                999,
                                vm2.fragmentName, 4));
                    } else {
                        String title = vm2.context.getString(R.string.error);
                        String message = vm2.context.getString(R.string.error_message_server_internal);
                        EventBus.getDefault().post(new ErrorDialogEvent(title, message,
                                0, vm2.fragmentName));
                    }

                }
                break;
            case 6:
                AccountSettingsViewModel vm3 = (AccountSettingsViewModel) owner;
                View view1 = (View) extra;
                Response response3 = (Response) result;
                {

                    // The dismiss event is posted before the status is checked, so the progress
                    // dialog closes on success and on every failure.
                    EventBus.getDefault().post(new DismissDialogAction(vm3.fragmentName));

                    // Registration succeeds only on 201 CREATED; there is no 401 branch here, so a
                    // 401 reaches the error-list parsing in the final else.
                    if (response3.code() == ResponseCode.CREATED.getValue()) {
                        AccountPostResponse apiResponse = (AccountPostResponse) response3.body();
                        {
                            // The registered account name is stored under mail_address.
                            String userName = vm3.account.getAccountName();
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(vm3.context);
                            String key = "mail_address";
                            String value = userName;
                            {
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString(key, value);
                                editor.apply();
                            }
                        }
                        {
                            // The display unit is stored as the integer value of its enum, not as
                            // its name.
                            int unit = vm3.account.getDisplayUnitType().value;
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(vm3.context);
                            String key = "display_unit";
                            int value = unit;
                            {
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putInt(key, value);
                                editor.apply();
                            }
                        }
                        {
                            boolean use = vm3.account.isUtilizationOfHistory();
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(vm3.context);
                            String key = "is_utilization_of_history";
                            boolean value = use;
                            {
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putBoolean(key, value);
                                editor.apply();
                            }
                        }
                        {
                            // A new AppSetting is built for the new account from the application's
                            // country code and the account's health-care choice.
                            AppSetting setting = new AppSetting();
                            setting.setCountryCode(ChairApplication.instance.countryCode);
                            setting.setUsageOfHealthcare(vm3.account.isUsageOfHealthcare());

                            HashMap<Long, UpdateNotificationTime> updateNotificationTimes = setting.getUpdateNotificationTimes();
                            // The entry under key 0 is replaced with an UpdateNotificationTime
                            // stamped with the current time in epoch milliseconds.
                            updateNotificationTimes.remove(0L);
                            updateNotificationTimes.put(0L,
                                    new UpdateNotificationTime(
                                            0L,
                                            new Date().getTime(),
                                            1));
                            setting.setUpdateNotificationTimes(updateNotificationTimes);

                            // The setting is stored under the account id returned by the server,
                            // which is why this branch reads the response body.
                            AppSettingStore.saveAppSetting(vm3.context,
                                    apiResponse.getAccountId(), setting);
                        }
                        // Navigation happens after the three apply() calls; apply() updates the
                        // in-memory preferences at once and writes to disk later, so the next
                        // screen can already read the new values.
                        Navigation.findNavController(view1).navigate(
                                R.id.action_registerAccountInformationFragment_to_completeAccountInformationFragment, null);
                        
                    } else if (response3.code() == ResponseCode.CONFLICT.getValue()) {
                        // A 409 means the account name is taken; the dialog is shown and the user
                        // stays on this screen.
                        String title = vm3.context.getString(R.string.error);
                        String errorMessage = vm3.context.getString(R.string.error_message_account_name_already_registered);
                        EventBus.getDefault().post(new ErrorDialogEvent(title, errorMessage,
                                999,
                                vm3.fragmentName));
                    } else if (response3.code() == ResponseCode.FORBIDDEN.getValue()) {
                        // A 403 shows the locked-auth-code message, again without leaving the
                        // screen.
                        String title = vm3.context.getString(R.string.error);
                        String errorMessage = vm3.context.getString(R.string.error_message_auth_code_locked);
                        EventBus.getDefault().post(new ErrorDialogEvent(title, errorMessage,
                                999,
                                vm3.fragmentName));
                    } else {
                        // If ACCOUNT_AUTH_CODE_EXPIRED appears anywhere in the error list, only
                        // the expired dialog is shown. Any other error list is posted as
                        // ErrorResponseHolder, and Navigation.findNavController(view1).popBackStack() is called.
                        ErrorsResponse res = ChairService.getErrorsResponse(response3);
                        // The loop stops at the first ACCOUNT_AUTH_CODE_EXPIRED entry; the other
                        // entries in the list are not examined once it is found.
                        boolean authCodeExpired = false;
                        if (res != null) {
                            for (ErrorResponse item : res.getErrors()) {
                                if ("ACCOUNT_AUTH_CODE_EXPIRED".equals(item.getErrorId())) {
                                    authCodeExpired = true;
                                    break;
                                }
                            }
                            if (authCodeExpired) {
                                String title = vm3.context.getString(R.string.error);
                                String message = vm3.context.getString(R.string.error_message_expired);
                                EventBus.getDefault().post(new ErrorDialogEvent(title, message,
                                        999, vm3.fragmentName));
                            } else {
                                // The whole ErrorsResponse is posted, so a subscriber receives
                                // every error in the list, not just the first.
                                EventBus.getDefault().post(new ErrorResponseHolder(res));
                                Navigation.findNavController(view1).popBackStack();
                            }
                        } else {
                            // When the error body cannot be read, the processing-failed dialog is
                            // shown, and the same Navigation.findNavController(view1).popBackStack() call follows.
                            String title = vm3.context.getString(R.string.error);
                            // The generic processing-failed dialog here is built with 0, unlike
                            // the 999 used for the other dialogs in this branch.
                            String message = vm3.context.getString(R.string.error_message_processing_failed);
                            EventBus.getDefault().post(new ErrorDialogEvent(title, message,
                                    0, vm3.fragmentName));
                            Navigation.findNavController(view1).popBackStack();
                        }
                    }

                }
                break;
            case 7:
                AccountViewModel vm4 = (AccountViewModel) owner;
                ShoeSize shoeSize = (ShoeSize) extra;
                Response response4 = (Response) result;
                {

                    // As in registration, the progress dialog is dismissed before the status is
                    // examined.
                    EventBus.getDefault().post(new DismissDialogAction(vm4.fragmentName));
                    // Success needs only a 200 status; the body is never read, because the new
                    // value comes from the ShoeSize held in extra.
                    if (response4.code() == ResponseCode.OK.getValue()) {
                        // The account is updated only after the server accepts the change, so a
                        // failure leaves the old shoe size in place.
                        vm4.account.setShoeSizeType(shoeSize);
                        String shoeSizeText;
                        // A null ShoeSize means the size was cleared; it is shown as the not-set
                        // string instead of a label.
                        if (shoeSize != null) {
                            Context ctx = vm4.context;
                            DisplayUnitType displayUnit = vm4.account.getDisplayUnitType();
                            // The label is built with the account's current display unit, so the
                            // same size reads differently under different units.
                            shoeSizeText = shoeSize.getLabel(ctx, displayUnit);
                        } else {
                            shoeSizeText = vm4.context.getString(R.string.not_set);
                        }
                        vm4.shoeSizeText.e(shoeSizeText);
                    } else if (response4.code() == ResponseCode.UNAUTHORIZED.getValue()) {
                        {
                            Context context = vm4.context;
                            String key = "token";
                            String value = null;
                            EnumCodecs.saveStringPreference(
                                    context, key, value);
                            ChairApplication.instance.tokenExpired = true;
                        }
                        String title = vm4.context.getString(R.string.error);
                        String errorMessage = vm4.context.getString(R.string.error_message_auth);
                        EventBus.getDefault().post(new ErrorDialogEvent(title, errorMessage,
                                999,
                                vm4.fragmentName, 4));
                    } else {
                        String title = vm4.context.getString(R.string.error);
                        String message = vm4.context.getString(R.string.error_message_server_internal);
                        EventBus.getDefault().post(new ErrorDialogEvent(title, message,
                                0, vm4.fragmentName));
                    }

                }
                break;
            case 8:
                CustomizeViewModel vm5 = (CustomizeViewModel)owner;
                UserPreferences pref5 = (UserPreferences) extra;
                Response response5 = (Response) result;
                {

                    // inProgress is given false first, so it changes on every outcome of the
                    // body-information request.
                    vm5.inProgress.e(false);
                    if (response5.code() == ResponseCode.OK.getValue() && response5.body() != null) {
                        // hasHistory is set to true on both the 200 path and the 204 path below.
                        vm5.hasHistory.e(true);
                        HistoryCoursesBodyInformationGetResponse apiResponse =
                                (HistoryCoursesBodyInformationGetResponse) response5.body();
                        // The response is kept as averageResponse and then passed to
                        // copyDefaultToLast before any optimization is applied.
                        vm5.averageResponse = apiResponse;
                        vm5.copyDefaultToLast(vm5.averageResponse);
                        // A null autoOptimization counts as false, both here and at the second
                        // test further down.
                        if (ChairUtils.unboxBoolean(vm5.autoOptimization, false)) {
                            // With auto optimization on, the customization is applied only if it
                            // differs from what isCustomizeUnchanged compares against, which
                            // avoids an apply call when nothing changed.
                            if (!vm5.isCustomizeUnchanged()) {
                                vm5.applyCustomize(false);
                            }
                        }
                        // loadLastMeasurement runs after the optional apply, so the last
                        // measurement is loaded in both the auto and manual cases.
                        vm5.loadLastMeasurement();
                        // Auto mode always clears hasError and posts lastResponse with true, true;
                        // manual mode sets hasError to whether the customization differs and posts
                        // averageResponse with false, true. For example, manual mode with a
                        // changed customization gives hasError true.
                        if (ChairUtils.unboxBoolean(vm5.autoOptimization, false)) {
                            vm5.hasError.e(false);
                            EventBus.getDefault().post(
                                    new BodyInformationResult(
                                            vm5.lastResponse, true, true));
                        } else {
                            vm5.hasError.e(!vm5.isCustomizeUnchanged());
                            EventBus.getDefault().post(
                                    new BodyInformationResult(
                                            vm5.averageResponse, false, true));
                        }
                    } else if (response5.code() == ResponseCode.NO_CONTENT.getValue()) {
                        HistoryCoursesBodyInformationGetResponse apiResponse = new HistoryCoursesBodyInformationGetResponse();
                        vm5.averageResponse = apiResponse;
                        vm5.copyDefaultToLast(vm5.averageResponse);
                        vm5.hasError.e(false);
                        vm5.hasHistory.e(true);
                        // lastResponse and defaultCustomize are reset to null, and preview is
                        // switched off, so no previous measurement or default survives the empty
                        // result.
                        vm5.lastResponse = null;
                        vm5.averageResponse.setHasPreview(false);

                        vm5.defaultCustomize = null;

                        // OptimizationStateEvent(false) is posted before the result event, so
                        // subscribers see optimization turned off first.
                        EventBus.getDefault().post(new OptimizationStateEvent(false));

                        // Each of the 8 back lines and 8 air fields copies its last value into the
                        // matching average field, leaving the average and last values equal.
                        vm5.averageResponse.setAverageBackLine1(vm5.averageResponse.getLastBackLine1());
                        vm5.averageResponse.setAverageBackLine2(vm5.averageResponse.getLastBackLine2());
                        vm5.averageResponse.setAverageBackLine3(vm5.averageResponse.getLastBackLine3());
                        vm5.averageResponse.setAverageBackLine4(vm5.averageResponse.getLastBackLine4());
                        vm5.averageResponse.setAverageBackLine5(vm5.averageResponse.getLastBackLine5());
                        vm5.averageResponse.setAverageBackLine6(vm5.averageResponse.getLastBackLine6());
                        vm5.averageResponse.setAverageBackLine7(vm5.averageResponse.getLastBackLine7());
                        vm5.averageResponse.setAverageBackLine8(vm5.averageResponse.getLastBackLine8());
                        vm5.averageResponse.setAverageAirShoulder(vm5.averageResponse.getLastAirShoulder());
                        vm5.averageResponse.setAverageAirArm(vm5.averageResponse.getLastAirArm());
                        vm5.averageResponse.setAverageAirWaist(vm5.averageResponse.getLastAirWaist());
                        vm5.averageResponse.setAverageAirWaistSide(vm5.averageResponse.getLastAirWaistSide());
                        vm5.averageResponse.setAverageAirButtocks(vm5.averageResponse.getLastAirButtocks());
                        vm5.averageResponse.setAverageAirCalves(vm5.averageResponse.getLastAirCalves());
                        vm5.averageResponse.setAverageAirThigh(vm5.averageResponse.getLastAirThigh());
                        vm5.averageResponse.setAverageAirAnkle(vm5.averageResponse.getLastAirAnkle());
                        // The auto flag is passed as read at this point, with null treated as
                        // false.
                        EventBus.getDefault().post(
                                new BodyInformationResult(
                                        vm5.averageResponse, ChairUtils.unboxBoolean(vm5.autoOptimization, false), true));
                    } else if (response5.code() == ResponseCode.UNAUTHORIZED.getValue()) {
                        {
                            // This branch clears the token through UserPreferences.setToken rather
                            // than through EnumCodecs.saveStringPreference, which the other 401
                            // branches use.
                            String value = null;
                            pref5.setToken(value);
                            ChairApplication.instance.tokenExpired = true;
                        }
                        String title = vm5.context.getString(R.string.error);
                        String errorMessage = vm5.context.getString(R.string.error_message_auth);
                        EventBus.getDefault().post(new ErrorDialogEvent(title, errorMessage,
                                999,
                                vm5.fragmentName, 4));
                    } else {
                        String title = vm5.context.getString(R.string.error);
                        String message = vm5.context.getString(R.string.error_message_server_internal);
                        EventBus.getDefault().post(new ErrorDialogEvent(title, message,
                                0, vm5.fragmentName));
                    }

                }
                break;
            default:
                InputViewModel vm = (InputViewModel) owner;
                String mail = (String) extra;
                Response response = (Response) result;
                {

                    // The progress dialog is dismissed before the status is examined.
                    EventBus.getDefault().post(new DismissDialogAction(vm.fragmentName));

                    if (response.code() == ResponseCode.OK.getValue()) {
                        {
                            // The new mail address from extra is stored only after the server
                            // returns 200.
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(vm.context);
                            String key = "mail_address";
                            String value = mail;
                            {
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString(key, value);
                                editor.apply();
                            }
                        }
                        // The new address is posted as a StringHolder so subscribers can show it
                        // without reading preferences.
                        EventBus.getDefault().post(new StringHolder(mail));
                        String title = vm.context.getString(R.string.completed);
                        String message = vm.context.getString(R.string.message_change_success);
                        // Success is reported through ErrorDialogEvent with the completed title,
                        // built with 1100.
                        EventBus.getDefault().post(new ErrorDialogEvent(title, message,
                                1100, vm.fragmentName));
                    } else if (response.code() == ResponseCode.CONFLICT.getValue()) {
                        // A 409 here uses 0, where the registration branch uses 999 for the same
                        // message.
                        String title = vm.context.getString(R.string.error);
                        String errorMessage = vm.context.getString(R.string.error_message_account_name_already_registered);
                        EventBus.getDefault().post(new ErrorDialogEvent(title, errorMessage,
                                0, vm.fragmentName));
                    } else if (response.code() == ResponseCode.UNAUTHORIZED.getValue()) {
                        {
                            Context context = vm.context;
                            String key = "token";
                            String value = null;
                            EnumCodecs.saveStringPreference(
                                    context, key, value);
                            ChairApplication.instance.tokenExpired = true;
                        }
                        String title = vm.context.getString(R.string.error);
                        String errorMessage = vm.context.getString(R.string.error_message_auth);
                        EventBus.getDefault().post(new ErrorDialogEvent(title, errorMessage,
                                999,
                                vm.fragmentName, 4));
                    } else {
                        // This branch reads a single ErrorResponse, unlike the error list read
                        // during registration.
                        ErrorResponse res = ChairService.getErrorResponse(response);
                        if (res != null) {
                            // Format and length errors are shown inline through secondText rather
                            // than as a dialog; any other error id, or a body that cannot be read,
                            // gets the processing-failed dialog.
                            if ("ACCOUNT_NAME_FORMAT_ERROR".equals(res.getErrorId())) {
                                vm.secondText.e(vm.context.getString(R.string.error_message_invalid_format));
                            } else if ("ACCOUNT_NAME_LENGTH_ERROR".equals(res.getErrorId())) {
                                vm.secondText.e(vm.context.getString(R.string.error_message_invalid_length));
                            } else {
                                String title = vm.context.getString(R.string.error);
                                String errorMessage = vm.context.getString(R.string.error_message_processing_failed);
                                EventBus.getDefault().post(new ErrorDialogEvent(title, errorMessage,
                                        0, vm.fragmentName));
                            }
                        } else {
                            String title = vm.context.getString(R.string.error);
                            String errorMessage = vm.context.getString(R.string.error_message_processing_failed);
                            EventBus.getDefault().post(new ErrorDialogEvent(title, errorMessage,
                                    0, vm.fragmentName));
                        }
                    }

                }
                break;
        }
    }

}
