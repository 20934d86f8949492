/*
 * Applies a server response to a change of the history-utilization setting. After posting
 * DismissDialogAction, an OK status copies the requested flag into the view model's account, its
 * observable field and the default SharedPreferences. UNAUTHORIZED clears the stored token, marks
 * it expired and posts an auth error dialog. Any other status posts a server error dialog and
 * leaves all three copies unchanged.
 */
package app.settings;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import chair.ble.EnumCodecs;

import retrofit2.Response;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.service.webapi.v1.ResponseCode;

import app.util.callback.IoConsumer;
import app.chair.callback.DismissDialogAction;
import org.greenrobot.eventbus.EventBus;
import dialog.ErrorDialogEvent;

public final class HistoryUtilizationHandler implements IoConsumer
{
    public final AccountViewModel viewModel;

    /**
     * The value that was requested; it is written only when the server answers OK, so a failed
     * request leaves the stored value as it was.
     */
    public final boolean historyEnabled;

    @Override
    public final void accept(Object param) {
        Response response = (Response) param;
        EventBus.getDefault().post(new DismissDialogAction(viewModel.fragmentName));
        if (response.code() == ResponseCode.OK.getValue()) {
            // The three writes keep account, the bound field and the preference in step.
            viewModel.account.setUtilizationOfHistory(this.historyEnabled);
            viewModel.utilizationOfHistory.set(this.historyEnabled);
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(viewModel.context).edit();
            editor.putBoolean("is_utilization_of_history", this.historyEnabled);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background without reporting failure.
            editor.apply();
        } else if (response.code() == ResponseCode.UNAUTHORIZED.getValue()) {
            // The session is no longer valid: forget the stored token
            EnumCodecs.saveStringPreference(viewModel.context, "token", null);
            ChairApplication.instance.tokenExpired = true;
            EventBus.getDefault().post(new ErrorDialogEvent(viewModel.context.getString(R.string.error),
                    viewModel.context.getString(R.string.error_message_auth), 999, viewModel.fragmentName, 4));
        } else {
            EventBus.getDefault().post(new ErrorDialogEvent(viewModel.context.getString(R.string.error),
                    viewModel.context.getString(R.string.error_message_server_internal), 0, viewModel.fragmentName));
        }
    }

    public HistoryUtilizationHandler(AccountViewModel viewModel,
                                     boolean _historyEnabled)
    {
        this.viewModel = viewModel;
        this.historyEnabled = _historyEnabled;
    }

}
