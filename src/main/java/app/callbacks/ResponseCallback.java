/*
 * Handles Retrofit responses, a completion step and a forwarding callback, each chosen by `kind`,
 * on a target paired with one extra object. In accept, kind 2 handles a course-transfer response
 * for CourseViewModel. Every other kind, including the 3 that DispatchCallback2.run uses, copies
 * averaged body data into the chair's default customization and stores it, keeping the prior copy.
 * run, used as an RxJava Action, either posts the history course at the current log index or
 * clears subscriptions.
 */
package app.callbacks;

import app.cache.AccountSettingStore;
import org.greenrobot.eventbus.EventBus;
import app.cache.DefaultCustomizeDao;
import app.chair.callback.HistoryUpdatedEvent;
import app.chair.callback.ProgressUpdateAction;
import app.chair.model.UserPreferences;
import app.course.CourseViewModel;
import app.course.DistributionViewModel;
import app.course2.ChairConnectViewModel;
import dialog.ErrorDialogEvent;
import retrofit2.Response;

import java.util.concurrent.atomic.AtomicInteger;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.AccountSetting;
import jp.co.melnetro.chairapp.model.entity.DefaultCustomizeData;
import jp.co.melnetro.chairapp.service.webapi.v1.HistoryCoursesBodyInformationGetResponse;
import jp.co.melnetro.chairapp.service.webapi.v1.ResponseCode;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;

/**
 * extra is read differently per path: as UserPreferences in accept, as a3.k_2 in b kind 0, and as
 * an AtomicInteger in run.
 */
public final class ResponseCallback implements d3.n_2.a_2, Consumer, Action {
    public final int kind;
    public final Object target;
    public final Object extra;

    /**
     * Success needs both an OK code and a non-null body. OK with a null body falls to the
     * server-internal error, and UNAUTHORIZED posts the auth error with 999 and 4 instead of 0.
     */
    @Override
    public void accept(Object result) {
        switch (kind) {
            case 2: {
                CourseViewModel self = (CourseViewModel) target;
                UserPreferences userPreferences = (UserPreferences) extra;
                Response response = (Response) result;
                java.util.Objects.requireNonNull(self);
                if (response.code() == ResponseCode.OK.getValue() && response.body() != null) {
                    EventBus.getDefault().post(new HistoryUpdatedEvent());
                    AccountSetting setting = AccountSettingStore.getAccountSetting(self.context, userPreferences.getAccountId(), self.device.getModelId());
                    // With auto-optimization on, only started is set and no progress event is
                    // posted. Otherwise the transferred progress event carries 7000L and the
                    // fragment name.
                    if (setting.isAutoOptimization()) {
                        self.started = true;
                    } else {
                        EventBus.getDefault().post(new ProgressUpdateAction(self.context.getString(R.string.progress_status_transferred), self.context.getString(R.string.progress_guide_message_transferred), 7000L, self.fragmentName));
                    }
                } else if (response.code() == ResponseCode.UNAUTHORIZED.getValue()) {
                    // Token and tokenExpired are cleared before the auth error event goes out,
                    // so the session is already ended when that event is handled.
                    userPreferences.setToken(null);
                    ChairApplication.instance.tokenExpired = true;
                    EventBus.getDefault().post(new ErrorDialogEvent(self.context.getString(R.string.error), self.context.getString(R.string.error_message_auth), 999, self.fragmentName, 4));
                } else {
                    EventBus.getDefault().post(new ErrorDialogEvent(self.context.getString(R.string.error), self.context.getString(R.string.error_message_server_internal), 0, self.fragmentName));
                }
                break;
            }
            // Copies 16 averaged values, eight back lines and eight air zones, from the history
            // response into the chair's default customize data before saving.
            default: {
                DistributionViewModel self = (DistributionViewModel) target;
                UserPreferences userPreferences = (UserPreferences) extra;
                Response response = (Response) result;
                int step = DistributionViewModel.INITIAL_STEP;
                java.util.Objects.requireNonNull(self);
                if (response.code() == ResponseCode.OK.getValue() && response.body() != null) {
                    HistoryCoursesBodyInformationGetResponse historyBody = (HistoryCoursesBodyInformationGetResponse) response.body();
                    DefaultCustomizeData data = self.chairDevice.getDefaultCustomize();
                    data.setBackLine1(historyBody.getAverageBackLine1());
                    data.setBackLine2(historyBody.getAverageBackLine2());
                    data.setBackLine3(historyBody.getAverageBackLine3());
                    data.setBackLine4(historyBody.getAverageBackLine4());
                    data.setBackLine5(historyBody.getAverageBackLine5());
                    data.setBackLine6(historyBody.getAverageBackLine6());
                    data.setBackLine7(historyBody.getAverageBackLine7());
                    data.setBackLine8(historyBody.getAverageBackLine8());
                    data.setAirShoulder(historyBody.getAverageAirShoulder());
                    data.setAirArm(historyBody.getAverageAirArm());
                    data.setAirWaist(historyBody.getAverageAirWaist());
                    data.setAirWaistSide(historyBody.getAverageAirWaistSide());
                    data.setAirButtocks(historyBody.getAverageAirButtocks());
                    data.setAirCalves(historyBody.getAverageAirCalves());
                    data.setAirThigh(historyBody.getAverageAirThigh());
                    data.setAirAnkle(historyBody.getAverageAirAnkle());
                    // The stored copy under flag true is read before it is overwritten, then saved
                    // under flag false. Reversing the order would save the new data twice and lose
                    // the older copy. If nothing is stored yet, only the new copy is written.
                    DefaultCustomizeData previous = DefaultCustomizeDao.loadCustomize(self.context, userPreferences.getAccountId(), self.chairDevice.getModelId(), true);
                    if (previous != null) {
                        DefaultCustomizeDao.saveCustomize(self.context, userPreferences.getAccountId(), self.chairDevice.getModelId(), false, previous);
                    }
                    DefaultCustomizeDao.saveCustomize(self.context, userPreferences.getAccountId(), self.chairDevice.getModelId(), true, data);
                    EventBus.getDefault().post(new ProgressUpdateAction(self.context.getString(R.string.progress_status_transferred), self.context.getString(R.string.progress_guide_message_transferred), 7000L, self.fragmentName));
                } else if (response.code() == ResponseCode.UNAUTHORIZED.getValue()) {
                    userPreferences.setToken(null);
                    ChairApplication.instance.tokenExpired = true;
                    EventBus.getDefault().post(new ErrorDialogEvent(self.context.getString(R.string.error), self.context.getString(R.string.error_message_auth), 999, self.fragmentName, 4));
                } else {
                    EventBus.getDefault().post(new ErrorDialogEvent(self.context.getString(R.string.error), self.context.getString(R.string.error_message_server_internal), 0, self.fragmentName));
                }
                break;
            }
        }
    }

    /**
     * Kind 0 passes the request's h field and extra to J on the argument; any other kind just
     * calls Q on it and ignores target and extra.
     */
    @Override
    public void b(Object result) {
        switch (kind) {
            case 0: {
                p1.j1_2 request = (p1.j1_2) target;
                a3.k_2 args = (a3.k_2) extra;
                ((l1_2.b_2) result).J(request.h, args);
                break;
            }
            default: {
                ((app.callback.h0_2) result).Q();
                break;
            }
        }
    }

    public ResponseCallback(Object o1, Object o2, int i) {
        this.kind = i;
        this.target = o1;
        this.extra = o2;
    }

    /**
     * A non-zero log index triggers postHistoryCourse with that index; zero clears the view
     * model's tracked subscriptions instead. For example, a value of 3 posts course 3, and 0 posts
     * nothing.
     */
    @Override
    public void run() {
        ChairConnectViewModel self = (ChairConnectViewModel) target;
        int index = ChairConnectViewModel.LOG_INDEX;
        AtomicInteger logIndex = (AtomicInteger) extra;
        java.util.Objects.requireNonNull(self);
        if (logIndex.get() != 0) {
            self.postHistoryCourse(logIndex.get());
        } else {
            self.disposables.clear();
        }
    }
}
