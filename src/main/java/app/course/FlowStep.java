/*
 * Holds several RxJava callbacks in one class, picked by the mode passed in, with target and
 * argument cast to whatever that mode expects. As a Consumer, mode 0 applies a body-information
 * response to the chair's default customize settings and stores them, mode 1 saves a downloaded
 * course file and readies the transfer, and any other mode handles the reply to a history post. As
 * an Action, run either logs in again with the stored mail address or clears the form's
 * disposables. Because of the casts, a mode paired with the wrong target or argument type fails
 * with ClassCastException.
 */
package app.course;

import android.view.View;
import org.greenrobot.eventbus.EventBus;

import app.cache.AccountSettingStore;
import app.cache.DefaultCustomizeDao;
import app.cache.FileCacheDao;
import app.callbacks.CallbackDispatcher;
import app.chair.callback.DismissDialogAction;
import app.chair.callback.HistoryUpdatedEvent;
import app.chair.callback.ProgressUpdateAction;
import app.chair.model.UserPreferences;
import app.dialog.FragmentTargetFilter;
import dialog.ErrorDialogEvent;
import app.settings.FormViewModel;
import app.base.BaseViewModel;
import app.viewmodel.course.DismissRunnable;
import app.viewmodel.course.ResponseHandler;

import retrofit2.Response;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.CourseDetail;
import jp.co.melnetro.chairapp.model.entity.DefaultCustomizeData;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.HistoryCoursesBodyInformationGetResponse;
import jp.co.melnetro.chairapp.service.webapi.v1.IChairApi;
import jp.co.melnetro.chairapp.service.webapi.v1.LoginPostRequest;
import jp.co.melnetro.chairapp.service.webapi.v1.ResponseCode;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.functions.Functions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import okhttp3.ResponseBody;

public final class FlowStep implements Consumer, Action {

    /**
     * Selects the accept branch; run ignores it. Modes 0 and 1 have their own branches, and every
     * other value takes the default branch.
     */
    public final int mode;
    public final BaseViewModel target;
    public final Object argument;

    public FlowStep(BaseViewModel target, Object argument, int mode) {
        this.mode     = mode;
        this.target   = target;
        this.argument = argument;
    }

    @Override
    public final void accept(Object value) throws IOException {
        switch (mode) {
            case 0: {
                CourseViewModel viewModel = (CourseViewModel) target;
                UserPreferences preferences = (UserPreferences) argument;
                Response response = (Response) value;
                // Success needs the OK code and a non-null body; an OK response with a null body
                // falls through to the server-internal error dialog below, just like a
                // non-unauthorized failure.
                if (response.code() == ResponseCode.OK.getValue()) {
                    Object body = response.body();
                    if (body != null) {
                        HistoryCoursesBodyInformationGetResponse information = (HistoryCoursesBodyInformationGetResponse) body;
                        // Copies the sixteen server averages, eight back lines and eight air
                        // settings, onto the device's default customize; the shoulder and waist
                        // positions are left as they were.
                        DefaultCustomizeData defaultCustomize = viewModel.device.getDefaultCustomize();
                        defaultCustomize.setBackLine1(information.getAverageBackLine1());
                        defaultCustomize.setBackLine2(information.getAverageBackLine2());
                        defaultCustomize.setBackLine3(information.getAverageBackLine3());
                        defaultCustomize.setBackLine4(information.getAverageBackLine4());
                        defaultCustomize.setBackLine5(information.getAverageBackLine5());
                        defaultCustomize.setBackLine6(information.getAverageBackLine6());
                        defaultCustomize.setBackLine7(information.getAverageBackLine7());
                        defaultCustomize.setBackLine8(information.getAverageBackLine8());
                        defaultCustomize.setAirShoulder(information.getAverageAirShoulder());
                        defaultCustomize.setAirArm(information.getAverageAirArm());
                        defaultCustomize.setAirWaist(information.getAverageAirWaist());
                        defaultCustomize.setAirWaistSide(information.getAverageAirWaistSide());
                        defaultCustomize.setAirButtocks(information.getAverageAirButtocks());
                        defaultCustomize.setAirCalves(information.getAverageAirCalves());
                        defaultCustomize.setAirThigh(information.getAverageAirThigh());
                        defaultCustomize.setAirAnkle(information.getAverageAirAnkle());
                        // keep the previous default as the non-current entry before storing the new one
                        DefaultCustomizeData data = DefaultCustomizeDao.loadCustomize(viewModel.context, preferences.getAccountId(),
                                viewModel.device.getModelId(), true);
                        // The load must come before both saves: it reads the entry still flagged
                        // current, which the second save overwrites. If no current entry is
                        // stored, the non-current slot is left untouched.
                        if (data != null) {
                            DefaultCustomizeDao.saveCustomize(viewModel.context, preferences.getAccountId(),
                                    viewModel.device.getModelId(), false, data);
                        }
                        DefaultCustomizeDao.saveCustomize(viewModel.context, preferences.getAccountId(),
                                viewModel.device.getModelId(), true, defaultCustomize);
                        // The success path ends here with a transferred-progress update; returning
                        // skips the error handling below.
                        EventBus.getDefault()
                                .post(new ProgressUpdateAction(viewModel.context.getString(R.string.progress_status_transferred),
                                        viewModel.context.getString(R.string.progress_guide_message_transferred), 7000L,
                                        viewModel.fragmentName));
                        return;
                    }
                }
                ErrorDialogEvent event;
                // The unauthorized code drops the saved token and sets the app-wide tokenExpired
                // flag before the auth error is shown; any other failure shows the server-internal
                // message.
                if (response.code() == ResponseCode.UNAUTHORIZED.getValue()) {
                    preferences.setToken(null);
                    ChairApplication.instance.tokenExpired = true;
                    event = new ErrorDialogEvent(viewModel.context.getString(R.string.error),
                            viewModel.context.getString(R.string.error_message_auth), 999, viewModel.fragmentName, 4);
                } else {
                    event = new ErrorDialogEvent(viewModel.context.getString(R.string.error),
                            viewModel.context.getString(R.string.error_message_server_internal), 0, viewModel.fragmentName);
                }
                EventBus.getDefault().post(event);
                return;
            }
            case 1: {
                DistributionViewModel viewModel = (DistributionViewModel) target;
                CourseDetail course = (CourseDetail) argument;
                ResponseBody body = (ResponseBody) value;
                // DismissDialogAction is posted before any file work, so it goes out whether or
                // not the write below succeeds.
                EventBus.getDefault().post(new DismissDialogAction(viewModel.fragmentName));
                String fileName = viewModel.buildCourseKey(course);
                try {
                    // Mode 0 is Context.MODE_PRIVATE, so an existing file under the same course
                    // key is replaced; body.bytes() loads the whole download into memory, and
                    // try-with-resources closes the stream even when the write throws.
                    try (FileOutputStream stream = viewModel.context.openFileOutput(fileName, 0)) {
                        stream.write(body.bytes());
                        stream.flush();
                    }
                    // The device's own distribution course keeps its update time on the device
                    // object; any other course records it in the file cache, keyed by its
                    // distribution URL.
                    if (viewModel.chairDevice.getDistributionCourseId() == course.getCourseId()) {
                        viewModel.chairDevice.setDistributionUpdatedAt(course.getDistributionUpdatedAt());
                    } else {
                        FileCacheDao.saveCreatedAt(viewModel.context, course.getDistributionCourseUrl(),
                                course.getDistributionUpdatedAt());
                    }
                    // Reached only after a successful write; a FileNotFoundException skips these
                    // two updates and shows the download-failed dialog instead. Other IOExceptions
                    // leave accept through its throws clause.
                    viewModel.transferButtonText.e(viewModel.context.getString(R.string.action_upload_to_chair));
                    viewModel.readyToTransfer.e(Boolean.TRUE);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    EventBus.getDefault()
                            .post(new ErrorDialogEvent(viewModel.context.getString(R.string.error),
                                    viewModel.context.getString(R.string.error_message_download_failed), 0,
                                    viewModel.fragmentName));
                }
                return;
            }
            default: {
                DistributionViewModel viewModel = (DistributionViewModel) target;
                UserPreferences preferences = (UserPreferences) argument;
                Response response = (Response) value;
                // Declared as FragmentTargetFilter because both ProgressUpdateAction and
                // ErrorDialogEvent are assigned to it.
                FragmentTargetFilter event;
                // Success here also needs OK plus a body, but the unauthorized check is an
                // else-if, so an OK response with a null body lands in the server-internal branch.
                if (response.code() == ResponseCode.OK.getValue() && response.body() != null) {
                    EventBus.getDefault().post(new HistoryUpdatedEvent());
                    // With auto-optimization on for this account and model, initialized becomes
                    // true and nothing further is posted; otherwise initialized becomes false and
                    // the transferred-progress update is shown.
                    if (AccountSettingStore.getAccountSetting(viewModel.context, preferences.getAccountId(),
                            viewModel.chairDevice.getModelId()).isAutoOptimization()) {
                        viewModel.initialized = true;
                        return;
                    }
                    viewModel.initialized = false;
                    event = new ProgressUpdateAction(viewModel.context.getString(R.string.progress_status_transferred),
                            viewModel.context.getString(R.string.progress_guide_message_transferred), 7000L,
                            viewModel.fragmentName);
                } else if (response.code() == ResponseCode.UNAUTHORIZED.getValue()) {
                    preferences.setToken(null);
                    ChairApplication.instance.tokenExpired = true;
                    event = new ErrorDialogEvent(viewModel.context.getString(R.string.error),
                            viewModel.context.getString(R.string.error_message_auth), 999, viewModel.fragmentName, 4);
                } else {
                    event = new ErrorDialogEvent(viewModel.context.getString(R.string.error),
                            viewModel.context.getString(R.string.error_message_server_internal), 0, viewModel.fragmentName);
                }
                EventBus.getDefault().post(event);
                return;
            }
        }
    }

    @Override
    public final void run() {
        FormViewModel form = (FormViewModel) target;
        View view = (View) argument;
        // When login is required, a new login request is sent with the stored mail address and
        // form.textField2.j; otherwise the form's disposables are cleared and nothing is sent.
        if (form.loginRequired) {
            UserPreferences preferences = new UserPreferences(form.context);
            String loginId = preferences.getMailAddress();
            IChairApi api = ChairService.getInterface();
            CompositeDisposable disposables = form.disposables;
            // Network work runs on the io scheduler, and the handlers below run on the main
            // thread.
            Observable request = api.login(new LoginPostRequest(loginId, form.textField2.j)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            ResponseHandler onSuccess = new ResponseHandler(form, preferences, view, 4);
            CallbackDispatcher onError = new CallbackDispatcher(form, 26);
            DismissRunnable onComplete = new DismissRunnable(form.disposables, 23);
            // A LambdaObserver is itself a Disposable: onNext goes to ResponseHandler, onError to
            // CallbackDispatcher, onComplete to DismissRunnable over the same disposables, and
            // onSubscribe to an empty consumer.
            LambdaObserver observer = new LambdaObserver<>(onSuccess, onError, onComplete, Functions.emptyConsumer());
            request.subscribe(observer);
            // The observer is added to form.disposables, so clearing that composite cancels the
            // login request in flight.
            disposables.add(observer);
        } else {
            form.disposables.clear();
        }
    }
}
