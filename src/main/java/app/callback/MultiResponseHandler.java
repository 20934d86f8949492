/*
 * Serves three callback roles from one class, with kind choosing the branch. b calls one method on
 * an h0_2 anchor. accept handles a Retrofit Response from an RxJava stream for a login, body-map,
 * favorites, history, trial-course or account-update screen. c gathers callbacks from a g0_2 host
 * before calling b() on its owner. What target and extra hold depends on kind. Each accept branch
 * first posts a DismissDialogAction for its view model, then applies the OK result or posts an
 * ErrorDialogEvent. Every branch except login handles 401 by clearing the saved token and setting
 * ChairApplication.instance.tokenExpired.
 */
package app.callback;

import android.text.TextUtils;
import org.greenrobot.eventbus.EventBus;
import android.util.SparseArray;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.AppSetting;
import jp.co.melnetro.chairapp.model.entity.ChairDevice;
import jp.co.melnetro.chairapp.model.entity.CourseDetail;
import jp.co.melnetro.chairapp.model.entity.DefaultCustomizeData;
import jp.co.melnetro.chairapp.model.entity.FavoriteCourse;
import jp.co.melnetro.chairapp.model.entity.HistoryCourse;
import jp.co.melnetro.chairapp.service.webapi.v1.AccountGetResponse;
import jp.co.melnetro.chairapp.service.webapi.v1.BodyMapCourseGetResponse;
import jp.co.melnetro.chairapp.service.webapi.v1.CourseGetResponse;
import jp.co.melnetro.chairapp.service.webapi.v1.FavoriteCoursesGetResponse;
import jp.co.melnetro.chairapp.service.webapi.v1.HistoryCoursesGetResponse;
import jp.co.melnetro.chairapp.service.webapi.v1.ResponseCode;

import app.settings.AccountViewModel;
import action.BodyMapResultAction;
import app.chair.callback.ConnectionActivityAction;
import app.chair.callback.CourseStartAction;
import app.chair.callback.DismissDialogAction;
import app.chair.callback.SelectCountryAction;
import dialog.ErrorDialogEvent;
import app.dialog.FragmentTargetFilter;
import app.viewmodel.course.LoginFormViewModel;
import app.chair.model.ClothesSize;
import app.chair.model.FeatureType;
import app.chair.model.ListItem;
import app.chair.model.Sex;
import app.chair.model.UserPreferences;
import app.cache.AppSettingStore;
import chair.ble.EnumCodecs;
import course.BodyMapViewModel;
import app.course2.FavoriteToggleViewModel;
import app.course2.HistoryDeleteViewModel;
import app.course2.RecommendedCourseViewModel;
import io.reactivex.functions.Consumer;
import retrofit2.Response;

public final class MultiResponseHandler implements d3.n_2.b_2, d3.n_2.a_2, Consumer {

    /**
     * In b, 1 and 2 get their own calls and every other value calls o(). In accept, 4 to 10 are
     * matched by case and every other value, 0 to 3 included, goes to the sex-update default
     * branch. c ignores it.
     */
    public final int kind;
    /**
     * Cast per kind in accept: LoginFormViewModel for 4, BodyMapViewModel for 5,
     * FavoriteToggleViewModel for 6, HistoryDeleteViewModel for 7, RecommendedCourseViewModel for
     * 8, and AccountViewModel for 9, 10 and the default. c casts it to g0_2. A mismatched type
     * throws ClassCastException.
     */
    public final Object target;
    /**
     * Second input for accept, cast per kind: UserPreferences for 4, DefaultCustomizeData for 5,
     * DateFormat for 6 and 7, ChairDevice for 8, Date for 9, ClothesSize for 10 and Sex for the
     * default.
     */
    public final Object extra;

    @Override
    public final void b(Object anchor) {

        h0_2 cb;

        switch (this.kind) {

            // Every branch casts the same anchor to h0_2; only the method called differs.
            case 1:
                cb = (h0_2) anchor;
                cb.o0();
                break;
            case 2:
                cb = (h0_2) anchor;
                cb.U();
                break;
            case 0:
            default:
                cb = (h0_2) anchor;
                cb.o();
                break;
        }
    }

    @Override
    public final void accept(Object anchor) {

        switch (this.kind) {

            case 4: {
                LoginFormViewModel loginFormViewModel = (LoginFormViewModel) this.target;
                UserPreferences userPreferences = (UserPreferences) this.extra;
                Response loginResponse = (Response) anchor;
                // Posted before the status is read, so the waiting dialog on fragmentName closes
                // on every outcome, including the early return for country selection.
                EventBus.getDefault().post(new DismissDialogAction(loginFormViewModel.fragmentName));
                EventBus bus;
                Object event;
                // ResponseCode values are compared with the HTTP status from Retrofit's code().
                // Here an OK response with a null body still counts as success, unlike the
                // body-map, favorites, history and trial branches.
                if (loginResponse.code() == ResponseCode.OK.getValue()) {
                    AccountGetResponse account = (AccountGetResponse) loginResponse.body();
                    // With a null body, authority id, history flag and account id stay as they
                    // were, and the setting below is loaded for the old account id.
                    if (account != null) {
                        userPreferences.setAuthorityId(account.getAuthorityId());
                        userPreferences.setUtilizationOfHistory(account.isUtilizationOfHistory());
                        userPreferences.setAccountId(account.getAccountId());
                    }
                    // Read after accountId is updated, so the setting is the one stored for the
                    // account the server just returned.
                    AppSetting setting = AppSettingStore.getAppSetting(loginFormViewModel.context,
                            userPreferences.getAccountId());
                    // Always false: the compared country code is an empty literal.
                    if (!TextUtils.isEmpty("") && !"".equals(setting.getCountryCode())) {
                        setting.setCountryCode("");
                        AppSettingStore.saveAppSetting(loginFormViewModel.context, userPreferences.getAccountId(),
                                setting);
                    }
                    // TextUtils.isEmpty is true for both null and "", so an account with no saved
                    // country is sent to country selection and gets no ConnectionActivityAction in
                    // this call.
                    if (TextUtils.isEmpty(setting.getCountryCode())) {
                        EventBus.getDefault().post(new SelectCountryAction(loginFormViewModel.activityName,
                                userPreferences.getAccountId()));
                        return;
                    }
                    // Reached only with OK status and a non-empty country code.
                    bus = EventBus.getDefault();
                    event = new ConnectionActivityAction(loginFormViewModel.activityName);
                } else {
                    // Any non-OK code clears the token. Only FORBIDDEN gets the locked-account
                    // message; everything else gets the login-auth message. These dialogs use code
                    // 0 without the trailing 4, and tokenExpired is not set here.
                    int code = loginResponse.code();
                    int forbidden = ResponseCode.FORBIDDEN.getValue();
                    userPreferences.setToken(null);
                    bus = EventBus.getDefault();
                    event = code == forbidden
                            ? new ErrorDialogEvent(loginFormViewModel.context.getString(R.string.error),
                            loginFormViewModel.context.getString(R.string.error_message_account_locked), 0,
                            loginFormViewModel.fragmentName)
                            : new ErrorDialogEvent(loginFormViewModel.context.getString(R.string.error),
                            loginFormViewModel.context.getString(R.string.error_message_login_auth), 0,
                            loginFormViewModel.fragmentName);
                }
                // This single post sends whichever event was chosen above, success or error.
                bus.post(event);
                return;
            }

            case 5: {
                BodyMapViewModel bodyMapViewModel = (BodyMapViewModel) this.target;
                DefaultCustomizeData customizeData = (DefaultCustomizeData) this.extra;
                Response bodyMapResponse = (Response) anchor;
                // Posted first so the dialog on fragmentName closes whatever the outcome.
                EventBus.getDefault().post(new DismissDialogAction(bodyMapViewModel.fragmentName));
                Object body;
                EventBus bus;
                FragmentTargetFilter event;
                // The body is read only when the status is OK. An OK response with a null body
                // therefore skips the 401 check and falls to the last branch: status 200 with no
                // body shows error_message_server_internal.
                if (bodyMapResponse.code() == ResponseCode.OK.getValue() && (body = bodyMapResponse.body()) != null) {
                    BodyMapCourseGetResponse response = (BodyMapCourseGetResponse) body;
                    CourseDetail detail = new CourseDetail();
                    // Marked both by function type and by the bodyMap flag. The explanation text
                    // is a fixed resource string, not server data.
                    detail.setFunctionType(FeatureType.BodyMap);
                    detail.setBodyMap(true);
                    detail.setCourseId(response.getCourseId());
                    detail.setCourseTypeId(response.getCourseTypeId());
                    detail.setCourseName(response.getCourseName());
                    detail.setCourseTime(response.getCourseTime());
                    detail.setCourseDescription(response.getCourseDescription());
                    detail.setExplanationMessage(
                            bodyMapViewModel.context.getString(R.string.guide_message_result_body_map));
                    detail.setChairCourseId(response.getChairCourseId());
                    // Back lines and air settings come from the server. Shoulder, waist, reclining
                    // and ottoman positions keep the caller's customizeData.
                    detail.setDefaultCustomize(new DefaultCustomizeData(response.getBackLine1(),
                            response.getBackLine2(), response.getBackLine3(), response.getBackLine4(),
                            response.getBackLine5(), response.getBackLine6(), response.getBackLine7(),
                            response.getBackLine8(), customizeData.getShoulderPositionHeight(),
                            customizeData.getShoulderPositionFront(), customizeData.getWaistPosition(),
                            customizeData.getRecliningInclination(), customizeData.getOttomanHeight(),
                            customizeData.getOttomanLength(), response.getAirShoulder(), response.getAirArm(),
                            response.getAirWaist(), response.getAirWaistSide(), response.getAirButtocks(),
                            response.getAirThigh(), response.getAirCalves(), response.getAirAnkle()));
                    bus = EventBus.getDefault();
                    // The result is sent to fragmentName under the title_body_map title.
                    event = new BodyMapResultAction(bodyMapViewModel.context.getString(R.string.title_body_map),
                            detail, bodyMapViewModel.fragmentName);
                } else if (bodyMapResponse.code() == ResponseCode.UNAUTHORIZED.getValue()) {
                    // On 401 the stored token is cleared through the string preference and expiry
                    // is flagged app-wide. The dialog uses 999 with a trailing 4; other failures
                    // use 0 and the shorter constructor.
                    EnumCodecs.saveStringPreference(bodyMapViewModel.context, "token", null);
                    ChairApplication.instance.tokenExpired = true;
                    bus = EventBus.getDefault();
                    event = new ErrorDialogEvent(bodyMapViewModel.context.getString(R.string.error),
                            bodyMapViewModel.context.getString(R.string.error_message_auth), 999,
                            bodyMapViewModel.fragmentName, 4);
                } else {
                    bus = EventBus.getDefault();
                    event = new ErrorDialogEvent(bodyMapViewModel.context.getString(R.string.error),
                            bodyMapViewModel.context.getString(R.string.error_message_server_internal), 0,
                            bodyMapViewModel.fragmentName);
                }
                bus.post(event);
                return;
            }

            case 6: {
                FavoriteToggleViewModel favoriteViewModel = (FavoriteToggleViewModel) this.target;
                // Formats each course's favoritedAt for the list text.
                DateFormat dateFormat = (DateFormat) this.extra;
                Response favoriteResponse = (Response) anchor;
                EventBus.getDefault().post(new DismissDialogAction(favoriteViewModel.fragmentName));
                // Success needs both OK status and a body. An OK response with no body falls
                // through to the error code below, and since 200 is not 401 it gets the
                // server-internal message.
                if (favoriteResponse.code() == ResponseCode.OK.getValue()) {
                    Object body = favoriteResponse.body();
                    if (body != null) {
                        List<FavoriteCourse> favoriteCourses = ((FavoriteCoursesGetResponse) body).getFavoriteCourses();
                        // Items are built in a local list first, so if formatting throws partway
                        // through, courses keeps its old contents.
                        ArrayList<ListItem> list = new ArrayList<>();
                        for (FavoriteCourse course : favoriteCourses) {
                            // Each item wraps the course itself with its name and formatted date.
                            // The other arguments are the same constants the history list uses.
                            list.add(new ListItem(course, course.getCourseName(),
                                    dateFormat.format(course.getFavoritedAt()), 0, null, false, false, true, false,
                                    1));
                        }
                        // clear then addAll replaces the whole list, so entries missing from the
                        // response are gone afterwards.
                        favoriteViewModel.courses.clear();
                        favoriteViewModel.courses.addAll(list);
                        return;
                    }
                }
                EventBus bus;
                ErrorDialogEvent event;
                // Only 401 clears the token and flags expiry; any other failure leaves the token
                // in place.
                if (favoriteResponse.code() == ResponseCode.UNAUTHORIZED.getValue()) {
                    EnumCodecs.saveStringPreference(favoriteViewModel.context, "token", null);
                    ChairApplication.instance.tokenExpired = true;
                    bus = EventBus.getDefault();
                    event = new ErrorDialogEvent(favoriteViewModel.context.getString(R.string.error),
                            favoriteViewModel.context.getString(R.string.error_message_auth), 999,
                            favoriteViewModel.fragmentName, 4);
                } else {
                    bus = EventBus.getDefault();
                    event = new ErrorDialogEvent(favoriteViewModel.context.getString(R.string.error),
                            favoriteViewModel.context.getString(R.string.error_message_server_internal), 0,
                            favoriteViewModel.fragmentName);
                }
                bus.post(event);
                return;
            }

            case 7: {
                HistoryDeleteViewModel historyViewModel = (HistoryDeleteViewModel) this.target;
                DateFormat formatter = (DateFormat) this.extra;
                Response historyResponse = (Response) anchor;
                EventBus.getDefault().post(new DismissDialogAction(historyViewModel.fragmentName));
                if (historyResponse.code() == ResponseCode.OK.getValue()) {
                    Object body = historyResponse.body();
                    if (body != null) {
                        List<HistoryCourse> histories = ((HistoryCoursesGetResponse) body).getHistories();
                        ArrayList<ListItem> list = new ArrayList<>();
                        // Built the same way as the favorites list, but dated by startedAt.
                        for (HistoryCourse course : histories) {
                            list.add(new ListItem(course, course.getCourseName(),
                                    formatter.format(course.getStartedAt()), 0, null, false, false, true, false, 1));
                        }
                        historyViewModel.courses.clear();
                        historyViewModel.courses.addAll(list);
                        return;
                    }
                }
                EventBus bus;
                ErrorDialogEvent event;
                if (historyResponse.code() == ResponseCode.UNAUTHORIZED.getValue()) {
                    // Of all the 401 branches in accept, only this one also sets isLoggedIn to
                    // false.
                    historyViewModel.isLoggedIn = false;
                    EnumCodecs.saveStringPreference(historyViewModel.context, "token", null);
                    ChairApplication.instance.tokenExpired = true;
                    bus = EventBus.getDefault();
                    event = new ErrorDialogEvent(historyViewModel.context.getString(R.string.error),
                            historyViewModel.context.getString(R.string.error_message_auth), 999,
                            historyViewModel.fragmentName, 4);
                } else {
                    bus = EventBus.getDefault();
                    event = new ErrorDialogEvent(historyViewModel.context.getString(R.string.error),
                            historyViewModel.context.getString(R.string.error_message_server_internal), 0,
                            historyViewModel.fragmentName);
                }
                bus.post(event);
                return;
            }

            case 8: {
                RecommendedCourseViewModel courseViewModel = (RecommendedCourseViewModel) this.target;
                ChairDevice device = (ChairDevice) this.extra;
                Response courseResponse = (Response) anchor;
                EventBus.getDefault().post(new DismissDialogAction(courseViewModel.fragmentName));
                Object body;
                EventBus bus;
                Object event;
                // As in the body-map branch, an OK response with a null body gets the
                // server-internal dialog.
                if (courseResponse.code() == ResponseCode.OK.getValue() && (body = courseResponse.body()) != null) {
                    CourseGetResponse response = (CourseGetResponse) body;
                    CourseDetail detail = new CourseDetail();
                    detail.setFunctionType(FeatureType.Trial);
                    detail.setCourseId(response.getCourseId());
                    detail.setCourseTypeId(response.getCourseTypeId());
                    detail.setCourseName(response.getCourseName());
                    detail.setCourseTime(response.getCourseTime());
                    detail.setCourseDescription(response.getCourseDescription());
                    detail.setChairCourseId(response.getChairCourseId());
                    // Customize values come from the connected device through
                    // DefaultCustomizeData.copyInstance, not from the response.
                    detail.setDefaultCustomize(DefaultCustomizeData.copyInstance(device.getDefaultCustomize()));
                    detail.setHeaderMessage(courseViewModel.context.getString(R.string.guide_message_trial));
                    // For courseTypeId 1, distribution is false and no explanation text is set.
                    // Any other id, for example 2, sets distribution to true and adds the
                    // message_upload_takes_long_time text.
                    detail.setDistribution(response.getCourseTypeId() != 1);
                    // Distribution dates and URL are copied whatever the type id.
                    detail.setDistributionUpdatedAt(response.getDistributionUpdatedAt());
                    detail.setDistributionStartDate(response.getDistributionStartDate());
                    detail.setDistributionCourseUrl(response.getDistributionUrl());
                    if (response.getCourseTypeId() != 1) {
                        detail.setExplanationMessage(
                                courseViewModel.context.getString(R.string.message_upload_takes_long_time));
                    }
                    bus = EventBus.getDefault();
                    // The start action is sent to activityName, while the error dialogs use
                    // fragmentName.
                    event = new CourseStartAction(courseViewModel.context.getString(R.string.title_trial), detail,
                            courseViewModel.activityName);
                } else if (courseResponse.code() == ResponseCode.UNAUTHORIZED.getValue()) {
                    EnumCodecs.saveStringPreference(courseViewModel.context, "token", null);
                    ChairApplication.instance.tokenExpired = true;
                    bus = EventBus.getDefault();
                    event = new ErrorDialogEvent(courseViewModel.context.getString(R.string.error),
                            courseViewModel.context.getString(R.string.error_message_auth), 999,
                            courseViewModel.fragmentName, 4);
                } else {
                    bus = EventBus.getDefault();
                    event = new ErrorDialogEvent(courseViewModel.context.getString(R.string.error),
                            courseViewModel.context.getString(R.string.error_message_server_internal), 0,
                            courseViewModel.fragmentName);
                }
                bus.post(event);
                return;
            }

            case 9: {
                AccountViewModel accountViewModel = (AccountViewModel) this.target;
                Date selectedDateOfBirth = (Date) this.extra;
                Response apiResponse = (Response) anchor;
                EventBus.getDefault().post(new DismissDialogAction(accountViewModel.fragmentName));
                // Only the status is checked and the body is never read, so any OK response counts
                // as success.
                if (apiResponse.code() == ResponseCode.OK.getValue()) {
                    // The account model and the displayed text are both updated with the date the
                    // caller passed as extra.
                    accountViewModel.account.setBirthday(selectedDateOfBirth);
                    accountViewModel.birthdayText.e(accountViewModel.formatBirthday(selectedDateOfBirth));
                } else {
                    EventBus bus;
                    // On failure the account keeps its old birthday.
                    ErrorDialogEvent event;
                    if (apiResponse.code() == ResponseCode.UNAUTHORIZED.getValue()) {
                        EnumCodecs.saveStringPreference(accountViewModel.context, "token", null);
                        ChairApplication.instance.tokenExpired = true;
                        bus = EventBus.getDefault();
                        event = new ErrorDialogEvent(accountViewModel.context.getString(R.string.error),
                                accountViewModel.context.getString(R.string.error_message_auth), 999,
                                accountViewModel.fragmentName, 4);
                    } else {
                        bus = EventBus.getDefault();
                        event = new ErrorDialogEvent(accountViewModel.context.getString(R.string.error),
                                accountViewModel.context.getString(R.string.error_message_server_internal), 0,
                                accountViewModel.fragmentName);
                    }
                    bus.post(event);
                }
                return;
            }

            case 10: {
                AccountViewModel accountViewModel = (AccountViewModel) this.target;
                ClothesSize clothesSize = (ClothesSize) this.extra;
                Response response = (Response) anchor;
                EventBus.getDefault().post(new DismissDialogAction(accountViewModel.fragmentName));
                if (response.code() == ResponseCode.OK.getValue()) {
                    // A null size is stored as is and shown with the not_set string.
                    accountViewModel.account.setClothesSizeType(clothesSize);
                    accountViewModel.clothesSizeText.e(clothesSize != null
                            ? clothesSize.getLabel(accountViewModel.context)
                            : accountViewModel.context.getString(R.string.not_set));
                } else {
                    EventBus bus;
                    ErrorDialogEvent event;
                    if (response.code() == ResponseCode.UNAUTHORIZED.getValue()) {
                        EnumCodecs.saveStringPreference(accountViewModel.context, "token", null);
                        ChairApplication.instance.tokenExpired = true;
                        bus = EventBus.getDefault();
                        event = new ErrorDialogEvent(accountViewModel.context.getString(R.string.error),
                                accountViewModel.context.getString(R.string.error_message_auth), 999,
                                accountViewModel.fragmentName, 4);
                    } else {
                        bus = EventBus.getDefault();
                        event = new ErrorDialogEvent(accountViewModel.context.getString(R.string.error),
                                accountViewModel.context.getString(R.string.error_message_server_internal), 0,
                                accountViewModel.fragmentName);
                    }
                    bus.post(event);
                }
                return;
            }

            default: {
                AccountViewModel accountViewModel = (AccountViewModel) this.target;
                // Reached for every kind not matched above, so the target must be an
                // AccountViewModel and extra a Sex or null.
                Sex sexType = (Sex) this.extra;
                Response accountResponse = (Response) anchor;
                EventBus.getDefault().post(new DismissDialogAction(accountViewModel.fragmentName));
                if (accountResponse.code() == ResponseCode.OK.getValue()) {
                    // Same pattern as the clothes-size branch: a null sex is stored and shown as
                    // not_set.
                    accountViewModel.account.setSexType(sexType);
                    accountViewModel.sexText.e(sexType != null
                            ? sexType.getLabel(accountViewModel.context)
                            : accountViewModel.context.getString(R.string.not_set));
                } else {
                    EventBus bus;
                    ErrorDialogEvent event;
                    if (accountResponse.code() == ResponseCode.UNAUTHORIZED.getValue()) {
                        EnumCodecs.saveStringPreference(accountViewModel.context, "token", null);
                        ChairApplication.instance.tokenExpired = true;
                        bus = EventBus.getDefault();
                        event = new ErrorDialogEvent(accountViewModel.context.getString(R.string.error),
                                accountViewModel.context.getString(R.string.error_message_auth), 999,
                                accountViewModel.fragmentName, 4);
                    } else {
                        bus = EventBus.getDefault();
                        event = new ErrorDialogEvent(accountViewModel.context.getString(R.string.error),
                                accountViewModel.context.getString(R.string.error_message_server_internal), 0,
                                accountViewModel.fragmentName);
                    }
                    bus.post(event);
                }
                return;
            }
        }
    }

    /**
     * Every id listed by indexSummary must have a callback in the host's m array before cb.b() is
     * called.
     */
    @Override
    public final void c(Object owner, d3.i_2 indexSummary) {

        g0_2 host = (g0_2) this.target;
        h0_2 cb = (h0_2) owner;

        SparseArray<h0_2.a_2> listeners = host.m;
        // Created with the id count as its capacity, so the appends below need not grow it.
        SparseArray<h0_2.a_2> bound = new SparseArray<>(indexSummary.b());

        for (int i = 0; i < indexSummary.b(); i++) {

            // Positions run from 0 to indexSummary.b() - 1, and a(i) gives the id at each
            // position. With a count of 0 the loop is skipped and b() is called straight away.
            int itemId = indexSummary.a(i);
            h0_2.a_2 callback = listeners.get(itemId);
            // A missing id throws NullPointerException here, so cb.b() is never reached when any
            // id lacks a callback.
            Objects.requireNonNull(callback);
            bound.append(itemId, callback);
        }

        cb.b();
    }

    /**
     * Argument order is target, extra, kind, unlike the field order.
     */
    public MultiResponseHandler(Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }
}
