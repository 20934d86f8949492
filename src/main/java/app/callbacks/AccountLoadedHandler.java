/*
 * Routes web API results, one activity result and one completion action to the view model or
 * fragment held in target, choosing the work by kind. Each accept branch casts value to a retrofit
 * Response, or to a ResponseBody for kind 18. It updates the view model's observable fields and
 * posts EventBus events for dialogs. Failures go to shared helpers: fieldErrors unpacks the
 * server's error list, showCodeError and showPasswordError place errors under fields, and
 * showError and reportFailure raise dialogs. A kind with no case in accept does nothing.
 */
package app.callbacks;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.databinding.ObservableField;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.cache.AppSettingStore;
import app.chair.callback.DismissDialogAction;
import app.chair.callback.HistoryUsageEvent;
import app.adapter.SceneCourseAdapter.SceneItem;
import app.chair.callback.ItemSelectedEvent;
import app.chair.callback.ResultCodeMessage;
import app.settings.AccountViewModel;
import app.settings.FormViewModel;
import app.settings.InputAuthCodeViewModel;
import app.viewmodel.course.CourseEditViewModel;
import event.CloseMainEvent;
import app.chair.model.ListItem;
import app.course2.FavoriteToggleViewModel;
import app.course2.HistoryDeleteViewModel;
import app.course2.RankingCourseViewModel;
import app.course2.RecommendedCourseViewModel;
import app.course2.SceneCourseViewModel;
import app.dialog.BaseBindingFragment;
import app.base.BaseViewModel;
import chair.ble.EnumCodecs;
import dialog.ErrorDialogEvent;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.Account;
import jp.co.melnetro.chairapp.model.entity.AppSetting;
import jp.co.melnetro.chairapp.model.entity.CourseHeader;
import jp.co.melnetro.chairapp.service.webapi.v1.AccountGetResponse;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.ErrorResponse;
import jp.co.melnetro.chairapp.service.webapi.v1.ErrorsResponse;
import jp.co.melnetro.chairapp.model.entity.SceneCategoryCourse;
import jp.co.melnetro.chairapp.service.webapi.v1.RankingCoursesGetResponse;
import jp.co.melnetro.chairapp.service.webapi.v1.RecommendedCoursesGetResponse;
import jp.co.melnetro.chairapp.service.webapi.v1.ResponseCode;
import jp.co.melnetro.chairapp.service.webapi.v1.SceneCoursesGetResponse;
import okhttp3.ResponseBody;
import retrofit2.Response;
import viewmodel.firmware.FirmwareUpdateViewModel;

/**
 * One object serves several callback interfaces: kind picks the branch and target must be of the
 * type that branch casts to.
 */
public final class AccountLoadedHandler implements ActivityResultCallback<ActivityResult>, Consumer<Object>, Action {
    /**
     * Cast without a check in each entry point, so a target of the wrong type for its kind throws
     * ClassCastException.
     */
    public final Object target;
    /**
     * Only accept reads kind. onActivityResult and run act on target whatever kind holds.
     */
    public final int kind;

    public AccountLoadedHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Kind 23: a screen launched by a fragment has returned. The fragment gets the request code
     * stored at launch, which is then reset.
     */
    @Override
    public void onActivityResult(ActivityResult result) {
        BaseBindingFragment<?> fragment = (BaseBindingFragment<?>) target;
        // The stored code is passed on before the reset. A later result that arrives without a new
        // launch then reports -1.
        fragment.onResult(fragment.pendingRequestCode, result.getResultCode());
        fragment.pendingRequestCode = -1;
    }

    /**
     * A web API answer: 9 the account deleted, 10 the password reset, 11 one favourite removed,
     * 12 one history deleted, 15 the ranking list, 16 the scene menu,
     * 17 the recommended list, 18 the firmware file downloaded, 20 the account loaded,
     * 21 the password changed, 22 the mail address or phone number changed.
     */
    @Override
    public void accept(Object value) throws Exception {
        switch (kind) {
            case 9: {
                AccountViewModel vm = (AccountViewModel) target;
                Response<?> response = (Response<?>) value;
                // The progress dialog is dismissed before the status is checked, so it closes on
                // success and on failure alike.
                EventBus.getDefault().post(new DismissDialogAction(vm.fragmentName));
                if (response.code() == ResponseCode.OK.getValue()) {
                    // The account is gone: the session ends, and the main screen closes into the
                    // login screen.
                    EnumCodecs.saveStringPreference(vm.context, "token", null);
                    ChairApplication.instance.tokenExpired = true;
                    EventBus.getDefault().post(new CloseMainEvent());
                    EventBus.getDefault().post(new ErrorDialogEvent(vm.context.getString(R.string.completed),
                            vm.context.getString(R.string.message_change_success), 999, vm.fragmentName));
                    return;
                }
                // A 401 here ends the session through reportFailure. Any other status gets the
                // server-error dialog.
                reportFailure(vm, response);
                return;
            }
            case 10: {
                CourseEditViewModel vm = (CourseEditViewModel) target;
                Response<?> response = (Response<?>) value;
                EventBus.getDefault().post(new DismissDialogAction(vm.fragmentName));
                // 404 and 403 are matched before fieldErrors, so their bodies are never parsed. A
                // 401 falls through to fieldErrors, which ends the session.
                if (response.code() == ResponseCode.OK.getValue()) {
                    // 999: the dialog's OK closes the screens of the reset, back to the login.
                    EventBus.getDefault().post(new ErrorDialogEvent(vm.context.getString(R.string.completed),
                            vm.context.getString(R.string.message_change_success), 999, vm.fragmentName));
                } else if (response.code() == ResponseCode.NOT_FOUND.getValue()) {
                    showError(vm, R.string.error_message_account_name_not_registered);
                } else if (response.code() == ResponseCode.FORBIDDEN.getValue()) {
                    showError(vm, R.string.error_message_auth_code_locked);
                } else {
                    List<ErrorResponse> errors = fieldErrors(vm, response);
                    if (errors == null) {
                        return;
                    }
                    // The code's errors go under the code (note), the password's under the new
                    // password (label).
                    for (ErrorResponse error : errors) {
                        // The password check runs only when the code check returns false. Each
                        // error that matches neither gets its own dialog, so three unknown errors
                        // post three dialogs.
                        if (!showCodeError(vm, error, vm.note) && !showPasswordError(vm, error, vm.label)) {
                            showError(vm, R.string.error_message_processing_failed);
                        }
                    }
                }
                return;
            }
            case 11: {
                FavoriteToggleViewModel vm = (FavoriteToggleViewModel) target;
                Response<?> response = (Response<?>) value;
                if (response.code() == ResponseCode.OK.getValue()) {
                    // isPending is left as it is on success; only the failure path resets it to
                    // false.
                    vm.isSyncing = true;
                    // Each successful response removes one row, the first row still selected.
                    removeFirstSelected(vm.courses);
                    return;
                }
                vm.isPending = false;
                reportFailure(vm, response);
                return;
            }
            case 12: {
                HistoryDeleteViewModel vm = (HistoryDeleteViewModel) target;
                Response<?> response = (Response<?>) value;
                if (response.code() == ResponseCode.OK.getValue()) {
                    removeFirstSelected(vm.courses);
                    return;
                }
                // The flag is reset only on failure. On success the next selected row remains to
                // be sent.
                vm.deleteInFlight = false;
                reportFailure(vm, response);
                return;
            }
            case 15: {
                RankingCourseViewModel vm = (RankingCourseViewModel) target;
                Response<?> response = (Response<?>) value;
                // Loading is cleared before the status check, so the spinner stops whatever the
                // outcome.
                vm.loading.set(false);
                // A 200 with a null body is not a success here. reportFailure then shows the
                // server-error dialog, because the code is not 401.
                if (response.code() == ResponseCode.OK.getValue() && response.body() != null) {
                    List<CourseHeader> courses = ((RankingCoursesGetResponse) response.body()).getRankingCourses();
                    List<ListItem> items = new ArrayList<>();
                    // Only ten icons exist: the ranking holds at most ten courses.
                    for (int i = 0; i < courses.size(); i++) {
                        CourseHeader course = courses.get(i);
                        items.add(new ListItem(course, course.getCourseName(), null,
                                RankingCourseViewModel.rankingIconResIds[i], null, true, false, 1));
                    }
                    // The rows are built in full first, then replace the old rows rather than
                    // being appended to them.
                    vm.rankingCourses.clear();
                    vm.rankingCourses.addAll(items);
                    // Only the day of the month (1 to 31) is kept, not a full time. For example, a
                    // load on the 14th stores 14.
                    vm.lastRequestTime = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                    return;
                }
                reportFailure(vm, response);
                return;
            }
            case 16: {
                SceneCourseViewModel vm = (SceneCourseViewModel) target;
                Response<?> response = (Response<?>) value;
                vm.loading.set(false);
                if (response.code() == ResponseCode.OK.getValue() && response.body() != null) {
                    List<SceneItem> items = new ArrayList<>();
                    for (SceneCategoryCourse category : ((SceneCoursesGetResponse) response.body()).getScenes()) {
                        items.add(new SceneItem(category));
                    }
                    vm.sceneCourses.clear();
                    vm.sceneCourses.addAll(items);
                    // sceneEnabled is set only on success; a failure leaves its earlier value.
                    vm.sceneEnabled.set(true);
                    vm.lastRequestTime = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                    return;
                }
                reportFailure(vm, response);
                return;
            }
            case 17: {
                RecommendedCourseViewModel vm = (RecommendedCourseViewModel) target;
                Response<?> response = (Response<?>) value;
                vm.loading.set(false);
                if (response.code() == ResponseCode.OK.getValue() && response.body() != null) {
                    List<CourseHeader> courses = ((RecommendedCoursesGetResponse) response.body()).getRecommendedCourses();
                    List<ListItem> items = new ArrayList<>();
                    // Rows take the name and description, and the list keeps the server's order.
                    // Unlike kinds 15 and 16, no lastRequestTime is stored.
                    for (CourseHeader course : courses) {
                        items.add(new ListItem(course, course.getCourseName(), course.getCourseDescription()));
                    }
                    vm.recommendedCourses.clear();
                    vm.recommendedCourses.addAll(items);
                    return;
                }
                reportFailure(vm, response);
                return;
            }
            case 18: {
                FirmwareUpdateViewModel vm = (FirmwareUpdateViewModel) target;
                // One program block a line, "HHHH,<hex>"; the link to the chair is then opened
                // again, and its ready callback sends the first block.
                vm.fwDataBlocks = new ArrayList<>(Arrays.asList(((ResponseBody) value).string().split("\r?\n")));
                // The total is fixed before any block is sent. For example, three lines give
                // blockCount 3.
                vm.blockCount = vm.fwDataBlocks.size();
                vm.reconnect();
                return;
            }
            case 20: {
                AccountViewModel vm = (AccountViewModel) target;
                Response<?> response = (Response<?>) value;
                vm.loading.set(false);
                if (response.code() == ResponseCode.OK.getValue() && response.body() != null) {
                    AccountGetResponse body = (AccountGetResponse) response.body();
                    // The view model's own Account object is updated in place rather than
                    // replaced.
                    Account account = vm.account;
                    account.setAccountId(body.getAccountId());
                    account.setAccountName(body.getAccountName());
                    account.setContactType(body.getContactType());
                    account.setMailAddress(body.getMailAddress());
                    account.setPhoneNumber(body.getPhoneNumber());
                    account.setSexType(body.getSexType());
                    account.setHeight(body.getHeight());
                    account.setBodyWeight(body.getWeight());
                    account.setBirthday(body.getBirthday());
                    account.setClothesSizeType(body.getClothesSizeType());
                    account.setShoeSizeType(body.getShoeSizeType());
                    account.setUtilizationOfHistory(body.isUtilizationOfHistory());
                    // The healthcare flag comes from the local setting stored for this account id,
                    // not from the response body.
                    AppSetting setting = AppSettingStore.getAppSetting(vm.context, body.getAccountId());
                    account.setUsageOfHealthcare(setting.isUsageOfHealthcare());
                    String notSet = vm.context.getString(R.string.not_set);
                    vm.accountNameText.set(body.getAccountName());
                    // Contact type 2 shows the phone number; any other value shows the mail
                    // address.
                    vm.phoneNumberMailAddressText.set(body.getContactType() == 2 ? body.getPhoneNumber() : body.getMailAddress());
                    // A missing sex, clothes size or shoe size shows the not_set text.
                    vm.sexText.set(account.getSexType() != null ? account.getSexType().getLabel(vm.context) : notSet);
                    vm.heightText.set(account.getHeightString(vm.context));
                    vm.bodyWeightText.set(account.getBodyWeightString(vm.context));
                    vm.birthdayText.set(vm.formatBirthday(account.getBirthday()));
                    vm.clothesSizeText.set(account.getClothesSizeType() != null ? account.getClothesSizeType().getLabel(vm.context) : notSet);
                    // The shoe size label also depends on the account's display unit.
                    vm.shoeSizeText.set(account.getShoeSizeType() != null ? account.getShoeSizeType().getLabel(vm.context, account.getDisplayUnitType()) : notSet);
                    // The display unit is not copied from the body; it is the value the account
                    // already held.
                    vm.displayUnitText.set(account.getDisplayUnitType().getLabel(vm.context));
                    vm.utilizationOfHistory.set(body.isUtilizationOfHistory());
                    vm.usageOfHealthcare.set(setting.isUsageOfHealthcare());
                    vm.usageOfHealthcareVisible.set(true);
                    // accountLoaded and the HistoryUsageEvent turn true only after every field is
                    // filled. The failure path below sets both to false.
                    vm.accountLoaded.set(true);
                    EventBus.getDefault().post(new HistoryUsageEvent(true));
                    return;
                }
                vm.accountLoaded.set(false);
                EventBus.getDefault().post(new HistoryUsageEvent(false));
                reportFailure(vm, response);
                return;
            }
            case 21: {
                FormViewModel vm = (FormViewModel) target;
                Response<?> response = (Response<?>) value;
                EventBus.getDefault().post(new DismissDialogAction(vm.fragmentName));
                if (response.code() == ResponseCode.OK.getValue()) {
                    // The change ends the session: the completion (FlowStep) logs in again with
                    // the new password, then shows that the change is done.
                    vm.loginRequired = true;
                    return;
                }
                // Reached for any status except 200, including 401, which fieldErrors turns into
                // the end of the session.
                List<ErrorResponse> errors = fieldErrors(vm, response);
                if (errors == null) {
                    return;
                }
                // textField4 shows under the current password, textField6 under the new one.
                for (ErrorResponse error : errors) {
                    String id = error.getErrorId();
                    // PARAMETER_ERROR on "password" refers to the current password. A
                    // PARAMETER_ERROR on any other field fails showPasswordError and gets the
                    // generic dialog.
                    if ("PARAMETER_ERROR".equals(id) && "password".equals(error.getErrorField())) {
                        vm.textField4.set(vm.context.getString(R.string.error_message_login_auth));
                    } else if (!showPasswordError(vm, error, vm.textField6)) {
                        showError(vm, R.string.error_message_processing_failed);
                    }
                }
                return;
            }
            case 22: {
                InputAuthCodeViewModel vm = (InputAuthCodeViewModel) target;
                Response<?> response = (Response<?>) value;
                EventBus.getDefault().post(new DismissDialogAction(vm.fragmentName));
                if (response.code() == ResponseCode.OK.getValue()) {
                    // The account screen shows the new contact; the dialog's OK returns to it.
                    EventBus.getDefault().post(new ResultCodeMessage(vm.contactType, vm.phoneNumberOrMailAddress));
                    EventBus.getDefault().post(new ErrorDialogEvent(vm.context.getString(R.string.completed),
                            vm.context.getString(R.string.message_change_success), 1100, vm.fragmentName));
                    return;
                }
                List<ErrorResponse> errors = fieldErrors(vm, response);
                if (errors == null) {
                    return;
                }
                for (ErrorResponse error : errors) {
                    // Only auth code errors have a field here, so a password error or any other
                    // error gets the generic dialog.
                    if (!showCodeError(vm, error, vm.authCodeError)) {
                        showError(vm, R.string.error_message_processing_failed);
                    }
                }
                return;
            }
        }
    }

    /**
     * The server's field errors of a change not done, or null when there are none to show: a 401
     * has ended the session, or the body held no list and a dialog said the change failed.
     */
    private static List<ErrorResponse> fieldErrors(BaseViewModel viewModel, Response<?> response) throws Exception {
        // 401 is checked before the body is parsed, so an expired session never shows a field
        // error.
        if (response.code() == ResponseCode.UNAUTHORIZED.getValue()) {
            reportFailure(viewModel, response);
            return null;
        }
        ErrorsResponse errors = ChairService.getErrorsResponse(response);
        // A body that yields no ErrorsResponse, and one whose list is null, both get one generic
        // dialog and no field errors.
        if (errors == null || errors.getErrors() == null) {
            showError(viewModel, R.string.error_message_processing_failed);
            return null;
        }
        return errors.getErrors();
    }

    /**
     * An error about the auth code: a code that was not the one issued (or none was issued) shows
     * under the code's field, an expired one in a dialog. False for any other error.
     */
    private static boolean showCodeError(BaseViewModel viewModel, ErrorResponse error, ObservableField<String> codeError) {
        String id = error.getErrorId();
        // && binds tighter than ||, so this matches ACCOUNT_AUTH_CODE_DIFFERENT on any field, or
        // PARAMETER_ERROR only on the field "auth_code".
        if ("ACCOUNT_AUTH_CODE_DIFFERENT".equals(id) || "PARAMETER_ERROR".equals(id) && "auth_code".equals(error.getErrorField())) {
            codeError.set(viewModel.context.getString(R.string.error_message_auth_code_is_incorrect));
            return true;
        }
        if ("ACCOUNT_AUTH_CODE_EXPIRED".equals(id)) {
            showError(viewModel, R.string.error_message_expired);
            return true;
        }
        return false;
    }

    /**
     * An error about a new password shows under its field; false for any other error.
     */
    private static boolean showPasswordError(BaseViewModel viewModel, ErrorResponse error, ObservableField<String> passwordError) {
        String id = error.getErrorId();
        // A requirement error and a length error share one message.
        if ("PASSWORD_REQUIREMENT_ERROR".equals(id) || "PASSWORD_LENGTH_ERROR".equals(id)) {
            passwordError.set(viewModel.context.getString(R.string.error_message_password_invalid_length));
            return true;
        }
        if ("PASSWORD_FORMAT_ERROR".equals(id)) {
            passwordError.set(viewModel.context.getString(R.string.error_message_invalid_character_has_been_entered));
            return true;
        }
        return false;
    }

    private static void showError(BaseViewModel viewModel, int messageResId) {
        // Code 0 here, whereas the 401 dialog in reportFailure uses 999 and an extra 4.
        EventBus.getDefault().post(new ErrorDialogEvent(viewModel.context.getString(R.string.error),
                viewModel.context.getString(messageResId), 0, viewModel.fragmentName));
    }

    /**
     * A request not done: a 401 ends the session, anything else is a server error.
     */
    static void reportFailure(BaseViewModel viewModel, Response<?> response) {
        // Only 401 is singled out. Every other status, including a 200 with a null body from the
        // list branches, gets the server-error message.
        if (response.code() == ResponseCode.UNAUTHORIZED.getValue()) {
            // Writes null for "token" and sets tokenExpired before the dialog is posted.
            EnumCodecs.saveStringPreference(viewModel.context, "token", null);
            ChairApplication.instance.tokenExpired = true;
            EventBus.getDefault().post(new ErrorDialogEvent(viewModel.context.getString(R.string.error),
                    viewModel.context.getString(R.string.error_message_auth), 999, viewModel.fragmentName, 4));
        } else {
            EventBus.getDefault().post(new ErrorDialogEvent(viewModel.context.getString(R.string.error),
                    viewModel.context.getString(R.string.error_message_server_internal), 0, viewModel.fragmentName));
        }
    }

    /**
     * The rows are sent one at a time in list order, so the first selected row is the one just done.
     */
    private static void removeFirstSelected(List<ListItem> courses) {
        // Removes at most one row. If no row is selected, nothing is removed and no event is
        // posted.
        for (int i = 0; i < courses.size(); i++) {
            if (courses.get(i).selected) {
                // i is an int, so List.remove removes by position rather than by matching an
                // object.
                courses.remove(i);
                // The event is posted only after a row has actually been removed.
                EventBus.getDefault().post(new ItemSelectedEvent(-1));
                return;
            }
        }
    }

    /**
     * Kind 13: the history of a course started on the chair has been posted; the view model's
     * subscriptions are cleared.
     */
    @Override
    public void run() {
        ((BaseViewModel) target).disposables.clear();
    }
}
