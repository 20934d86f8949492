package app.callbacks;

import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import app.cache.AppSettingStore;
import app.chair.callback.ConnectionActivityAction;
import app.chair.callback.DismissDialogAction;
import app.chair.callback.SelectCountryAction;
import app.chair.model.UserPreferences;
import app.viewmodel.course.LoginFormViewModel;
import dialog.ErrorDialogEvent;
import io.reactivex.functions.Consumer;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.AppSetting;
import jp.co.melnetro.chairapp.service.webapi.v1.LoginPostResponse;
import jp.co.melnetro.chairapp.service.webapi.v1.ResponseCode;
import retrofit2.Response;

/**
 * Result of the login screen's request (kind 9, target LoginFormViewModel). On OK the session is
 * stored (token, account, authority, history setting, the login id and the auto-login choice) and
 * the user goes on as after an automatic login: to country selection when the account has no
 * country yet, else to the connection screen. Any other code shows the login error.
 */
public final class CallbackRouter implements Consumer {
    public final Object target;
    public final int kind;

    public CallbackRouter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        LoginFormViewModel viewModel = (LoginFormViewModel) this.target;
        Response response = (Response) value;
        EventBus.getDefault().post(new DismissDialogAction(viewModel.fragmentName));
        LoginPostResponse body = (LoginPostResponse) response.body();
        if (response.code() != ResponseCode.OK.getValue() || body == null) {
            int message = response.code() == ResponseCode.FORBIDDEN.getValue()
                    ? R.string.error_message_account_locked : R.string.error_message_login_auth;
            EventBus.getDefault().post(new ErrorDialogEvent(viewModel.context.getString(R.string.error),
                    viewModel.context.getString(message), 0, viewModel.fragmentName));
            return;
        }
        UserPreferences preferences = new UserPreferences(viewModel.context);
        preferences.setToken(body.getAccessToken());
        preferences.setAccountId(body.getAccountId());
        preferences.setAuthorityId(body.getAuthorityId());
        preferences.setUtilizationOfHistory(body.isUtilizationOfHistory());
        preferences.setMailAddress(viewModel.mailAddress.get());
        preferences.setAutoLogin(Boolean.TRUE.equals(viewModel.autoLogin.get()));
        AppSetting setting = AppSettingStore.getAppSetting(viewModel.context, body.getAccountId());
        if (TextUtils.isEmpty(setting.getCountryCode())) {
            EventBus.getDefault().post(new SelectCountryAction(viewModel.activityName, body.getAccountId()));
        } else {
            EventBus.getDefault().post(new ConnectionActivityAction(viewModel.activityName));
        }
    }
}
