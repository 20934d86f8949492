/*
 * Builds a scene course from the server's single-course reply and asks the UI to start it, or
 * reports the failure. The constructor captures the view model, the device, the tapped scene item
 * and its scene course; accept combines them with the response body. It first dismisses the
 * progress dialog and then posts exactly one event. That event is a CourseStartAction on success
 * or an ErrorDialogEvent otherwise. An UNAUTHORIZED code also clears the saved token and sets the
 * application's tokenExpired flag.
 */
package app.course2;

import app.chair.callback.CourseStartAction;
import app.chair.callback.DismissDialogAction;
import app.chair.model.FeatureType;
import app.util.callback.IoConsumer;

import chair.ble.EnumCodecs;

import dialog.ErrorDialogEvent;

import org.greenrobot.eventbus.EventBus;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.ChairDevice;
import jp.co.melnetro.chairapp.model.entity.CourseDetail;
import jp.co.melnetro.chairapp.model.entity.DefaultCustomizeData;
import jp.co.melnetro.chairapp.model.entity.SceneCourse;
import jp.co.melnetro.chairapp.service.webapi.v1.CourseGetResponse;
import jp.co.melnetro.chairapp.service.webapi.v1.ResponseCode;

import retrofit2.Response;

import app.adapter.SceneCourseAdapter.SceneItem;

public final class SceneCourseResponseHandler implements IoConsumer {
    public final SceneItem sceneInfo;
    public final SceneCourseViewModel viewModel;
    public final ChairDevice chairDevice;
    public final SceneCourse sceneCourse;
    
    public SceneCourseResponseHandler(final SceneCourseViewModel viewModel, final ChairDevice chairDevice, final SceneItem sceneInfo, final SceneCourse sceneCourse) {
        this.viewModel = viewModel;
        this.chairDevice = chairDevice;
        this.sceneInfo = sceneInfo;
        this.sceneCourse = sceneCourse;
    }
    
    @Override
    public final void accept(Object value) {
        final SceneCourseViewModel vm = this.viewModel;
        final ChairDevice chairDevice = this.chairDevice;
        final SceneItem sceneInfo = this.sceneInfo;
        final SceneCourse course = this.sceneCourse;
        final Response response = (Response) value;
        // Posted before the outcome is known, so the progress dialog closes on every path.
        EventBus.getDefault().post(new DismissDialogAction(vm.fragmentName));
        Object _send_event = null;
        final int code = response.code();
        final int okValue = ResponseCode.OK.getValue();
        // An OK code with a null body does not count as success and ends in the server-internal
        // error dialog.
        if (code == okValue && response.body() != null) {
            CourseGetResponse response_ = (CourseGetResponse)response.body();
            CourseDetail d = new CourseDetail();
            d.setFunctionType(FeatureType.Scene);
            d.setCourseId(response_.getCourseId());
            d.setCourseTypeId(response_.getCourseTypeId());
            d.setCourseName(response_.getCourseName());
            d.setCourseTime(response_.getCourseTime());
            d.setCourseDescription(response_.getCourseDescription());
            d.setChairCourseId(response_.getChairCourseId());
            d.setDefaultCustomize(DefaultCustomizeData.copyInstance(chairDevice.getDefaultCustomize()));
            // The header icon comes from the adapter's scene item, while the header text and the
            // scene description come from the scene course.
            d.setHeaderIconUri(sceneInfo.iconUri);
            d.setHeaderMessage(course.getScene2Text());
            // Replaces the course id taken from the response with the scene course's own id.
            d.setCourseId(course.getCourseId());
            d.setScene(true);
            d.setSceneDescription(course.getScene2Guide());
            // Any course type id other than 1 marks the course as distribution and adds the
            // upload-time explanation message; e.g. type id 2 gives both.
            d.setDistribution(response_.getCourseTypeId() != 1);
            d.setDistributionUpdatedAt(response_.getDistributionUpdatedAt());
            d.setDistributionStartDate(response_.getDistributionStartDate());
            d.setDistributionCourseUrl(response_.getDistributionUrl());
            if (response_.getCourseTypeId() != 1) {
                d.setExplanationMessage(vm.context.getString(R.string.message_upload_takes_long_time));
            }
            _send_event = new CourseStartAction(vm.context.getString(R.string.title_scene), d, vm.activityName);
        } else if (response.code() == ResponseCode.UNAUTHORIZED.getValue()) {
            // Clearing the saved token and raising the flag stops the ranking and recommended
            // loaders from sending further requests.
            EnumCodecs.saveStringPreference(vm.context, "token", null);
            ChairApplication.instance.tokenExpired = true;
            _send_event = new ErrorDialogEvent(vm.context.getString(R.string.error), vm.context.getString(R.string.error_message_auth), 999, vm.fragmentName, 4);
        } else {
            // Covers every other code, and an OK code without a body.
            _send_event = new ErrorDialogEvent(vm.context.getString(R.string.error), vm.context.getString(R.string.error_message_server_internal), 0, vm.fragmentName);
        }
        EventBus.getDefault().post(_send_event);
    }
}
