package app.callbacks;

import app.course.CustomizeTransferViewModel;
import app.course.DistributionViewModel;
import io.reactivex.functions.Consumer;
import jp.co.melnetro.chairapp.model.entity.CourseDetail;
import jp.co.melnetro.chairapp.model.entity.CourseHeader;
import jp.co.melnetro.chairapp.service.webapi.v1.CourseGetResponse;
import jp.co.melnetro.chairapp.service.webapi.v1.DefaultCustomizeGetResponse;
import jp.co.melnetro.chairapp.service.webapi.v1.ResponseCode;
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
            AccountLoadedHandler.reportFailure(vm, response);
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
        AccountLoadedHandler.reportFailure(vm, response);
    }
}
