/*
 * Handles the empty-bodied response of a server call, first posting an event that dismisses the
 * fragment's dialog. On success it stores the chosen history flag in the default shared
 * preferences. When asked to, it also rewrites one confirm-version entry in the account's
 * AppSetting, then posts a DeferredAction to the main thread. An unauthorized response clears the
 * token and marks it as expired before posting an error dialog event. Any other code posts a
 * server-error dialog event.
 */
package app.course2;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import chair.ble.EnumCodecs;

import java.util.HashMap;

import app.cache.AppSettingStore;
import app.callback.DeferredAction;
import app.chair.callback.DismissDialogAction;
import app.util.callback.IoConsumer;
import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.AppSetting;
import jp.co.melnetro.chairapp.service.webapi.v1.ResponseCode;

import org.greenrobot.eventbus.EventBus;
import retrofit2.Response;
import dialog.ErrorDialogEvent;

public final class HistorySettingCallback implements IoConsumer {

    public final ChairConnectViewModel viewModel;
    public final boolean utilizationOfHistory;
    public final boolean resetConfirmVersions;

    public HistorySettingCallback(
            ChairConnectViewModel viewModel,
            boolean utilizationOfHistory,
            boolean resetConfirmVersions
    ) {
        this.viewModel = viewModel;
        this.utilizationOfHistory = utilizationOfHistory;
        this.resetConfirmVersions = resetConfirmVersions;
    }

    @Override
    public void accept(Object o) {
        Response<Void> response = (Response<Void>) o;
        // The dismiss event is posted before the status check, so the dialog closes both on
        // success and on every error path.
        EventBus.getDefault().post(new DismissDialogAction(viewModel.fragmentName));

        if (response.code() == ResponseCode.OK.getValue()) {
            SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(viewModel.context);
            SharedPreferences.Editor editor = preference.edit();
            editor.putBoolean("is_utilization_of_history", utilizationOfHistory);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so later reads in this process already see the new flag.
            editor.apply();

            if (resetConfirmVersions) {
                // If no "account_id" is stored, 0 is used. Both reads use the same key and
                // default, so the setting is loaded and saved under the same account.
                AppSetting appSetting = AppSettingStore.getAppSetting(viewModel.context, preference.getLong("account_id", 0));
                HashMap<Long, Long> confirmVersions = appSetting.getConfirmVersions();
                confirmVersions.remove(10101L);
                confirmVersions.put(10101L, 1L);
                appSetting.setConfirmVersions(confirmVersions);
                AppSettingStore.saveAppSetting(viewModel.context, preference.getLong("account_id", 0), appSetting);
            }

            // Posting through a main-looper Handler runs the DeferredAction on the UI thread after
            // this method returns, whichever thread accept runs on.
            new Handler(Looper.getMainLooper()).post(new DeferredAction(viewModel, 5));

        } else if (response.code() == ResponseCode.UNAUTHORIZED.getValue()) {
            EnumCodecs.saveStringPreference(viewModel.context, "token", null);
            ChairApplication.instance.tokenExpired = true;

            EventBus.getDefault().post(new ErrorDialogEvent(
                    viewModel.context.getString(R.string.error),
                    viewModel.context.getString(R.string.error_message_auth),
                    999,
                    viewModel.fragmentName,
                    4
            ));
        } else {
            EventBus.getDefault().post(new ErrorDialogEvent(
                    viewModel.context.getString(R.string.error),
                    viewModel.context.getString(R.string.error_message_server_internal),
                    1105,
                    viewModel.fragmentName
            ));
        }
    }

}
