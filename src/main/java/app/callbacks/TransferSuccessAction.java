package app.callbacks;

import org.greenrobot.eventbus.EventBus;

import app.chair.model.UserPreferences;
import app.course.CustomizeTransferViewModel;
import app.course.DistributionViewModel;
import dialog.ErrorDialogEvent;
import io.reactivex.functions.Consumer;
import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.CourseDetail;
import jp.co.melnetro.chairapp.model.entity.CourseHeader;
import jp.co.melnetro.chairapp.service.webapi.v1.CourseGetResponse;
import jp.co.melnetro.chairapp.service.webapi.v1.DefaultCustomizeGetResponse;
import jp.co.melnetro.chairapp.service.webapi.v1.ResponseCode;
import app.base.BaseViewModel;
import retrofit2.Response;

/**
 * One object serves several web API answers of a transfer: kind picks the branch and target must
 * be of the type that branch casts to.
 */
public final class TransferSuccessAction implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public TransferSuccessAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Kind 3: the distribution course the chair reported, after its user data was read; the course
     * is kept on the chair device and the collected data applied. Kind 6: the model's default
     * customize configs, after which the course transfer connects to the chair.
     */
    @Override
    public void accept(Object value) throws Exception {
        Response<?> response = (Response<?>) value;
        if (kind == 3) {
            CustomizeTransferViewModel vm = (CustomizeTransferViewModel) target;
            if (response.code() == ResponseCode.OK.getValue() && response.body() != null) {
                CourseGetResponse course = (CourseGetResponse) response.body();
                CourseHeader distributionCourse = new CourseHeader();
                distributionCourse.setCourseId(course.getCourseId());
                distributionCourse.setCourseName(course.getCourseName());
                distributionCourse.setCourseDescription(course.getCourseDescription());
                distributionCourse.setCourseTime(course.getCourseTime());
                distributionCourse.setChairCourseId(course.getChairCourseId());
                distributionCourse.setDistributionStartDate(course.getDistributionStartDate());
                distributionCourse.setDistributionUpdatedAt(course.getDistributionUpdatedAt());
                distributionCourse.setDistributionUrl(course.getDistributionUrl());
                vm.chairDevice.setDistributionCourse(distributionCourse);
                // Kept so the course screen can tell whether its stored course file is older.
                vm.chairDevice.setDistributionUpdatedAt(course.getDistributionUpdatedAt());
                vm.applyDefaultCustomize();
                return;
            }
            reportFailure(vm, response);
            return;
        }
        DistributionViewModel vm = (DistributionViewModel) target;
        if (response.code() == ResponseCode.OK.getValue() && response.body() != null) {
            CourseDetail course = vm.courseDetail.get();
            vm.customizeConfigs = ((DefaultCustomizeGetResponse) response.body()).getDefaultCustomize();
            vm.customizeData = course.getDefaultCustomize();
            vm.customSelected = true;
            vm.retryCount = 3;
            vm.transferStarted = false;
            vm.transferFailed = false;
            vm.chairController.connect(vm.chairDevice.getBleDevice(), vm.deviceCallback);
            return;
        }
        reportFailure(vm, response);
    }

    /**
     * An expired session ends it; any other code shows the server error.
     */
    private static void reportFailure(BaseViewModel vm, Response<?> response) {
        if (response.code() == ResponseCode.UNAUTHORIZED.getValue()) {
            new UserPreferences(vm.context).setToken(null);
            ChairApplication.instance.tokenExpired = true;
            EventBus.getDefault().post(new ErrorDialogEvent(vm.context.getString(R.string.error),
                    vm.context.getString(R.string.error_message_auth), 999, vm.fragmentName, 4));
            return;
        }
        EventBus.getDefault().post(new ErrorDialogEvent(vm.context.getString(R.string.error),
                vm.context.getString(R.string.error_message_server_internal), 0, vm.fragmentName));
    }
}
