/*
 * Turns the server's reply to a single-course request into what the UI does next, for two kinds of
 * request: which constructor is used fixes kind, and accept branches on it. Each branch first
 * posts a DismissDialogAction for the owning view model's fragment, then either succeeds (kind 0
 * posts a CourseStartAction built from the course data, kind 1 navigates to the auth-code input
 * screen) or posts ErrorDialogEvents. An UNAUTHORIZED code in either branch clears the stored
 * "token" preference and sets the application-wide tokenExpired flag. The ranking and recommended
 * loaders read that flag and stop sending requests.
 */
package app.course2;

import java.io.IOException;
import android.os.Bundle;
import android.view.View;

import androidx.navigation.Navigation;

import app.chair.callback.CourseStartAction;
import app.chair.callback.DismissDialogAction;
import app.chair.model.FeatureType;
import app.settings.CountryCodeViewModel;
import app.util.callback.IoConsumer;

import chair.ble.EnumCodecs;

import dialog.ErrorDialogEvent;

import org.greenrobot.eventbus.EventBus;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.ChairDevice;
import jp.co.melnetro.chairapp.model.entity.CourseDetail;
import jp.co.melnetro.chairapp.model.entity.CourseHeader;
import jp.co.melnetro.chairapp.model.entity.DefaultCustomizeData;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.CourseGetResponse;
import jp.co.melnetro.chairapp.service.webapi.v1.ErrorResponse;
import jp.co.melnetro.chairapp.service.webapi.v1.ErrorsResponse;
import jp.co.melnetro.chairapp.service.webapi.v1.ResponseCode;

import retrofit2.Response;

import app.base.BaseViewModel;

public final class CourseResponseHandler implements IoConsumer {
    // 0: ranking course detail response, 1: contact address change response
    public final int kind;
    public final BaseViewModel owner;
    /**
     * Typed per kind: the ChairDevice for kind 0, the entered phone number or mail address string
     * for kind 1; accept casts it back, so a mismatch fails there.
     */
    public final Object argument;
    /**
     * Kind 0: the course's rank position, used to pick an icon, so it must be 0 to 9. Kind 1: the
     * contact type, sent on as "contact_type" and used to choose which input field shows an error.
     */
    public final int index;
    /**
     * The CourseHeader for kind 0, or for kind 1 the View whose NavController performs the
     * navigation.
     */
    public final Object target;

    public CourseResponseHandler(CountryCodeViewModel owner, int index, String phoneNumber, View view) {
        this.kind = 1;
        this.owner = owner;
        this.index = index;
        this.argument = phoneNumber;
        this.target = view;
    }

    public CourseResponseHandler(final RankingCourseViewModel vm, final ChairDevice chairDevice, final int index, final CourseHeader course) {
        this.kind = 0;
        this.owner = vm;
        this.argument = chairDevice;
        this.index = index;
        this.target = course;
    }
    
    /**
     * Receives a retrofit Response; the owner, argument and target casts assume the objects the
     * matching constructor stored.
     */
    @Override
    public final void accept(Object value) throws java.io.IOException {
        final Response response = (Response) value;
        switch (this.kind) {
            case 0: {
                final ChairDevice chairDevice = (ChairDevice)this.argument;
                final int index = this.index;
                final CourseHeader course = (CourseHeader)this.target;
                final RankingCourseViewModel vm = (RankingCourseViewModel) this.owner;
                // Posted before any outcome is decided, so the progress dialog closes on success
                // and on every error path alike.
                EventBus.getDefault().post(new DismissDialogAction(vm.fragmentName));
                Object _send_event = null;
                // Both conditions are needed; an OK code with a null body skips the UNAUTHORIZED
                // test's match and ends in the server-internal error dialog.
                if (response.code() == ResponseCode.OK.getValue() && response.body() != null) {
                    CourseGetResponse response_ = (CourseGetResponse)response.body();
                    CourseDetail d = new CourseDetail();
                    d.setFunctionType(FeatureType.Ranking);
                    d.setCourseId(response_.getCourseId());
                    d.setCourseTypeId(response_.getCourseTypeId());
                    d.setCourseName(response_.getCourseName());
                    d.setCourseTime(response_.getCourseTime());
                    d.setCourseDescription(response_.getCourseDescription());
                    d.setChairCourseId(response_.getChairCourseId());
                    d.setDefaultCustomize(DefaultCustomizeData.copyInstance(chairDevice.getDefaultCustomize()));
                    d.setRanking(true);
                    // Rank position picks the icon, e.g. index 2 gives ic_ranking3; an index of 10
                    // or more throws ArrayIndexOutOfBoundsException.
                    d.setRankingIconResId(RankingCourseViewModel.rankingIconResIds[index]);
                    // Replaces the id set from the response a few lines above with the id from the
                    // list header.
                    d.setCourseId(course.getCourseId());
                    // Any course type id other than 1 counts as distribution; e.g. type id 2 gives
                    // true here and also gets the upload-time explanation message below.
                    d.setDistribution(response_.getCourseTypeId() != 1);
                    d.setDistributionUpdatedAt(response_.getDistributionUpdatedAt());
                    d.setDistributionStartDate(response_.getDistributionStartDate());
                    d.setDistributionCourseUrl(response_.getDistributionUrl());
                    if (response_.getCourseTypeId() != 1) {
                        d.setExplanationMessage(vm.context.getString(R.string.message_upload_takes_long_time));
                    }
                    _send_event = new CourseStartAction(vm.context.getString(R.string.title_ranking), d, vm.activityName);
                } else if (response.code() == ResponseCode.UNAUTHORIZED.getValue()) {
                    // Clearing the saved token and raising the flag makes loadRankingCourses and
                    // loadRecommendedCourses return early from then on.
                    EnumCodecs.saveStringPreference(vm.context, "token", null);
                    ChairApplication.instance.tokenExpired = true;
                    _send_event = new ErrorDialogEvent(vm.context.getString(R.string.error), vm.context.getString(R.string.error_message_auth), 999, vm.fragmentName, 4);
                } else {
                    // Covers every other code, and an OK code with no body.
                    _send_event = new ErrorDialogEvent(vm.context.getString(R.string.error), vm.context.getString(R.string.error_message_server_internal), 0, vm.fragmentName);
                }
                // Each branch above assigns exactly one event, so exactly one is posted.
                EventBus.getDefault().post(_send_event);
                break;
            }
            case 1: {
                final CountryCodeViewModel activity = (CountryCodeViewModel)this.owner;
                final int index = this.index;
                final String phoneNumber = (String)this.argument;
                final View view = (View)this.target;
                EventBus.getDefault().post(new DismissDialogAction(activity.fragmentName));
                final int code = response.code();
                // Unlike kind 0, success here checks only the code, not the body.
                if (code == ResponseCode.OK.getValue()) {
                    final Bundle b = new Bundle();
                    // These three keys are the arguments the auth-code screen receives with the
                    // navigation.
                    b.putInt("contact_type", index);
                    b.putString("phone_number_mail_address", phoneNumber);
                    b.putString("input_auth_code_title", activity.context.getString(R.string.title_change_mail_address));
                    // Needs a view inside a navigation host; findNavController throws otherwise.
                    Navigation.findNavController(view).navigate(R.id.action_changeMailAddressFragment_to_inputAuthCodeFragment, b);
                } else {
                    Object _send_event;
                    if (code == ResponseCode.UNAUTHORIZED.getValue()) {
                        EnumCodecs.saveStringPreference(activity.context, "token", null);
                        ChairApplication.instance.tokenExpired = true;
                        _send_event = new ErrorDialogEvent(activity.context.getString(R.string.error), activity.context.getString(R.string.error_message_auth), 999, activity.fragmentName, 4);
                    } else {
                        // A null result (no parsable error list) falls through to the single
                        // generic processing-failed dialog below.
                        final ErrorsResponse errors = ChairService.getErrorsResponse(response);
                        if (errors != null) {
                            // Input errors are shown on the field matching the contact type, the rest as dialogs
                            for (final ErrorResponse error : errors.getErrors()) {
                                // Tracked per error, so an error list of three entries can raise
                                // up to three dialogs or field messages; null or unrecognised
                                // entries each get the generic dialog.
                                boolean has_error = false;
                                if (error != null && "TRANS_INTERVAL_ERROR".equals(error.getErrorId())) {
                                    EventBus.getDefault().post(new ErrorDialogEvent(activity.context.getString(R.string.error), activity.context.getString(R.string.error_message_short_send_interval), 0, activity.fragmentName));
                                    has_error = true;
                                } else if (error != null && "PHONE_NUMBER_MAIL_ADDRESS_FORMAT_ERROR".equals(error.getErrorId())) {
                                    final int error_message_id = R.string.error_message_invalid_format;
                                    if (index != 1) {
                                        activity.digitField4.set(activity.context.getString(error_message_id));
                                    } else {
                                        activity.digitField5.set(activity.context.getString(error_message_id));
                                    }
                                    has_error = true;
                                } else if (error != null && "PHONE_NUMBER_MAIL_ADDRESS_LENGTH_ERROR".equals(error.getErrorId())) {
                                    final int error_message_id = R.string.error_message_invalid_length;
                                    if (index != 1) {
                                        activity.digitField4.set(activity.context.getString(error_message_id));
                                    } else {
                                        activity.digitField5.set(activity.context.getString(error_message_id));
                                    }
                                    has_error = true;
                                }
                                if (!has_error) {
                                    EventBus.getDefault().post(new ErrorDialogEvent(activity.context.getString(R.string.error), activity.context.getString(R.string.error_message_processing_failed), 0, activity.fragmentName));
                                }
                            }
                            // Leaves the whole switch, skipping the post below, because every
                            // entry has already been reported; if the list has no entries, nothing
                            // is shown.
                            break;
                        }
                        _send_event = new ErrorDialogEvent(activity.context.getString(R.string.error), activity.context.getString(R.string.error_message_processing_failed), 0, activity.fragmentName);
                    }
                    EventBus.getDefault().post(_send_event);
                }
                break;
            }
        }
    }
}
