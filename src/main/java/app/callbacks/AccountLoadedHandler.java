package app.callbacks;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.chair.callback.ItemSelectedEvent;
import app.chair.model.ListItem;
import app.course2.FavoriteToggleViewModel;
import app.course2.HistoryDeleteViewModel;
import app.course2.RankingCourseViewModel;
import app.course2.RecommendedCourseViewModel;
import app.dialog.BaseBindingFragment;
import app.base.BaseViewModel;
import chair.ble.EnumCodecs;
import dialog.ErrorDialogEvent;
import io.reactivex.functions.Consumer;
import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.CourseHeader;
import jp.co.melnetro.chairapp.service.webapi.v1.RankingCoursesGetResponse;
import jp.co.melnetro.chairapp.service.webapi.v1.RecommendedCoursesGetResponse;
import jp.co.melnetro.chairapp.service.webapi.v1.ResponseCode;
import retrofit2.Response;

/**
 * One object serves several callback interfaces: kind picks the branch and target must be of the
 * type that branch casts to.
 */
public final class AccountLoadedHandler implements ActivityResultCallback<ActivityResult>, Consumer<Object> {
    public final Object target;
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
        fragment.onResult(fragment.pendingRequestCode, result.getResultCode());
        fragment.pendingRequestCode = -1;
    }

    /**
     * A web API answer: 11 one favourite removed, 12 one history deleted, 15 the ranking list,
     * 17 the recommended list.
     */
    @Override
    public void accept(Object value) {
        switch (kind) {
            case 11: {
                FavoriteToggleViewModel vm = (FavoriteToggleViewModel) target;
                Response<?> response = (Response<?>) value;
                if (response.code() == ResponseCode.OK.getValue()) {
                    vm.isSyncing = true;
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
                vm.deleteInFlight = false;
                reportFailure(vm, response);
                return;
            }
            case 15: {
                RankingCourseViewModel vm = (RankingCourseViewModel) target;
                Response<?> response = (Response<?>) value;
                vm.loading.set(false);
                if (response.code() == ResponseCode.OK.getValue() && response.body() != null) {
                    List<CourseHeader> courses = ((RankingCoursesGetResponse) response.body()).getRankingCourses();
                    List<ListItem> items = new ArrayList<>();
                    // Only ten icons exist: the ranking holds at most ten courses.
                    for (int i = 0; i < courses.size(); i++) {
                        CourseHeader course = courses.get(i);
                        items.add(new ListItem(course, course.getCourseName(), null,
                                RankingCourseViewModel.rankingIconResIds[i], null, true, false, 1));
                    }
                    vm.rankingCourses.clear();
                    vm.rankingCourses.addAll(items);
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
        }
    }

    /**
     * A request not done: a 401 ends the session, anything else is a server error.
     */
    private static void reportFailure(BaseViewModel viewModel, Response<?> response) {
        if (response.code() == ResponseCode.UNAUTHORIZED.getValue()) {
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
        for (int i = 0; i < courses.size(); i++) {
            if (courses.get(i).selected) {
                courses.remove(i);
                EventBus.getDefault().post(new ItemSelectedEvent(-1));
                return;
            }
        }
    }
}
