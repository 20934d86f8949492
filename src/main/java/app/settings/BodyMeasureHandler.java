/*
 * Applies the response to a height or weight patch from AccountViewModel. accept posts
 * DismissDialogAction first, then branches on the HTTP status. On OK it stores the measure in the
 * view model's account and refreshes heightText or bodyWeightText. On UNAUTHORIZED it clears the
 * stored token, marks the application's token as expired and posts an auth error dialog. On any
 * other status it posts a server error dialog. kind 0 selects height, and any other value selects
 * weight.
 */
package app.settings;

import chair.ble.EnumCodecs;

import retrofit2.Response;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.service.webapi.v1.ResponseCode;

import app.util.callback.IoConsumer;
import app.chair.callback.DismissDialogAction;
import org.greenrobot.eventbus.EventBus;
import dialog.ErrorDialogEvent;

public final class BodyMeasureHandler implements IoConsumer
{
    /**
     * Only compared with 0: updateHeight passes 0 and updateWeight passes 1.
     */
    public final int kind;

    public final AccountViewModel viewModel;

    /**
     * The value that was sent; 0 was sent as null by AccountViewModel, and here it makes the text
     * show not_set.
     */
    public final float measure;

    @Override
    public final void accept(Object param) {
        if (kind != 0) {
            // The argument must be an Response; its raw status code chooses the outcome.
            Response response = (Response) param;
            EventBus.getDefault().post(new DismissDialogAction(viewModel.fragmentName));
            // Only OK updates the model; any status other than OK and UNAUTHORIZED reaches the
            // server-error branch and leaves account untouched.
            if (response.code() == ResponseCode.OK.getValue()) {
                viewModel.account.setBodyWeight(this.measure);
                // An exact comparison is enough, because the unset case is the literal 0 that
                // updateWeight also tests.
                if (this.measure == 0.0F) {
                    viewModel.bodyWeightText.set(viewModel.context.getString(R.string.not_set));
                } else {
                    // The displayed text comes from the account's own formatter rather than from
                    // measure directly.
                    viewModel.bodyWeightText.set(viewModel.account.getBodyWeightString(viewModel.context));
                }
            } else if (response.code() == ResponseCode.UNAUTHORIZED.getValue()) {
                // The session is no longer valid: forget the stored token
                EnumCodecs.saveStringPreference(viewModel.context, "token", null);
                // Application-wide flag, set only after the token has been removed from
                // preferences.
                ChairApplication.instance.tokenExpired = true;
                EventBus.getDefault().post(new ErrorDialogEvent(viewModel.context.getString(R.string.error),
                        viewModel.context.getString(R.string.error_message_auth), 999, viewModel.fragmentName, 4));
            } else {
                EventBus.getDefault().post(new ErrorDialogEvent(viewModel.context.getString(R.string.error),
                        viewModel.context.getString(R.string.error_message_server_internal), 0, viewModel.fragmentName));
            }
        } else {
            Response response = (Response) param;
            EventBus.getDefault().post(new DismissDialogAction(viewModel.fragmentName));
            if (response.code() == ResponseCode.OK.getValue()) {
                // Same steps as the weight branch, but writing height and heightText.
                viewModel.account.setHeight(this.measure);
                if (this.measure == 0.0F) {
                    viewModel.heightText.set(viewModel.context.getString(R.string.not_set));
                } else {
                    viewModel.heightText.set(viewModel.account.getHeightString(viewModel.context));
                }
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
    }

    public BodyMeasureHandler(AccountViewModel viewModel,
                              float _measure,
                              int _kind)
    {
        kind = _kind;
        this.viewModel = viewModel;
        this.measure = _measure;
    }

}
