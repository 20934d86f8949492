/*
 * Bundles several unrelated asynchronous callbacks into one class: kind picks the branch that
 * accept runs, and target, arg1 and arg2 carry the objects that branch casts them to. The default
 * branch copies averaged body readings from a web response into a chair's default customize data
 * and stores it. Kind 1 handles an error by resetting a checkbox and posting an error dialog
 * event. Kind 2 turns a distribution course response into the rows shown by a course view model.
 * onComplete ignores kind and always starts a Google Fit permission request for a fragment.
 */
package app.chair.callback;

import android.accounts.Account;
import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import androidx.fragment.app.Fragment;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import app.cache.DefaultCustomizeDao;
import app.chair.model.ListItem;
import app.chair.model.UserPreferences;
import app.course.DistributionViewModel;
import app.course2.ChairConnectViewModel;
import app.course2.DistributionCoursesViewModel;
import app.dialog.BaseBindingFragment;
import dialog.ErrorDialogEvent;
import chair.ble.EnumCodecs;
import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.ChairDevice;
import jp.co.melnetro.chairapp.model.entity.CourseDetail;
import jp.co.melnetro.chairapp.model.entity.CourseHeader;
import jp.co.melnetro.chairapp.model.entity.DefaultCustomizeData;
import jp.co.melnetro.chairapp.model.entity.DistributionCourse;
import jp.co.melnetro.chairapp.service.webapi.v1.DistributionCoursesGetResponse;
import jp.co.melnetro.chairapp.service.webapi.v1.HistoryCoursesBodyInformationGetResponse;
import jp.co.melnetro.chairapp.service.webapi.v1.ResponseCode;
import io.reactivex.functions.Consumer;
import retrofit2.Response;

public final class ChairCallbackHandler implements OnCompleteListener, Consumer {
    /**
     * Only 1 and 2 have their own case; every other value runs the default branch of accept, and
     * onComplete never reads it.
     */
    public final int kind;
    /**
     * What these hold depends on kind; a mismatched type fails with ClassCastException at the
     * casts in accept or onComplete.
     */
    public final Object target, arg1, arg2;

    public ChairCallbackHandler(Object target, Object arg1, Object arg2, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void accept(Object value) {
        // The default label comes first but still matches any kind other than 1 or 2; its return
        // keeps it from falling into case 1.
        switch (this.kind) {
            default:
                ChairConnectViewModel thiz = (ChairConnectViewModel) this.target;
                ChairDevice chairDevice = (ChairDevice) this.arg1;
                UserPreferences userPref = (UserPreferences) this.arg2;
                Response response = (Response) value;
                int defaultState = ChairConnectViewModel.LOG_INDEX;
                // Both an OK code and a non-null body are needed; any other response leaves the
                // stored data unchanged.
                if (response.code() == ResponseCode.OK.getValue() && response.body() != null) {
                    // The object returned by getDefaultCustomize is overwritten field by field
                    // with the averages before it is saved.
                    DefaultCustomizeData defaultCustomizeData =  chairDevice.getDefaultCustomize();
                    HistoryCoursesBodyInformationGetResponse bodyResponse = (HistoryCoursesBodyInformationGetResponse) response.body();
                    defaultCustomizeData.setBackLine1(bodyResponse.getAverageBackLine1());
                    defaultCustomizeData.setBackLine2(bodyResponse.getAverageBackLine2());
                    defaultCustomizeData.setBackLine3(bodyResponse.getAverageBackLine3());
                    defaultCustomizeData.setBackLine4(bodyResponse.getAverageBackLine4());
                    defaultCustomizeData.setBackLine5(bodyResponse.getAverageBackLine5());
                    defaultCustomizeData.setBackLine6(bodyResponse.getAverageBackLine6());
                    defaultCustomizeData.setBackLine7(bodyResponse.getAverageBackLine7());
                    defaultCustomizeData.setBackLine8(bodyResponse.getAverageBackLine8());
                    defaultCustomizeData.setAirShoulder(bodyResponse.getAverageAirShoulder());
                    defaultCustomizeData.setAirArm(bodyResponse.getAverageAirArm());
                    defaultCustomizeData.setAirWaist(bodyResponse.getAverageAirWaist());
                    defaultCustomizeData.setAirWaistSide(bodyResponse.getAverageAirWaistSide());
                    defaultCustomizeData.setAirButtocks(bodyResponse.getAverageAirButtocks());
                    defaultCustomizeData.setAirCalves(bodyResponse.getAverageAirCalves());
                    defaultCustomizeData.setAirThigh(bodyResponse.getAverageAirThigh());
                    defaultCustomizeData.setAirAnkle(bodyResponse.getAverageAirAnkle());

                    // The record stored under true is read first and rewritten under false, so the
                    // previous values survive one update; when nothing is stored under true, the
                    // false slot is left as it was.
                    DefaultCustomizeData currentDefaultCustomizeData = DefaultCustomizeDao.loadCustomize(thiz.context, userPref.getAccountId(), chairDevice.getModelId(), true);
                    if (currentDefaultCustomizeData != null)
                        DefaultCustomizeDao.saveCustomize(thiz.context, userPref.getAccountId(), chairDevice.getModelId(), false, currentDefaultCustomizeData);
                    DefaultCustomizeDao.saveCustomize(thiz.context, userPref.getAccountId(), chairDevice.getModelId(), true, defaultCustomizeData);
                } else if (response.code() == ResponseCode.UNAUTHORIZED.getValue()) {
                    // unauthorized responses are ignored here
                }
                return;
            case 1:
                DistributionViewModel thiz1 = (DistributionViewModel) this.target;
                View v = (View) this.arg1;
                CourseDetail course = (CourseDetail) this.arg2;
                Throwable throwable = (Throwable) value;
                int initialStep = DistributionViewModel.INITIAL_STEP;
                ((CheckBox) v).setChecked(course.isFavorite());
                // Only connection and unknown host errors get the network message; any other
                // throwable, null included, gets the server message.
                if (throwable instanceof ConnectException || throwable instanceof UnknownHostException)
                    EventBus.getDefault().post(new ErrorDialogEvent(thiz1.context.getString(R.string.error), thiz1.context.getString(R.string.error_message_network_connection), 0, thiz1.fragmentName));
                else
                    EventBus.getDefault().post(new ErrorDialogEvent(thiz1.context.getString(R.string.error), thiz1.context.getString(R.string.error_message_server_internal), 0, thiz1.fragmentName));
                return;
            case 2:
                DistributionCoursesViewModel thiz2 = (DistributionCoursesViewModel) this.target;
                ChairDevice chairDevice1 = (ChairDevice) this.arg1;
                DateFormat dateFormat = (DateFormat) this.arg2;
                Response response1 = (Response) value;
                // Runs before the code check, so it happens on every response, success or not.
                thiz2.isLoading.e(false);
                if (response1.code() == ResponseCode.OK.getValue() && response1.body() != null) {
                    thiz2.isEmpty.e(true);
                    List<DistributionCourse> distributionCourses = ((DistributionCoursesGetResponse) response1.body()).getDistributionCourses();
                    // Resulting order: transferred header, the transferred course rows,
                    // distribution header, one row per course, then a guide row if there are none.
                    // With a stored course and two distribution courses that is 1+2+1+2 = 6 items;
                    // with no stored course and none available, 1+1+1+1 = 4.
                    List<ListItem> items = new ArrayList();
                    // "転送済のコース"一覧
                    items.add(new ListItem(null, thiz2.context.getString(R.string.header_transferred_course), null, null, false, true));
                    CourseHeader courseHeader = chairDevice1.getDistributionCourse();
                    if (courseHeader != null) {
                        items.add(new ListItem("course_name", courseHeader.getCourseName(), courseHeader.getCourseTime()));
                        items.add(new ListItem(courseHeader.getCourseDescription()));
                    } else
                        items.add(new ListItem("not_set", thiz2.context.getString(R.string.not_set), 0));
                    items.add(new ListItem(null, thiz2.context.getString(R.string.header_distribution_course), null, null, false, true));
                    for (DistributionCourse distributionCourse: distributionCourses)
                        items.add(new ListItem(distributionCourse, distributionCourse.getCourseName(), thiz2.context.getString(R.string.distribution_start_date_format, dateFormat.format(distributionCourse.getDistributionStartDate()))));
                    if (distributionCourses.isEmpty())
                        items.add(new ListItem(null, true, thiz2.context.getString(R.string.guide_message_no_delivery)));
                    // Clears and refills the existing list instead of replacing it, so anything
                    // holding a reference to courses sees the new rows.
                    thiz2.courses.clear();
                    thiz2.courses.addAll(items);
                    // Stores only the day of the month, 1 to 31, not a full timestamp.
                    thiz2.lastRefreshTime = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                } else if (response1.code() == ResponseCode.UNAUTHORIZED.getValue()) {
                    // On an unauthorized code the saved token is cleared and the application
                    // marked expired before the auth error event is posted, with 999 and an extra
                    // argument 4 unlike the other events.
                    EnumCodecs.saveStringPreference(thiz2.context, "token", null);
                    ChairApplication.instance.tokenExpired = true;
                    EventBus.getDefault().post(new ErrorDialogEvent(thiz2.context.getString(R.string.error), thiz2.context.getString(R.string.error_message_auth), 999, thiz2.fragmentName, 4));
                } else
                    EventBus.getDefault().post(new ErrorDialogEvent(thiz2.context.getString(R.string.error), thiz2.context.getString(R.string.error_message_server_internal), 0, thiz2.fragmentName));
        }
    }

    @Override
    public final void onComplete(Task task) {
        GoogleFitConnectAction thiz = (GoogleFitConnectAction) this.target;
        Fragment fragment = (BaseBindingFragment) this.arg1;
        Context context = (Context) this.arg2;
        int requestCode = thiz.requestCode;
        GoogleSignInAccount account = GoogleSignIn.getAccountForExtension(context, thiz.clientExtension);
        FitnessOptions extension = thiz.clientExtension;
        GoogleSignIn.requestPermissions(fragment, requestCode, account, extension);
    }

}
