/*
 * Handles the result of a chair-service web API call along one of five paths, chosen by the kind
 * given at construction; kind also fixes the concrete type of the owning view model and of the two
 * extra arguments. Each path first reads the HTTP status of the retrofit Response. It then reports
 * the outcome over the default EventBus as dialog events, token clearing with the global
 * tokenExpired flag, and, on success, screen navigation or an event that carries a freshly built
 * CourseDetail. Fields are final and accept does not change them, so all state it touches lives in
 * the owner, the arguments, preferences and ChairApplication.instance.
 */
package app.viewmodel.course;

import android.os.Bundle;
import org.greenrobot.eventbus.EventBus;
import android.view.View;

import androidx.navigation.Navigation;

import app.chair.callback.CourseStartAction;
import app.chair.callback.DismissDialogAction;
import app.chair.callback.GenderSelectionAction;
import app.chair.model.FeatureType;
import app.chair.model.UserPreferences;
import app.course2.DistributionCoursesViewModel;
import app.course2.FavoriteCoursesViewModel;
import app.course2.HistoryCoursesViewModel;
import dialog.ErrorDialogEvent;
import app.settings.FormViewModel;
import app.base.BaseViewModel;

import chair.ble.EnumCodecs;

import retrofit2.Response;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.ChairDevice;
import jp.co.melnetro.chairapp.model.entity.CourseDetail;
import jp.co.melnetro.chairapp.model.entity.DefaultCustomizeData;
import jp.co.melnetro.chairapp.model.entity.DistributionCourse;
import jp.co.melnetro.chairapp.model.entity.FavoriteCourse;
import jp.co.melnetro.chairapp.model.entity.HistoryCourse;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.CourseGetResponse;
import jp.co.melnetro.chairapp.service.webapi.v1.ErrorResponse;
import jp.co.melnetro.chairapp.service.webapi.v1.ErrorsResponse;
import jp.co.melnetro.chairapp.service.webapi.v1.HistoryCourseGetResponse;
import jp.co.melnetro.chairapp.service.webapi.v1.LoginPostResponse;
import jp.co.melnetro.chairapp.service.webapi.v1.ResponseCode;
import io.reactivex.functions.Consumer;

/** {@code kind} の値に応じて API レスポンスを処理する。 */
public final class ResponseHandler implements Consumer {
    /**
     * The view model that started the request. accept casts it to the type its kind expects:
     * FormViewModel for the default branch, ForgotPasswordViewModel for 0, and the distribution,
     * favorite and history course view models for 1 to 3. A mismatch throws ClassCastException at
     * the start of the branch.
     */
    public final BaseViewModel owner;
    /**
     * First extra value, typed by kind: UserPreferences (default), the account name String (0),
     * ChairDevice (1), FavoriteCourse (2) or HistoryCourse (3).
     */
    public final Object arg1;
    /**
     * Second extra value, typed by kind: the View used for navigation (default and 0), the
     * DistributionCourse (1) or the ChairDevice (2 and 3). Device and course therefore swap
     * positions between kind 1 and kinds 2 and 3.
     */
    public final Object arg2;
    /**
     * Selects the branch in accept. Values 0 to 3 have their own cases, and any other value, for
     * example -1 or 4, runs the default branch.
     */
    public final int kind;

    /**
     * No argument is checked here, so wrong types or a null owner only show up when accept runs.
     */
    public ResponseHandler(BaseViewModel owner, Object arg1, Object arg2, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    /**
     * result is cast to Response without a check, and only response.code() is compared with ResponseCode
     * values. Every branch posts DismissDialogAction first. After that it posts at most one
     * outcome: a dialog, navigation or a course action. In kind 0 the server's error list can post
     * several dialogs.
     */
    @Override
    public final void accept(Object result) throws Exception {
        // The default label comes first in the text, but switch matching ignores order, so it
        // still runs only when kind is not 0, 1, 2 or 3.
        switch (kind) {
            default: {
                FormViewModel owner = (FormViewModel) this.owner;
                UserPreferences target = (UserPreferences) arg1;
                View view = (View) arg2;
                // The generic parameter is unchecked at runtime, so a body of another class would
                // only fail when body() is used as a LoginPostResponse.
                @SuppressWarnings("unchecked")
                Response<LoginPostResponse> response = (Response<LoginPostResponse>) result;

                // ダイアログを閉じる
                EventBus.getDefault().post(new DismissDialogAction(owner.fragmentName));

                // Stays false on every error path, so the screen is left only after a successful
                // change.
                boolean editCompleted = false;

                //チェアサービスAPIの結果が正常だったか？
                if (response.code() == ResponseCode.OK.getValue() && response.body() != null) {
                    LoginPostResponse body = response.body();
                    // ユーザー設定に反映
                    target.setToken(body.getAccessToken());
                    target.setAccountId(body.getAccountId());
                    target.setAuthorityId(body.getAuthorityId());

                    // 変更完了のダイアログを出す
                    EventBus.getDefault().post(new ErrorDialogEvent(
                            owner.context.getString(R.string.completed),
                            owner.context.getString(R.string.message_change_success),
                            1100, owner.fragmentName));

                    // Set after the success dialog is posted, so the pop below always follows that
                    // post within the same call.
                    editCompleted = true;
                }
                //認証エラーによってエラーコードが返されたか？
                else if (response.code() == ResponseCode.UNAUTHORIZED.getValue()) {
                    // The token is cleared on the UserPreferences object here, whereas kinds 1 to
                    // 3 clear the stored "token" preference through EnumCodecs.
                    target.setToken(null);

                    // 認証切れのフラグを立てる
                    ChairApplication.instance.tokenExpired = true;

                    // 認証エラーのダイアログを出す
                    EventBus.getDefault().post(new ErrorDialogEvent(
                            owner.context.getString(R.string.error),
                            owner.context.getString(R.string.error_message_auth),
                            999, owner.fragmentName,
                            4));
                }
                //その他のエラーの場合
                else {
                    // エラーメッセージを出す
                    EventBus.getDefault().post(new ErrorDialogEvent(
                            owner.context.getString(R.string.error),
                            owner.context.getString(R.string.error_message_processing_failed),
                            0, owner.fragmentName));
                }

                // findNavController needs a view that belongs to a navigation host and throws
                // otherwise, so arg2 must be such a view.
                if (editCompleted) {
                    // 前の画面に戻る
                    Navigation.findNavController(view).popBackStack();
                }
                // Every case ends in return, so no branch falls through into the next label.
                return;
            }
            case 0: {
                // arg1 is the account name as entered, passed on unchanged to the reset screen on
                // success.
                ForgotPasswordViewModel owner = (ForgotPasswordViewModel) this.owner;
                String accountName = (String) arg1;
                View view = (View) arg2;
                // Only the status is read here, so OK counts as sent even without a body. The
                // other branches also require response.body().
                Response response = (Response) result;

                // ダイアログを閉じる
                EventBus.getDefault().post(new DismissDialogAction(owner.fragmentName));

                // True only for an OK status, which is the only outcome that leads to the
                // reset-password screen.
                boolean isSent = false;

                //チェアサービスAPIの結果が正常だったか？
                if (response.code() == ResponseCode.OK.getValue()) {
                    isSent = true;
                }
                //アカウント名が存在しなかった場合
                else if (response.code() == ResponseCode.NOT_FOUND.getValue()) {
                    // エラーメッセージを表示
                    EventBus.getDefault().post(new ErrorDialogEvent(
                            owner.context.getString(R.string.error),
                            owner.context.getString(R.string.error_message_account_name_not_registered),
                            0, owner.fragmentName));
                }
                //エラーレスポンスが返された場合
                else {
                    //APIエラーからエラーのレスポンスを取得
                    ErrorsResponse errors = ChairService.getErrorsResponse(response);
                    // When no error body can be read, errors is null and the single generic dialog
                    // in the else below is shown.
                    if (errors != null) {
                        // エラーあり
                        // エラーIDからエラーメッセージを画面に表示
                        for (ErrorResponse error : errors.getErrors()) {
                            // Each error entry is handled on its own, so the effects add up.
                            // Format and length errors both write accountNameError and the later
                            // entry wins, while each interval error, null entry or unknown id
                            // posts a further dialog. Example: [ACCOUNT_NAME_FORMAT_ERROR,
                            // ACCOUNT_NAME_LENGTH_ERROR] leaves the invalid-length text.
                            // [TRANS_INTERVAL_ERROR, OTHER] posts two dialogs. An empty list posts
                            // nothing beyond the dismiss.
                            if (error != null &&
                                    "ACCOUNT_NAME_FORMAT_ERROR".equals(error.getErrorId())) {
                                // The message goes into the observable field instead of a dialog
                                // event, so it sits with the account name input.
                                owner.accountNameError.set(
                                        owner.context.getString(R.string.error_message_invalid_format));
                            } else if (error != null &&
                                    "ACCOUNT_NAME_LENGTH_ERROR".equals(error.getErrorId())) {
                                owner.accountNameError.set(
                                        owner.context.getString(R.string.error_message_invalid_length));
                            } else if (error != null &&
                                    "TRANS_INTERVAL_ERROR".equals(error.getErrorId())) {
                                EventBus.getDefault().post(new ErrorDialogEvent(
                                        owner.context.getString(R.string.error),
                                        owner.context.getString(R.string.error_message_short_send_interval),
                                        0, owner.fragmentName));
                            } else {
                                // A null entry also lands here, because every earlier test starts
                                // with error != null.
                                EventBus.getDefault().post(new ErrorDialogEvent(
                                        owner.context.getString(R.string.error),
                                        owner.context.getString(R.string.error_message_processing_failed),
                                        0, owner.fragmentName));
                            }
                        }
                    } else {
                        // エラーメッセージを表示
                        EventBus.getDefault().post(new ErrorDialogEvent(
                                owner.context.getString(R.string.error),
                                owner.context.getString(R.string.error_message_processing_failed),
                                0, owner.fragmentName));
                    }
                }

                if (isSent) {
                    // パスワードリセットフォームへ遷移
                    Bundle bundle = new Bundle();
                    // The bundle carries only this key, which the reset-password destination has
                    // to read under the same name.
                    bundle.putString("account_name", accountName);
                    // navigate resolves this action id from the current destination, so calling it
                    // from a destination without that action throws.
                    Navigation.findNavController(view).navigate(
                            R.id.action_forgetPasswordFragment_to_resetPasswordFragment,
                            bundle);
                }
                return;
            }
            case 1: {
                // In this kind arg1 is the device and arg2 the course, the reverse of kinds 2 and
                // 3.
                DistributionCoursesViewModel owner = (DistributionCoursesViewModel) this.owner;
                ChairDevice device = (ChairDevice) arg1;
                DistributionCourse course = (DistributionCourse) arg2;
                @SuppressWarnings("unchecked")
                Response<CourseGetResponse> response = (Response<CourseGetResponse>) result;

                // ダイアログを閉じる
                EventBus.getDefault().post(new DismissDialogAction(owner.fragmentName));

                // True only for OK with a body, which is what lets the body be used without a null
                // check below.
                boolean isInvoked = false;

                //チェアサービスAPIの結果が正常だったか？
                if (response.code() == ResponseCode.OK.getValue() && response.body() != null) {
                    isInvoked = true;
                }
                //認証エラーによってエラーコードが返されたか？
                else if (response.code() == ResponseCode.UNAUTHORIZED.getValue()) {
                    // Writes null under "token" in stored preferences through EnumCodecs and then
                    // raises the global tokenExpired flag. The auth dialog passes 999 and the
                    // extra argument 4, the same as the other UNAUTHORIZED branches.
                    EnumCodecs.saveStringPreference(owner.context,
                            "token", null);
                    // 認証切れのフラグを立てる
                    ChairApplication.instance.tokenExpired = true;

                    // エラーメッセージを表示
                    EventBus.getDefault().post(new ErrorDialogEvent(
                            owner.context.getString(R.string.error),
                            owner.context.getString(R.string.error_message_auth),
                            999, owner.fragmentName,
                            4));
                }
                //その他のエラーの場合
                else {
                    // Failures that are not auth errors use the server-internal message here and
                    // in kinds 2 and 3, where the default branch and kind 0 use processing-failed.
                    EventBus.getDefault().post(new ErrorDialogEvent(
                            owner.context.getString(R.string.error),
                            owner.context.getString(R.string.error_message_server_internal),
                            0, owner.fragmentName));
                }

                if (isInvoked) {
                    // body is non-null here because isInvoked is only set when the status is OK
                    // and response.body() is not null.
                    CourseGetResponse body = response.body();
                    // コース詳細を通知
                    CourseDetail courseDetail = new CourseDetail();
                    // Course identity and text come from the response body, while the distribution
                    // start date, update time and URL further down come from the
                    // DistributionCourse list item.
                    courseDetail.setFunctionType(FeatureType.Distribution);
                    courseDetail.setCourseId(body.getCourseId());
                    courseDetail.setCourseTypeId(body.getCourseTypeId());
                    courseDetail.setCourseName(body.getCourseName());
                    courseDetail.setCourseTime(body.getCourseTime());
                    courseDetail.setCourseDescription(body.getCourseDescription());

                    // For distribution courses this message is always set, whereas kinds 2 and 3
                    // set it only when courseTypeId is not 1.
                    courseDetail.setExplanationMessage(
                            owner.context.getString(R.string.message_upload_takes_long_time));

                    // The default customize is taken from the device through copyInstance with no
                    // per-course values laid over it, unlike kinds 2 and 3.
                    courseDetail.setChairCourseId(body.getChairCourseId());
                    courseDetail.setDefaultCustomize(
                            DefaultCustomizeData.copyInstance(device.getDefaultCustomize()));

                    // 配信情報をセット
                    courseDetail.setDistribution(true);
                    courseDetail.setDistributionStartDate(course.getDistributionStartDate());
                    courseDetail.setDistributionUpdatedAt(course.getUpdatedAt());
                    courseDetail.setDistributionCourseUrl(course.getUrl());

                    // Only this kind turns the distribution date display on. The start event then
                    // goes to owner.activityName under the distribution title, as kind 3 does with
                    // its own title.
                    courseDetail.setShowDistributionDate(true);

                    // コース開始を通知
                    EventBus.getDefault().post(new CourseStartAction(
                            owner.context.getString(R.string.title_distribution),
                            courseDetail,
                            owner.activityName));
                }
                return;
            }
            case 2: {
                // Status handling matches kind 1, but here the course is arg1 and the device arg2,
                // and success ends in gender selection instead of a course start.
                FavoriteCoursesViewModel owner = (FavoriteCoursesViewModel) this.owner;
                FavoriteCourse course = (FavoriteCourse) arg1;
                ChairDevice device = (ChairDevice) arg2;
                @SuppressWarnings("unchecked")
                Response<HistoryCourseGetResponse> response = (Response<HistoryCourseGetResponse>) result;

                // ダイアログを閉じる
                EventBus.getDefault().post(new DismissDialogAction(owner.fragmentName));

                // As in kind 1, true only for OK with a body, so body is non-null when it is read
                // below.
                boolean isInvoked = false;

                //チェアサービスAPIの結果が正常だったか？
                if (response.code() == ResponseCode.OK.getValue() && response.body() != null) {
                    isInvoked = true;
                }
                //認証エラーによってエラーコードが返されたか？
                else if (response.code() == ResponseCode.UNAUTHORIZED.getValue()) {
                    EnumCodecs.saveStringPreference(owner.context,
                            "token", null);
                    // 認証切れのフラグを立てる
                    ChairApplication.instance.tokenExpired = true;

                    // エラーメッセージを表示
                    EventBus.getDefault().post(new ErrorDialogEvent(
                            owner.context.getString(R.string.error),
                            owner.context.getString(R.string.error_message_auth),
                            999, owner.fragmentName,
                            4));
                }
                //その他のエラーの場合
                else {
                    EventBus.getDefault().post(new ErrorDialogEvent(
                            owner.context.getString(R.string.error),
                            owner.context.getString(R.string.error_message_server_internal),
                            0, owner.fragmentName));
                }

                if (isInvoked) {
                    HistoryCourseGetResponse body = response.body();
                    // コース詳細を通知
                    CourseDetail courseDetail = new CourseDetail();
                    // The function type is Favorite, yet setHistory(true) and a history id are
                    // still set, because the detail is built from a history-course response.
                    courseDetail.setFunctionType(FeatureType.Favorite);
                    courseDetail.setCourseId(body.getCourseId());
                    courseDetail.setCourseTypeId(body.getCourseTypeId());
                    courseDetail.setCourseName(body.getCourseName());
                    courseDetail.setCourseTime(body.getCourseTime());
                    courseDetail.setCourseDescription(body.getCourseDescription());

                    courseDetail.setChairCourseId(body.getChairCourseId());
                    courseDetail.setHistory(true);
                    // historyId comes from the FavoriteCourse passed in, and every other value
                    // from the response body.
                    courseDetail.setHistoryId(course.getHistoryId());
                    courseDetail.setFavorite(body.isFavorited());
                    courseDetail.setStartedAt(body.getStartedAt());

                    // 配信情報をセット
                    courseDetail.setDistribution(body.getCourseTypeId() != 1);
                    // The distribution flag set just above follows courseTypeId. Example:
                    // courseTypeId 1 gives setDistribution(false) and no explanation message,
                    // while 2 gives true and the message set below. The distribution dates and URL
                    // are copied from the body in either case.
                    courseDetail.setDistributionUpdatedAt(body.getDistributionUpdatedAt());
                    courseDetail.setDistributionStartDate(body.getDistributionStartDate());
                    courseDetail.setDistributionCourseUrl(body.getDistributionUrl());

                    // 目利きセレクト情報をセット
                    courseDetail.setDiscerningSelectionId1Level(
                            body.getDiscerningSelectionId1Level());
                    courseDetail.setDiscerningSelectionId2Level(
                            body.getDiscerningSelectionId2Level());
                    courseDetail.setDiscerningSelectionId3Level(
                            body.getDiscerningSelectionId3Level());
                    courseDetail.setDiscerningSelectionId4Level(
                            body.getDiscerningSelectionId4Level());
                    courseDetail.setDiscerningSelectionId5Level(
                            body.getDiscerningSelectionId5Level());

                    // カスタムセレクトの微調整を無効化
                    courseDetail.getCustomSelectConfig().setAdjustmentEnabled(false);

                    // This uses the same test as the distribution flag, so the flag and the
                    // explanation message are always set together.
                    if(body.getCourseTypeId() != 1) {
                        courseDetail.setExplanationMessage(
                                owner.context.getString(R.string.message_upload_takes_long_time));
                    }

                    DefaultCustomizeData customData =
                            DefaultCustomizeData.copyInstance(device.getDefaultCustomize());
                    customData.setBackLine1(body.getBackLine1());
                    customData.setBackLine2(body.getBackLine2());
                    customData.setBackLine3(body.getBackLine3());
                    customData.setBackLine4(body.getBackLine4());
                    customData.setBackLine5(body.getBackLine5());
                    customData.setBackLine6(body.getBackLine6());
                    customData.setBackLine7(body.getBackLine7());
                    customData.setBackLine8(body.getBackLine8());
                    customData.setAirShoulder(body.getAirShoulder());
                    customData.setAirArm(body.getAirArm());
                    customData.setAirWaist(body.getAirWaist());
                    customData.setAirWaistSide(body.getAirWaistSide());
                    customData.setAirButtocks(body.getAirButtocks());
                    customData.setAirCalves(body.getAirCalves());
                    customData.setAirThigh(body.getAirThigh());
                    customData.setAirAnkle(body.getAirAnkle());
                    customData.setShoulderPositionHeight(body.getShoulderPositionHeight());
                    customData.setShoulderPositionFront(body.getShoulderPositionFront());
                    customData.setWaistPosition(body.getWaistPosition());

                    courseDetail.setDefaultCustomize(customData);

                    // Posts GenderSelectionAction to owner.fragmentName under the favorite title,
                    // so this kind does not start the course itself.
                    EventBus.getDefault().post(new GenderSelectionAction(
                            owner.context.getString(R.string.title_favorite),
                            courseDetail, owner.fragmentName));
                }
                return;
            }
            case 3: {
                // Follows kind 2 step for step except for FeatureType.History, the history title
                // and posting CourseStartAction to owner.activityName. The mapping is written out
                // twice, so a change in one case leaves the other as it was.
                HistoryCoursesViewModel owner = (HistoryCoursesViewModel) this.owner;
                HistoryCourse course = (HistoryCourse) arg1;
                ChairDevice device = (ChairDevice) arg2;
                @SuppressWarnings("unchecked")
                Response<HistoryCourseGetResponse> response = (Response<HistoryCourseGetResponse>) result;

                // ダイアログを閉じる
                EventBus.getDefault().post(new DismissDialogAction(owner.fragmentName));

                // True only for OK with a body, matching kinds 1 and 2.
                boolean isInvoked = false;

                //チェアサービスAPIの結果が正常だったか？
                if (response.code() == ResponseCode.OK.getValue() && response.body() != null) {
                    isInvoked = true;
                }
                //認証エラーによってエラーコードが返されたか？
                else if (response.code() == ResponseCode.UNAUTHORIZED.getValue()) {
                    EnumCodecs.saveStringPreference(owner.context,
                            "token", null);
                    // 認証切れのフラグを立てる
                    ChairApplication.instance.tokenExpired = true;

                    // エラーメッセージを表示
                    EventBus.getDefault().post(new ErrorDialogEvent(
                            owner.context.getString(R.string.error),
                            owner.context.getString(R.string.error_message_auth),
                            999, owner.fragmentName,
                            4));
                }
                //その他のエラーの場合
                else {
                    EventBus.getDefault().post(new ErrorDialogEvent(
                            owner.context.getString(R.string.error),
                            owner.context.getString(R.string.error_message_server_internal),
                            0, owner.fragmentName));
                }

                if (isInvoked) {
                    HistoryCourseGetResponse body = response.body();
                    // コース詳細を通知
                    CourseDetail courseDetail = new CourseDetail();
                    courseDetail.setFunctionType(FeatureType.History);
                    courseDetail.setCourseId(body.getCourseId());
                    courseDetail.setCourseTypeId(body.getCourseTypeId());
                    courseDetail.setCourseName(body.getCourseName());
                    courseDetail.setCourseTime(body.getCourseTime());
                    courseDetail.setCourseDescription(body.getCourseDescription());

                    courseDetail.setChairCourseId(body.getChairCourseId());
                    courseDetail.setHistory(true);
                    // historyId comes from the HistoryCourse list item, and all other course
                    // values from the response body.
                    courseDetail.setHistoryId(course.getHistoryId());
                    courseDetail.setFavorite(body.isFavorited());
                    courseDetail.setStartedAt(body.getStartedAt());

                    // 配信情報をセット
                    courseDetail.setDistribution(body.getCourseTypeId() != 1);
                    // The distribution flag set just above follows the same courseTypeId rule as
                    // kind 2: 1 gives false, and any other id gives true.
                    courseDetail.setDistributionUpdatedAt(body.getDistributionUpdatedAt());
                    courseDetail.setDistributionStartDate(body.getDistributionStartDate());
                    courseDetail.setDistributionCourseUrl(body.getDistributionUrl());

                    // 目利きセレクト情報をセット
                    courseDetail.setDiscerningSelectionId1Level(
                            body.getDiscerningSelectionId1Level());
                    courseDetail.setDiscerningSelectionId2Level(
                            body.getDiscerningSelectionId2Level());
                    courseDetail.setDiscerningSelectionId3Level(
                            body.getDiscerningSelectionId3Level());
                    courseDetail.setDiscerningSelectionId4Level(
                            body.getDiscerningSelectionId4Level());
                    courseDetail.setDiscerningSelectionId5Level(
                            body.getDiscerningSelectionId5Level());

                    // カスタムセレクトの微調整を無効化
                    courseDetail.getCustomSelectConfig().setAdjustmentEnabled(false);

                    // Same test as the distribution flag, so both change together.
                    if(body.getCourseTypeId() != 1) {
                        courseDetail.setExplanationMessage(
                                owner.context.getString(R.string.message_upload_takes_long_time));
                    }

                    // The device defaults are overlaid with the same 19 body values as in kind 2,
                    // and the remaining fields keep the device's values.
                    DefaultCustomizeData customData =
                            DefaultCustomizeData.copyInstance(device.getDefaultCustomize());
                    customData.setBackLine1(body.getBackLine1());
                    customData.setBackLine2(body.getBackLine2());
                    customData.setBackLine3(body.getBackLine3());
                    customData.setBackLine4(body.getBackLine4());
                    customData.setBackLine5(body.getBackLine5());
                    customData.setBackLine6(body.getBackLine6());
                    customData.setBackLine7(body.getBackLine7());
                    customData.setBackLine8(body.getBackLine8());
                    customData.setAirShoulder(body.getAirShoulder());
                    customData.setAirArm(body.getAirArm());
                    customData.setAirWaist(body.getAirWaist());
                    customData.setAirWaistSide(body.getAirWaistSide());
                    customData.setAirButtocks(body.getAirButtocks());
                    customData.setAirCalves(body.getAirCalves());
                    customData.setAirThigh(body.getAirThigh());
                    customData.setAirAnkle(body.getAirAnkle());
                    customData.setShoulderPositionHeight(body.getShoulderPositionHeight());
                    customData.setShoulderPositionFront(body.getShoulderPositionFront());
                    customData.setWaistPosition(body.getWaistPosition());

                    courseDetail.setDefaultCustomize(customData);

                    // コース開始を通知
                    EventBus.getDefault().post(new CourseStartAction(
                            owner.context.getString(R.string.title_history),
                            courseDetail,
                            owner.activityName));
                }
                // Unlike kind 2, success here starts the course directly rather than going through
                // gender selection.
                return;
            }
        }
    }
}
