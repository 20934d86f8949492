package app.callback;

import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.result.SessionReadResponse;
import com.google.android.gms.tasks.OnSuccessListener;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.chair.callback.HistoryUpdatedEvent;
import app.chair.model.UserPreferences;
import app.course2.ChairConnectViewModel;
import dialog.ErrorDialogEvent;
import io.reactivex.functions.Consumer;
import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.service.webapi.v1.ResponseCode;
import retrofit2.Response;

/**
 * Kind 2 takes the sessions of a Google Fit sleep read: target, arg1 and arg2 are the last-value
 * array, the sum array and the map of sleep by date, all shared with the final callback. Slot 0
 * of the arrays is sleep, in milliseconds.
 */
public final class HistoryCallback implements OnSuccessListener, Consumer<Object> {

    public final Object target, arg1, arg2;
    public final int kind;

    public HistoryCallback(Object target, Object arg1, Object arg2, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void onSuccess(Object value) {
        int[] lastValues = (int[]) this.target;
        float[] sumValues = (float[]) this.arg1;
        HashMap<Date, Integer> sleepByDate = (HashMap<Date, Integer>) this.arg2;
        // A later session overwrites the last value, so it ends as the last session's length.
        for (Session session : ((SessionReadResponse) value).getSessions()) {
            long startTime = session.getStartTime(TimeUnit.MILLISECONDS);
            int asleep = (int) (session.getEndTime(TimeUnit.MILLISECONDS) - startTime);
            lastValues[0] = asleep;
            sumValues[0] += (float) asleep;
            sleepByDate.put(new Date(startTime), asleep);
        }
    }

    /**
     * Kind 3: the history of a course started on the chair was posted (target the home screen's
     * view model, arg1 the user's preferences). The history lists reload; a 401 ends the session.
     */
    @Override
    public final void accept(Object value) {
        ChairConnectViewModel viewModel = (ChairConnectViewModel) this.target;
        UserPreferences userPreferences = (UserPreferences) this.arg1;
        Response<?> response = (Response<?>) value;
        if (response.code() == ResponseCode.OK.getValue()) {
            EventBus.getDefault().post(new HistoryUpdatedEvent());
        } else if (response.code() == ResponseCode.UNAUTHORIZED.getValue()) {
            userPreferences.setToken(null);
            ChairApplication.instance.tokenExpired = true;
            EventBus.getDefault().post(new ErrorDialogEvent(viewModel.context.getString(R.string.error), viewModel.context.getString(R.string.error_message_auth), 999, viewModel.fragmentName, 4));
        }
    }
}
