/*
 * Turns callbacks from RxJava, AndroidX activity results, the navigation drawer and a few other
 * interfaces into work on one stored target object. The `kind` number picks the branch in accept
 * and onActivityResult, while the other methods ignore it and always cast target to one fixed
 * type. accept maps a Throwable to an error dialog request, sometimes after a dismiss request. run
 * starts a body-history download whose response goes to ResponseCallback. onNavigationItemSelected
 * posts one navigation or confirmation event per drawer entry. Results and errors mostly leave
 * through the default EventBus rather than through return values.
 */
package app.callbacks;

import android.view.MenuItem;
import org.greenrobot.eventbus.EventBus;

import androidx.activity.result.ActivityResultCallback;

import com.google.android.material.navigation.NavigationView;

import java.util.regex.Pattern;

import app.cache.AccountSettingStore;
import app.chair.callback.AccountNavigationAction;
import app.chair.callback.ChairInformationAction;
import app.chair.callback.DismissDialogAction;
import app.chair.callback.HelpNavigationAction;
import app.chair.callback.HostScreenAction;
import app.chair.callback.InformationNavigationAction;
import app.chair.model.UserPreferences;
import app.course.DistributionViewModel;
import app.course.ReleaseAction;
import app.course.ServerFailureHandler;
import app.course2.CourseApiViewModel;
import app.course2.DistributionCoursesViewModel;
import app.course2.FavoriteCoursesViewModel;
import app.course2.FavoriteToggleViewModel;
import app.course2.HistoryCoursesViewModel;
import app.course2.HistoryDeleteViewModel;
import app.course2.MusicViewModel;
import app.course2.PlaybackViewModel;
import app.course2.RankingCourseViewModel;
import app.course2.RecommendedCourseViewModel;
import app.course2.SceneCourseViewModel;
import app.dialog.BaseBindingActivity;
import app.message.ConfirmDialogEvent;
import dialog.ErrorDialogEvent;
import app.settings.CountryCodeViewModel;
import app.settings.FormViewModel;
import app.settings.ManualViewModel;
import app.viewmodel.RegisterAccountNameViewModel;
import app.viewmodel.course.ForgotPasswordViewModel;

import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.AccountSetting;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.view.connection.PairingFragment;
import jp.co.melnetro.chairapp.view.main.MainActivity;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;

/**
 * Every method casts target to the type its branch expects without checking first. The kind given
 * at construction must therefore match the target's class, or the callback fails with
 * ClassCastException when it fires rather than when it is built.
 */
public final class DispatchCallback2 implements d3.n_2.a_2, f2.r_2.f_2, o2.u_2.a_2, ActivityResultCallback, NavigationView.OnNavigationItemSelectedListener, Action, Consumer {
    /**
     * Branch selector: accept handles 6 to 20 explicitly and sends every other value to its
     * FormViewModel branch. onActivityResult treats 3 specially and sends every other value to its
     * BaseBindingActivity branch.
     */
    public final int kind;
    /**
     * Object the callback acts on; each method casts it to the type its branch or method expects.
     */
    public final Object target;

    /**
     * Error consumer. Each branch posts an ErrorDialogEvent titled R.string.error, picking the
     * message by exception type. For example, kind 10 with a SocketTimeoutException posts
     * DismissDialogAction and then the server-internal message, because only the two checked types
     * count as network failures.
     */
    @Override
    public void accept(Object err) {
        switch (kind) {
            case 6: {
                ForgotPasswordViewModel self = (ForgotPasswordViewModel) target;
                Throwable e = (Throwable) err;
                // Throws NullPointerException for a null target before anything is posted; the
                // cast above lets null through.
                java.util.Objects.requireNonNull(self);
                // The dismiss request is posted ahead of the error event, so subscribers receive
                // the close request before the error request.
                EventBus.getDefault().post(new DismissDialogAction(self.fragmentName));
                // Only ConnectException and UnknownHostException select the network message;
                // timeouts and every other Throwable select the fallback message.
                if (e instanceof java.net.ConnectException || e instanceof java.net.UnknownHostException) {
                    EventBus.getDefault().post(new ErrorDialogEvent(self.context.getString(R.string.error), self.context.getString(R.string.error_message_network_connection), 0, self.fragmentName));
                } else {
                    EventBus.getDefault().post(new ErrorDialogEvent(self.context.getString(R.string.error), self.context.getString(R.string.error_message_server_internal), 0, self.fragmentName));
                }
                break;
            }
            case 7: {
                // Unlike the other branches, kind 7 tags its events with self.action instead of
                // self.fragmentName.
                CourseApiViewModel self = (CourseApiViewModel) target;
                Throwable e = (Throwable) err;
                java.util.Objects.requireNonNull(self);
                if (e instanceof java.net.ConnectException || e instanceof java.net.UnknownHostException) {
                    EventBus.getDefault().post(new ErrorDialogEvent(self.context.getString(R.string.error), self.context.getString(R.string.error_message_network_connection), 0, self.action));
                } else {
                    EventBus.getDefault().post(new ErrorDialogEvent(self.context.getString(R.string.error), self.context.getString(R.string.error_message_server_internal), 0, self.action));
                }
                break;
            }
            case 8: {
                // Kind 8 posts no dismiss request, and its non-network fallback is the
                // download-failed message rather than the server-internal one.
                PlaybackViewModel self = (PlaybackViewModel) target;
                Throwable e = (Throwable) err;
                java.util.Objects.requireNonNull(self);
                if (e instanceof java.net.ConnectException || e instanceof java.net.UnknownHostException) {
                    EventBus.getDefault().post(new ErrorDialogEvent(self.context.getString(R.string.error), self.context.getString(R.string.error_message_network_connection), 0, self.fragmentName));
                } else {
                    EventBus.getDefault().post(new ErrorDialogEvent(self.context.getString(R.string.error), self.context.getString(R.string.error_message_download_failed), 0, self.fragmentName));
                }
                break;
            }
            case 9: {
                DistributionCoursesViewModel self = (DistributionCoursesViewModel) target;
                Throwable e = (Throwable) err;
                java.util.Objects.requireNonNull(self);
                if (e instanceof java.net.ConnectException || e instanceof java.net.UnknownHostException) {
                    EventBus.getDefault().post(new ErrorDialogEvent(self.context.getString(R.string.error), self.context.getString(R.string.error_message_network_connection), 0, self.fragmentName));
                } else {
                    EventBus.getDefault().post(new ErrorDialogEvent(self.context.getString(R.string.error), self.context.getString(R.string.error_message_server_internal), 0, self.fragmentName));
                }
                break;
            }
            case 10: {
                FavoriteToggleViewModel self = (FavoriteToggleViewModel) target;
                Throwable e = (Throwable) err;
                java.util.Objects.requireNonNull(self);
                // Kinds 6, 10, 12, 18 and 20 and the default branch dismiss a dialog first; kinds
                // 7, 8, 9, 11, 13, 14, 15, 16, 17 and 19 go straight to the error event.
                EventBus.getDefault().post(new DismissDialogAction(self.fragmentName));
                if (e instanceof java.net.ConnectException || e instanceof java.net.UnknownHostException) {
                    EventBus.getDefault().post(new ErrorDialogEvent(self.context.getString(R.string.error), self.context.getString(R.string.error_message_network_connection), 0, self.fragmentName));
                } else {
                    EventBus.getDefault().post(new ErrorDialogEvent(self.context.getString(R.string.error), self.context.getString(R.string.error_message_server_internal), 0, self.fragmentName));
                }
                break;
            }
            case 11: {
                FavoriteCoursesViewModel self = (FavoriteCoursesViewModel) target;
                Throwable e = (Throwable) err;
                java.util.Objects.requireNonNull(self);
                if (e instanceof java.net.ConnectException || e instanceof java.net.UnknownHostException) {
                    EventBus.getDefault().post(new ErrorDialogEvent(self.context.getString(R.string.error), self.context.getString(R.string.error_message_network_connection), 0, self.fragmentName));
                } else {
                    EventBus.getDefault().post(new ErrorDialogEvent(self.context.getString(R.string.error), self.context.getString(R.string.error_message_server_internal), 0, self.fragmentName));
                }
                break;
            }
            case 12: {
                HistoryDeleteViewModel self = (HistoryDeleteViewModel) target;
                Throwable e = (Throwable) err;
                java.util.Objects.requireNonNull(self);
                EventBus.getDefault().post(new DismissDialogAction(self.fragmentName));
                if (e instanceof java.net.ConnectException || e instanceof java.net.UnknownHostException) {
                    EventBus.getDefault().post(new ErrorDialogEvent(self.context.getString(R.string.error), self.context.getString(R.string.error_message_network_connection), 0, self.fragmentName));
                } else {
                    EventBus.getDefault().post(new ErrorDialogEvent(self.context.getString(R.string.error), self.context.getString(R.string.error_message_server_internal), 0, self.fragmentName));
                }
                break;
            }
            case 13: {
                HistoryCoursesViewModel self = (HistoryCoursesViewModel) target;
                Throwable e = (Throwable) err;
                java.util.Objects.requireNonNull(self);
                if (e instanceof java.net.ConnectException || e instanceof java.net.UnknownHostException) {
                    EventBus.getDefault().post(new ErrorDialogEvent(self.context.getString(R.string.error), self.context.getString(R.string.error_message_network_connection), 0, self.fragmentName));
                } else {
                    EventBus.getDefault().post(new ErrorDialogEvent(self.context.getString(R.string.error), self.context.getString(R.string.error_message_server_internal), 0, self.fragmentName));
                }
                break;
            }
            case 14: {
                MusicViewModel self = (MusicViewModel) target;
                Throwable e = (Throwable) err;
                // isMusicLoading is set to false before the error event is posted. This branch has
                // no requireNonNull, so a null target fails here on the field access instead.
                self.isMusicLoading.setValue(false);
                if (e instanceof java.net.ConnectException || e instanceof java.net.UnknownHostException) {
                    EventBus.getDefault().post(new ErrorDialogEvent(self.context.getString(R.string.error), self.context.getString(R.string.error_message_network_connection), 0, self.fragmentName));
                } else {
                    EventBus.getDefault().post(new ErrorDialogEvent(self.context.getString(R.string.error), self.context.getString(R.string.error_message_server_internal), 0, self.fragmentName));
                }
                break;
            }
            case 15: {
                RankingCourseViewModel self = (RankingCourseViewModel) target;
                Throwable e = (Throwable) err;
                java.util.Objects.requireNonNull(self);
                if (e instanceof java.net.ConnectException || e instanceof java.net.UnknownHostException) {
                    EventBus.getDefault().post(new ErrorDialogEvent(self.context.getString(R.string.error), self.context.getString(R.string.error_message_network_connection), 0, self.fragmentName));
                } else {
                    EventBus.getDefault().post(new ErrorDialogEvent(self.context.getString(R.string.error), self.context.getString(R.string.error_message_server_internal), 0, self.fragmentName));
                }
                break;
            }
            case 16: {
                SceneCourseViewModel self = (SceneCourseViewModel) target;
                Throwable e = (Throwable) err;
                java.util.Objects.requireNonNull(self);
                if (e instanceof java.net.ConnectException || e instanceof java.net.UnknownHostException) {
                    EventBus.getDefault().post(new ErrorDialogEvent(self.context.getString(R.string.error), self.context.getString(R.string.error_message_network_connection), 0, self.fragmentName));
                } else {
                    EventBus.getDefault().post(new ErrorDialogEvent(self.context.getString(R.string.error), self.context.getString(R.string.error_message_server_internal), 0, self.fragmentName));
                }
                break;
            }
            case 17: {
                RecommendedCourseViewModel self = (RecommendedCourseViewModel) target;
                Throwable e = (Throwable) err;
                java.util.Objects.requireNonNull(self);
                if (e instanceof java.net.ConnectException || e instanceof java.net.UnknownHostException) {
                    EventBus.getDefault().post(new ErrorDialogEvent(self.context.getString(R.string.error), self.context.getString(R.string.error_message_network_connection), 0, self.fragmentName));
                } else {
                    EventBus.getDefault().post(new ErrorDialogEvent(self.context.getString(R.string.error), self.context.getString(R.string.error_message_server_internal), 0, self.fragmentName));
                }
                break;
            }
            case 18: {
                RegisterAccountNameViewModel self = (RegisterAccountNameViewModel) target;
                Throwable e = (Throwable) err;
                java.util.Objects.requireNonNull(self);
                EventBus.getDefault().post(new DismissDialogAction(self.fragmentName));
                if (e instanceof java.net.ConnectException || e instanceof java.net.UnknownHostException) {
                    EventBus.getDefault().post(new ErrorDialogEvent(self.context.getString(R.string.error), self.context.getString(R.string.error_message_network_connection), 0, self.fragmentName));
                } else {
                    EventBus.getDefault().post(new ErrorDialogEvent(self.context.getString(R.string.error), self.context.getString(R.string.error_message_server_internal), 0, self.fragmentName));
                }
                break;
            }
            case 19: {
                ManualViewModel self = (ManualViewModel) target;
                Throwable e = (Throwable) err;
                // As in kind 14, the loading value is reset to false first and the field access
                // stands in for the null check.
                self.loading.setValue(false);
                if (e instanceof java.net.ConnectException || e instanceof java.net.UnknownHostException) {
                    EventBus.getDefault().post(new ErrorDialogEvent(self.context.getString(R.string.error), self.context.getString(R.string.error_message_network_connection), 0, self.fragmentName));
                } else {
                    EventBus.getDefault().post(new ErrorDialogEvent(self.context.getString(R.string.error), self.context.getString(R.string.error_message_server_internal), 0, self.fragmentName));
                }
                break;
            }
            case 20: {
                CountryCodeViewModel self = (CountryCodeViewModel) target;
                Throwable e = (Throwable) err;
                java.util.Objects.requireNonNull(self);
                EventBus.getDefault().post(new DismissDialogAction(self.fragmentName));
                if (e instanceof java.net.ConnectException || e instanceof java.net.UnknownHostException) {
                    EventBus.getDefault().post(new ErrorDialogEvent(self.context.getString(R.string.error), self.context.getString(R.string.error_message_network_connection), 0, self.fragmentName));
                } else {
                    EventBus.getDefault().post(new ErrorDialogEvent(self.context.getString(R.string.error), self.context.getString(R.string.error_message_server_internal), 0, self.fragmentName));
                }
                break;
            }
            // Catches every kind outside 6 to 20, including 0 to 5, so a wrong kind lands here as
            // a FormViewModel cast.
            default: {
                FormViewModel self = (FormViewModel) target;
                Throwable e = (Throwable) err;
                java.util.Objects.requireNonNull(self);
                EventBus.getDefault().post(new DismissDialogAction(self.fragmentName));
                if (e instanceof java.net.ConnectException || e instanceof java.net.UnknownHostException) {
                    EventBus.getDefault().post(new ErrorDialogEvent(self.context.getString(R.string.error), self.context.getString(R.string.error_message_network_connection), 0, self.fragmentName));
                } else {
                    EventBus.getDefault().post(new ErrorDialogEvent(self.context.getString(R.string.error), self.context.getString(R.string.error_message_server_internal), 0, self.fragmentName));
                }
                break;
            }
        }
    }

    /**
     * Receives both permission-map results and ActivityResult objects, told apart only by kind.
     */
    @Override
    public void onActivityResult(Object result) {
        switch (kind) {
            case 3: {
                PairingFragment f = (PairingFragment) target;
                java.util.Map<String, Boolean> perms = (java.util.Map<String, Boolean>) result;
                // The in-flight flag is cleared for every result; the contents of the permission
                // map are not read here.
                f.permissionRequestInFlight = false;
                break;
            }
            // Reports the request code stored on the activity together with the result's code. For
            // example, with requestCode 5 and a result code of -1, this calls onNavigationHook(5,
            // -1) and then stores -1.
            default: {
                BaseBindingActivity act = (BaseBindingActivity) target;
                androidx.activity.result.ActivityResult result2 = (androidx.activity.result.ActivityResult) result;
                act.onNavigationHook(act.requestCode, result2.getResultCode());
                // The reset comes after the hook so the hook still sees the code that started the
                // launch. A later result with no new code set will pass -1.
                act.requestCode = -1;
                break;
            }
        }
    }

    /**
     * Ignores kind and always treats target as a DistributionViewModel. When initialized is false,
     * no request is made and only the tracked subscriptions are cleared.
     */
    @Override
    public void run() {
        DistributionViewModel self = (DistributionViewModel) target;
        if (self.initialized) {
            // Locale.US keeps the digits and any month or day names in the request date from
            // following the device locale.
            java.text.DateFormat dateFormat = new java.text.SimpleDateFormat(ChairService.getDateFormat(), java.util.Locale.US);
            UserPreferences userPreferences = new UserPreferences(self.context);
            // The setting is looked up by the stored account id and the connected chair's model
            // id. Its last body-measurement time becomes the date argument of the request below.
            AccountSetting setting = AccountSettingStore.getAccountSetting(self.context, userPreferences.getAccountId(), self.chairDevice.getModelId());
            // Network work runs on the io scheduler and results come back on the main thread. The
            // response goes to ResponseCallback kind 3, whose default branch handles
            // DistributionViewModel. Errors go to ServerFailureHandler and completion goes to
            // ReleaseAction. Adding the subscription to self.disposables lets a later clear stop
            // it.
            self.disposables.add(ChairService.getInterface().getHistoryBodyInformation(self.chairDevice.getModelId(), dateFormat.format(setting.getLastBodyMeasAt())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseCallback(self, userPreferences, 3), new ServerFailureHandler(self, 1), new ReleaseAction(self.disposables, 6)));
        } else {
            // Clears whatever self.disposables tracks, including any request added by the branch
            // above on an earlier run.
            self.disposables.clear();
        }
    }

    /**
     * Stores the pair without checks; the kind-to-type match is only tested when a callback fires.
     */
    public DispatchCallback2(Object o, int i) {
        this.kind = i;
        this.target = o;
    }

    /**
     * Ignores kind: the target is always cast to p1.l0_2 and its z field is passed to v on the
     * argument.
     */
    @Override
    public void b(Object result) {
        p1.l0_2 owner = (p1.l0_2) this.target;
        ((l1_2.b_2) result).v(owner.z);
    }

    /**
     * Always returns false, so NavigationView does not show the tapped entry as selected. Each
     * matched entry posts one event whose origin string is MainActivity's canonical class name.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        MainActivity activity = (MainActivity) this.target;
        int itemId = MainActivity.defaultItemId;
        // The drawer is closed before the id is matched, so it also closes for ids no branch
        // handles.
        activity.closeDrawerIfOpen();
        Object post;
        int id = item.getItemId();
        if (id == R.id.nav_body_information) {
            EventBus eb = EventBus.getDefault();
            post = new HostScreenAction(jp.co.melnetro.chairapp.view.main.MainActivity.class.getCanonicalName(), 0);
            eb.post(post);
            return false;
        }
        if (id == R.id.nav_chair_information) {
            EventBus eb = EventBus.getDefault();
            post = new ChairInformationAction(jp.co.melnetro.chairapp.view.main.MainActivity.class.getCanonicalName());
            eb.post(post);
            return false;
        }
        if (id == R.id.nav_account_information) {
            EventBus eb = EventBus.getDefault();
            post = new AccountNavigationAction(jp.co.melnetro.chairapp.view.main.MainActivity.class.getCanonicalName(), 0);
            eb.post(post);
            return false;
        }
        if (id == R.id.nav_logout) {
            EventBus eb = EventBus.getDefault();
            // Logout is not performed here. Only a confirmation request carrying the confirm label
            // and the logout message is posted.
            String nextLabel = activity.getString(R.string.action_confirm);
            String description = activity.getString(R.string.message_logout);
            post = new ConfirmDialogEvent(nextLabel, description, jp.co.melnetro.chairapp.view.main.MainActivity.class.getCanonicalName());
            eb.post(post);
            return false;
        }
        if (id == R.id.nav_help) {
            EventBus eb = EventBus.getDefault();
            // The help event passes 1 where the other navigation events pass 0.
            post = new HelpNavigationAction(jp.co.melnetro.chairapp.view.main.MainActivity.class.getCanonicalName(), 1);
            eb.post(post);
            return false;
        }
        if (id == R.id.nav_app_information) {
            EventBus eb = EventBus.getDefault();
            post = new InformationNavigationAction(jp.co.melnetro.chairapp.view.main.MainActivity.class.getCanonicalName(), 0);
            eb.post(post);
            return false;
        }
        // An id with no matching branch posts nothing and still returns false.
        return false;
    }

    /**
     * Produces a three-way code: 1 when matcher.e(t) is true, 0 when it is false, and -1 when it
     * throws f2.r_2.b_2. Any other exception propagates to the caller.
     */
    @Override
    public int e(Object input) {
        p1.r0 t = (p1.r0) this.target;
        f2.n_2 matcher = (f2.n_2) input;
        Pattern pattern = f2.r_2.a;
        try {
            return matcher.e(t)
                    ? 1
                    : 0;
        } catch (f2.r_2.b_2 ex) {
            return -1;
        }
    }
}
