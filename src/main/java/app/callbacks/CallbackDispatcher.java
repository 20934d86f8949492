/*
 * Routes one callback to the object in target, using the integer kind fixed at construction to
 * pick the branch. handleError, which accept also reaches, handles kind 4 and kinds 8 to 26, and a
 * default branch takes every other kind. Most of these branches reset a busy flag on a view model,
 * sort the Throwable into a connection failure or any other failure, and post a localized error
 * event on the default EventBus. handleSuccess forwards a payload to a Loader.Callback or a
 * Listener. updateRefreshRate stores refresh timing on a FrameReleaseHelper, and run starts or
 * cancels a body-history request for a CourseViewModel. Kind and target must agree, because each
 * branch casts target to one fixed type and a mismatched pair throws ClassCastException when the
 * callback fires.
 */
package app.callbacks;

import android.util.Log;
import android.view.Display;

import androidx.databinding.ObservableField;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;

import d3.Task;
import d3.Tasks;
import e3.FrameReleaseHelper;
import io.reactivex.functions.Action;
import app.util.callback.IoConsumer;
import app.course.ConnectionErrorConsumer;
import app.course.CourseViewModel;
import app.course.DisposeAction;
import app.course.FlowStep;
import app.viewmodel.course.CourseEditViewModel;
import app.viewmodel.course.LoginFormViewModel;
import app.course2.ChairConnectViewModel;
import app.course2.DistributionCoursesViewModel;
import app.course2.FavoriteCoursesViewModel;
import app.course2.FavoriteToggleViewModel;
import app.course2.HistoryCoursesViewModel;
import app.course2.HistoryDeleteViewModel;
import app.course2.PlaybackViewModel;
import app.course2.RankingCourseViewModel;
import app.course2.RecommendedCourseViewModel;
import app.course2.SceneCourseViewModel;
import app.course2.SimpleViewModel;
import app.callback.Listener;
import viewmodel.firmware.FirmwareListViewModel;
import viewmodel.firmware.FirmwareUpdateViewModel;
import app.viewmodel.AccountSettingsViewModel;
import s1.EventSource;
import app.settings.CustomizeViewModel;
import app.settings.FormViewModel;
import app.settings.InputAuthCodeViewModel;
import app.settings.InputViewModel;
import io.reactivex.schedulers.Schedulers;
import dialog.ErrorDialogEvent;
import w8.ErrorNotice;
import app.chair.callback.DismissDialogAction;
import app.chair.callback.SyncCompleteAction;
import app.chair.model.UserPreferences;
import app.cache.AccountSettingStore;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import org.greenrobot.eventbus.EventBus;
import t1.Failable;

import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.AccountSetting;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.IChairApi;

/**
 * One class serves several callback interfaces, so each instance is useful only through the method
 * that fits its kind and target; the other interface methods still compile for it but cast target
 * to a type it may not have.
 */
public final class CallbackDispatcher implements Tasks.Callback, ResultSource.ResultHandler, Task, EventSource.Listener, FrameReleaseHelper.Owner.Callback, Action, IoConsumer {
   /**
    * The receiver or payload of the callback. Its runtime type must match the branch that kind
    * selects; for example, kind 11 requires a DistributionCoursesViewModel.
    */
   public final Object target;
   /**
    * Selects the branch in handleError and handleSuccess. run and updateRefreshRate ignore it and
    * always cast target to a single type.
    */
   public final int kind;

   /**
    * Both fields are final, so the branch an instance takes never changes after construction.
    */
   public CallbackDispatcher(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * The Rx error consumer (onError of the requests these kinds are built for) is handleError.
    */
   @Override
   public final void accept(Object value) {
      // The value is passed on unchanged. For kind 4 it must be a Failable.Callback; for every
      // other kind it must be a Throwable, because each of those branches casts it.
      handleError(value);
   }

   @Override
   public final void handleError(Object value) {
      // Kinds without a case label, including 0 to 3 and 5 to 7, fall to the default branch, which
      // treats target as an InputAuthCodeViewModel.
      switch(this.kind) {
      case 4: {
         // The roles are reversed here: target holds the Exception and the argument is the
         // callback that receives it through onError.
         Exception exception = (Exception)this.target;
         ((Failable.Callback)value).onError(exception);
         return;
      }
      case 8: {
         LoginFormViewModel viewModel = (LoginFormViewModel)this.target;
         Throwable error = (Throwable)value;
         // A null target fails here with NullPointerException, before any event is posted.
         Objects.requireNonNull(viewModel);
         // The dismiss request for this fragment is posted before the error event is built and
         // posted.
         EventBus.getDefault().post(new DismissDialogAction(viewModel.fragmentName));
         EventBus eventBus;
         ErrorDialogEvent event;
         // Only ConnectException and UnknownHostException get the connection message; every other
         // Throwable gets the server message. A null error also takes the server branch, because
         // instanceof is false for null.
         if(!(error instanceof ConnectException) && !(error instanceof UnknownHostException)) {
            eventBus = EventBus.getDefault();
            // Arguments are title, message, a number and the fragment name; the number is 0 in
            // every dialog branch except kind 21, which passes 1101.
            event = new ErrorDialogEvent(viewModel.context.getString(R.string.error), viewModel.context.getString(R.string.error_message_server_internal), 0, viewModel.fragmentName);
         } else {
            eventBus = EventBus.getDefault();
            event = new ErrorDialogEvent(viewModel.context.getString(R.string.error), viewModel.context.getString(R.string.error_message_network_connection), 0, viewModel.fragmentName);
         }
         eventBus.post(event);
         return;
      }
      case 9: {
         // Same sequence as kind 8: dismiss request first, then an error dialog keyed to this view
         // model's fragment.
         CourseEditViewModel viewModel = (CourseEditViewModel)this.target;
         Throwable error = (Throwable)value;
         Objects.requireNonNull(viewModel);
         EventBus.getDefault().post(new DismissDialogAction(viewModel.fragmentName));
         EventBus eventBus;
         ErrorDialogEvent event;
         if(!(error instanceof ConnectException) && !(error instanceof UnknownHostException)) {
            eventBus = EventBus.getDefault();
            event = new ErrorDialogEvent(viewModel.context.getString(R.string.error), viewModel.context.getString(R.string.error_message_server_internal), 0, viewModel.fragmentName);
         } else {
            eventBus = EventBus.getDefault();
            event = new ErrorDialogEvent(viewModel.context.getString(R.string.error), viewModel.context.getString(R.string.error_message_network_connection), 0, viewModel.fragmentName);
         }
         eventBus.post(event);
         return;
      }
      case 10: {
         // Unlike kinds 8 and 9, this branch posts no dismiss request and resets no state; it only
         // reports the error.
         PlaybackViewModel viewModel = (PlaybackViewModel)this.target;
         Throwable error = (Throwable)value;
         int initialIndex = PlaybackViewModel.INITIAL_INDEX;
         Objects.requireNonNull(viewModel);
         EventBus eventBus;
         ErrorDialogEvent event;
         if(!(error instanceof ConnectException) && !(error instanceof UnknownHostException)) {
            eventBus = EventBus.getDefault();
            event = new ErrorDialogEvent(viewModel.context.getString(R.string.error), viewModel.context.getString(R.string.error_message_server_internal), 0, viewModel.fragmentName);
         } else {
            eventBus = EventBus.getDefault();
            event = new ErrorDialogEvent(viewModel.context.getString(R.string.error), viewModel.context.getString(R.string.error_message_network_connection), 0, viewModel.fragmentName);
         }
         eventBus.post(event);
         return;
      }
      case 11: {
         DistributionCoursesViewModel viewModel = (DistributionCoursesViewModel)this.target;
         Throwable error = (Throwable)value;
         // The observable loading flag is reset before the error event is posted, which notifies
         // any bound views. No requireNonNull is used, but a null target still fails at this field
         // access.
         viewModel.isLoading.set(Boolean.FALSE);
         EventBus eventBus;
         ErrorDialogEvent event;
         if(!(error instanceof ConnectException) && !(error instanceof UnknownHostException)) {
            eventBus = EventBus.getDefault();
            event = new ErrorDialogEvent(viewModel.context.getString(R.string.error), viewModel.context.getString(R.string.error_message_server_internal), 0, viewModel.fragmentName);
         } else {
            eventBus = EventBus.getDefault();
            event = new ErrorDialogEvent(viewModel.context.getString(R.string.error), viewModel.context.getString(R.string.error_message_network_connection), 0, viewModel.fragmentName);
         }
         eventBus.post(event);
         return;
      }
      case 12: {
         FavoriteToggleViewModel viewModel = (FavoriteToggleViewModel)this.target;
         Throwable error = (Throwable)value;
         // isPending is a plain field, so clearing it notifies nothing; it only changes what later
         // code reads.
         viewModel.isPending = false;
         EventBus eventBus;
         ErrorDialogEvent event;
         if(!(error instanceof ConnectException) && !(error instanceof UnknownHostException)) {
            eventBus = EventBus.getDefault();
            event = new ErrorDialogEvent(viewModel.context.getString(R.string.error), viewModel.context.getString(R.string.error_message_server_internal), 0, viewModel.fragmentName);
         } else {
            eventBus = EventBus.getDefault();
            event = new ErrorDialogEvent(viewModel.context.getString(R.string.error), viewModel.context.getString(R.string.error_message_network_connection), 0, viewModel.fragmentName);
         }
         eventBus.post(event);
         // SyncCompleteAction is posted only when a sync was running. isSyncing is cleared first,
         // so a second error on the same view model does not post it again.
         if(viewModel.isSyncing) {
            viewModel.isSyncing = false;
            EventBus.getDefault().post(new SyncCompleteAction());
         }
         return;
      }
      case 13: {
         FavoriteCoursesViewModel viewModel = (FavoriteCoursesViewModel)this.target;
         Throwable error = (Throwable)value;
         viewModel.isLoading.set(Boolean.FALSE);
         EventBus eventBus;
         ErrorDialogEvent event;
         if(!(error instanceof ConnectException) && !(error instanceof UnknownHostException)) {
            eventBus = EventBus.getDefault();
            event = new ErrorDialogEvent(viewModel.context.getString(R.string.error), viewModel.context.getString(R.string.error_message_server_internal), 0, viewModel.fragmentName);
         } else {
            eventBus = EventBus.getDefault();
            event = new ErrorDialogEvent(viewModel.context.getString(R.string.error), viewModel.context.getString(R.string.error_message_network_connection), 0, viewModel.fragmentName);
         }
         eventBus.post(event);
         return;
      }
      case 14: {
         HistoryDeleteViewModel viewModel = (HistoryDeleteViewModel)this.target;
         Throwable error = (Throwable)value;
         // Clears the in-flight marker for the delete request before the error is reported.
         viewModel.deleteInFlight = false;
         EventBus eventBus;
         ErrorDialogEvent event;
         if(!(error instanceof ConnectException) && !(error instanceof UnknownHostException)) {
            eventBus = EventBus.getDefault();
            event = new ErrorDialogEvent(viewModel.context.getString(R.string.error), viewModel.context.getString(R.string.error_message_server_internal), 0, viewModel.fragmentName);
         } else {
            eventBus = EventBus.getDefault();
            event = new ErrorDialogEvent(viewModel.context.getString(R.string.error), viewModel.context.getString(R.string.error_message_network_connection), 0, viewModel.fragmentName);
         }
         eventBus.post(event);
         return;
      }
      case 15: {
         HistoryCoursesViewModel viewModel = (HistoryCoursesViewModel)this.target;
         Throwable error = (Throwable)value;
         // Same loading reset and error dialog as kinds 11 and 13.
         viewModel.isLoading.set(Boolean.FALSE);
         EventBus eventBus;
         ErrorDialogEvent event;
         if(!(error instanceof ConnectException) && !(error instanceof UnknownHostException)) {
            eventBus = EventBus.getDefault();
            event = new ErrorDialogEvent(viewModel.context.getString(R.string.error), viewModel.context.getString(R.string.error_message_server_internal), 0, viewModel.fragmentName);
         } else {
            eventBus = EventBus.getDefault();
            event = new ErrorDialogEvent(viewModel.context.getString(R.string.error), viewModel.context.getString(R.string.error_message_network_connection), 0, viewModel.fragmentName);
         }
         eventBus.post(event);
         return;
      }
      case 16: {
         ChairConnectViewModel viewModel = (ChairConnectViewModel)this.target;
         Throwable error = (Throwable)value;
         // On failure, the healthcare check is turned back off before the error dialog is posted.
         viewModel.isHealthcareChecked.set(Boolean.FALSE);
         EventBus eventBus;
         ErrorDialogEvent event;
         if(!(error instanceof ConnectException) && !(error instanceof UnknownHostException)) {
            eventBus = EventBus.getDefault();
            event = new ErrorDialogEvent(viewModel.context.getString(R.string.error), viewModel.context.getString(R.string.error_message_server_internal), 0, viewModel.fragmentName);
         } else {
            eventBus = EventBus.getDefault();
            event = new ErrorDialogEvent(viewModel.context.getString(R.string.error), viewModel.context.getString(R.string.error_message_network_connection), 0, viewModel.fragmentName);
         }
         eventBus.post(event);
         return;
      }
      case 17: {
         SimpleViewModel viewModel = (SimpleViewModel)this.target;
         Throwable error = (Throwable)value;
         Objects.requireNonNull(viewModel);
         EventBus eventBus;
         ErrorNotice notice;
         // This kind posts an ErrorNotice instead of an ErrorDialogEvent; the notice carries no
         // numeric argument.
         if(!(error instanceof ConnectException) && !(error instanceof UnknownHostException)) {
            eventBus = EventBus.getDefault();
            notice = new ErrorNotice(viewModel.context.getString(R.string.error), viewModel.context.getString(R.string.error_message_server_internal), viewModel.fragmentName);
         } else {
            eventBus = EventBus.getDefault();
            notice = new ErrorNotice(viewModel.context.getString(R.string.error), viewModel.context.getString(R.string.error_message_network_connection), viewModel.fragmentName);
         }
         eventBus.post(notice);
         return;
      }
      case 18: {
         RankingCourseViewModel viewModel = (RankingCourseViewModel)this.target;
         Throwable error = (Throwable)value;
         // Kinds 18, 19 and 20 use a field named loading rather than isLoading, but the handling
         // is the same.
         viewModel.loading.set(Boolean.FALSE);
         EventBus eventBus;
         ErrorDialogEvent event;
         if(!(error instanceof ConnectException) && !(error instanceof UnknownHostException)) {
            eventBus = EventBus.getDefault();
            event = new ErrorDialogEvent(viewModel.context.getString(R.string.error), viewModel.context.getString(R.string.error_message_server_internal), 0, viewModel.fragmentName);
         } else {
            eventBus = EventBus.getDefault();
            event = new ErrorDialogEvent(viewModel.context.getString(R.string.error), viewModel.context.getString(R.string.error_message_network_connection), 0, viewModel.fragmentName);
         }
         eventBus.post(event);
         return;
      }
      case 19: {
         SceneCourseViewModel viewModel = (SceneCourseViewModel)this.target;
         Throwable error = (Throwable)value;
         viewModel.loading.set(Boolean.FALSE);
         EventBus eventBus;
         ErrorDialogEvent event;
         if(!(error instanceof ConnectException) && !(error instanceof UnknownHostException)) {
            eventBus = EventBus.getDefault();
            event = new ErrorDialogEvent(viewModel.context.getString(R.string.error), viewModel.context.getString(R.string.error_message_server_internal), 0, viewModel.fragmentName);
         } else {
            eventBus = EventBus.getDefault();
            event = new ErrorDialogEvent(viewModel.context.getString(R.string.error), viewModel.context.getString(R.string.error_message_network_connection), 0, viewModel.fragmentName);
         }
         eventBus.post(event);
         return;
      }
      case 20: {
         RecommendedCourseViewModel viewModel = (RecommendedCourseViewModel)this.target;
         Throwable error = (Throwable)value;
         viewModel.loading.set(Boolean.FALSE);
         EventBus eventBus;
         ErrorDialogEvent event;
         if(!(error instanceof ConnectException) && !(error instanceof UnknownHostException)) {
            eventBus = EventBus.getDefault();
            event = new ErrorDialogEvent(viewModel.context.getString(R.string.error), viewModel.context.getString(R.string.error_message_server_internal), 0, viewModel.fragmentName);
         } else {
            eventBus = EventBus.getDefault();
            event = new ErrorDialogEvent(viewModel.context.getString(R.string.error), viewModel.context.getString(R.string.error_message_network_connection), 0, viewModel.fragmentName);
         }
         eventBus.post(event);
         return;
      }
      case 21: {
         FirmwareUpdateViewModel viewModel = (FirmwareUpdateViewModel)this.target;
         Throwable error = (Throwable)value;
         int initialIndex = FirmwareUpdateViewModel.INITIAL_INDEX;
         Objects.requireNonNull(viewModel);
         EventBus eventBus;
         ErrorDialogEvent event;
         // For non-connection errors this kind shows the download-failed message instead of the
         // server message, and both of its events carry 1101 where the other dialog branches pass
         // 0.
         if(!(error instanceof ConnectException) && !(error instanceof UnknownHostException)) {
            eventBus = EventBus.getDefault();
            event = new ErrorDialogEvent(viewModel.context.getString(R.string.error), viewModel.context.getString(R.string.error_message_download_failed), 1101, viewModel.fragmentName);
         } else {
            eventBus = EventBus.getDefault();
            event = new ErrorDialogEvent(viewModel.context.getString(R.string.error), viewModel.context.getString(R.string.error_message_network_connection), 1101, viewModel.fragmentName);
         }
         eventBus.post(event);
         return;
      }
      case 22: {
         FirmwareListViewModel viewModel = (FirmwareListViewModel)this.target;
         Throwable error = (Throwable)value;
         // Every displayed field is reset so none keeps a value from an earlier successful load:
         // both flags become FALSE, version becomes "--.--", and the date and description become
         // empty.
         ObservableField<Boolean> loading = viewModel.loading;
         Boolean off = Boolean.FALSE;
         loading.set(off);
         viewModel.available.set(off);
         viewModel.version.set("--.--");
         viewModel.releaseDate.set("");
         viewModel.description.set("");
         EventBus eventBus;
         ErrorDialogEvent event;
         if(!(error instanceof ConnectException) && !(error instanceof UnknownHostException)) {
            eventBus = EventBus.getDefault();
            event = new ErrorDialogEvent(viewModel.context.getString(R.string.error), viewModel.context.getString(R.string.error_message_server_internal), 0, viewModel.fragmentName);
         } else {
            eventBus = EventBus.getDefault();
            event = new ErrorDialogEvent(viewModel.context.getString(R.string.error), viewModel.context.getString(R.string.error_message_network_connection), 0, viewModel.fragmentName);
         }
         eventBus.post(event);
         return;
      }
      case 23: {
         AccountSettingsViewModel viewModel = (AccountSettingsViewModel)this.target;
         Throwable error = (Throwable)value;
         Objects.requireNonNull(viewModel);
         // Same dismiss-then-dialog sequence as kinds 8, 25, 26 and the default branch.
         EventBus.getDefault().post(new DismissDialogAction(viewModel.fragmentName));
         EventBus eventBus;
         ErrorDialogEvent event;
         if(!(error instanceof ConnectException) && !(error instanceof UnknownHostException)) {
            eventBus = EventBus.getDefault();
            event = new ErrorDialogEvent(viewModel.context.getString(R.string.error), viewModel.context.getString(R.string.error_message_server_internal), 0, viewModel.fragmentName);
         } else {
            eventBus = EventBus.getDefault();
            event = new ErrorDialogEvent(viewModel.context.getString(R.string.error), viewModel.context.getString(R.string.error_message_network_connection), 0, viewModel.fragmentName);
         }
         eventBus.post(event);
         return;
      }
      case 24: {
         CustomizeViewModel viewModel = (CustomizeViewModel)this.target;
         Throwable error = (Throwable)value;
         // Clears the in-progress flag, which notifies any bound views, before the error dialog is
         // posted.
         viewModel.inProgress.set(Boolean.FALSE);
         EventBus eventBus;
         ErrorDialogEvent event;
         if(!(error instanceof ConnectException) && !(error instanceof UnknownHostException)) {
            eventBus = EventBus.getDefault();
            event = new ErrorDialogEvent(viewModel.context.getString(R.string.error), viewModel.context.getString(R.string.error_message_server_internal), 0, viewModel.fragmentName);
         } else {
            eventBus = EventBus.getDefault();
            event = new ErrorDialogEvent(viewModel.context.getString(R.string.error), viewModel.context.getString(R.string.error_message_network_connection), 0, viewModel.fragmentName);
         }
         eventBus.post(event);
         return;
      }
      case 25: {
         InputViewModel viewModel = (InputViewModel)this.target;
         Throwable error = (Throwable)value;
         Objects.requireNonNull(viewModel);
         // Dismiss first, then the error dialog, as in kind 8.
         EventBus.getDefault().post(new DismissDialogAction(viewModel.fragmentName));
         EventBus eventBus;
         ErrorDialogEvent event;
         if(!(error instanceof ConnectException) && !(error instanceof UnknownHostException)) {
            eventBus = EventBus.getDefault();
            event = new ErrorDialogEvent(viewModel.context.getString(R.string.error), viewModel.context.getString(R.string.error_message_server_internal), 0, viewModel.fragmentName);
         } else {
            eventBus = EventBus.getDefault();
            event = new ErrorDialogEvent(viewModel.context.getString(R.string.error), viewModel.context.getString(R.string.error_message_network_connection), 0, viewModel.fragmentName);
         }
         eventBus.post(event);
         return;
      }
      case 26: {
         FormViewModel viewModel = (FormViewModel)this.target;
         Throwable error = (Throwable)value;
         Objects.requireNonNull(viewModel);
         // Same sequence as kind 25, for a FormViewModel target.
         EventBus.getDefault().post(new DismissDialogAction(viewModel.fragmentName));
         EventBus eventBus;
         ErrorDialogEvent event;
         if(!(error instanceof ConnectException) && !(error instanceof UnknownHostException)) {
            eventBus = EventBus.getDefault();
            event = new ErrorDialogEvent(viewModel.context.getString(R.string.error), viewModel.context.getString(R.string.error_message_server_internal), 0, viewModel.fragmentName);
         } else {
            eventBus = EventBus.getDefault();
            event = new ErrorDialogEvent(viewModel.context.getString(R.string.error), viewModel.context.getString(R.string.error_message_network_connection), 0, viewModel.fragmentName);
         }
         eventBus.post(event);
         return;
      }
      default: {
         // Reached by every kind not listed above, so a dispatcher built with any other kind must
         // hold an InputAuthCodeViewModel.
         InputAuthCodeViewModel viewModel = (InputAuthCodeViewModel)this.target;
         Throwable error = (Throwable)value;
         Objects.requireNonNull(viewModel);
         EventBus.getDefault().post(new DismissDialogAction(viewModel.fragmentName));
         EventBus eventBus;
         ErrorDialogEvent event;
         if(!(error instanceof ConnectException) && !(error instanceof UnknownHostException)) {
            eventBus = EventBus.getDefault();
            event = new ErrorDialogEvent(viewModel.context.getString(R.string.error), viewModel.context.getString(R.string.error_message_server_internal), 0, viewModel.fragmentName);
         } else {
            eventBus = EventBus.getDefault();
            event = new ErrorDialogEvent(viewModel.context.getString(R.string.error), viewModel.context.getString(R.string.error_message_network_connection), 0, viewModel.fragmentName);
         }
         eventBus.post(event);
         return;
      }
      }
   }

   @Override
   public final void handleSuccess(Object listener) {
      // Here the argument is the listener and target is the payload, the reverse of most
      // handleError branches.
      switch(this.kind) {
      case 0: {
         // Only the value inside the LoadTask is handed on, not the task itself.
         LoadTask task = (LoadTask)this.target;
         ((Loader.Callback)listener).onTaskReady(task.value);
         return;
      }
      case 1: {
         // The LoadResult is passed through whole.
         LoadResult result = (LoadResult)this.target;
         ((Loader.Callback)listener).onResult(result);
         return;
      }
      // Every other kind ignores target and signals the Listener with no argument.
      default:
         ((Listener)listener).onEvent();
         return;
      }
   }

   /**
    * Stores the refresh period and a threshold on the helper in target; the threshold is always
    * written after the period.
    */
   public final void updateRefreshRate(Display display) {
      FrameReleaseHelper helper = (FrameReleaseHelper)this.target;
      Objects.requireNonNull(helper);
      long threshold;
      // At 60 Hz the period is (long)(1e9 / 60) = 16666666 ns and the threshold is 16666666 * 80 /
      // 100 = 13333332 ns. Multiplying before the integer division keeps the whole-percent result
      // exact.
      if(display != null) {
         // The threshold is 80% of the refresh period in nanoseconds.
         threshold = (helper.refreshPeriod = (long)(1.0E9D / display.getRefreshRate())) * 80L / 100L;
      } else {
         Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate");
         // Without a display, both the threshold and the period are set to -9223372036854775807L
         // and a warning is logged.
         threshold = -9223372036854775807L;
         helper.refreshPeriod = -9223372036854775807L;
      }

      helper.threshold = threshold;
   }

   @Override
   public final void run() {
      // kind is not checked; target must always be a CourseViewModel.
      CourseViewModel viewModel = (CourseViewModel)this.target;
      // When started is set, a new history request is made; otherwise every pending subscription
      // in the view model is disposed.
      if(viewModel.started) {
         // The pattern comes from ChairService and the US locale (ASCII digits, Gregorian
         // calendar), so the request date uses the same format the API expects.
         DateFormat format = new SimpleDateFormat(ChairService.getDateFormat(), Locale.US);
         UserPreferences userPreferences = new UserPreferences(viewModel.context);
         // The last body-measurement time from this account's setting for the device model is
         // formatted and sent as the request date.
         AccountSetting accountSetting = AccountSettingStore.getAccountSetting(viewModel.context, userPreferences.getAccountId(), viewModel.device.getModelId());
         IChairApi api = ChairService.getInterface();
         CompositeDisposable disposables = viewModel.disposables;
         // The request runs on the RxJava io scheduler, and its results are delivered on the
         // Android main thread.
         Observable single = api.getHistoryBodyInformation(viewModel.device.getModelId(), format.format(accountSetting.getLastBodyMeasAt()))
               .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
         // FlowStep with kind 0 takes the success value and ConnectionErrorConsumer with kind 1
         // takes errors; each receives the view model so it can update it.
         FlowStep onSuccess = new FlowStep(viewModel, userPreferences, 0);
         ConnectionErrorConsumer onError = new ConnectionErrorConsumer(viewModel, 1);
         CompositeDisposable owner = viewModel.disposables;
         Objects.requireNonNull(owner);
         // The subscription is added to the view model's CompositeDisposable, so a later run with
         // started false cancels it through clear.
         disposables.add(single.subscribe(onSuccess, onError, new DisposeAction(owner, 1)));
      } else {
         // clear disposes every held subscription but leaves the container usable, so a later run
         // can add a new request.
         viewModel.disposables.clear();
      }
   }
}
