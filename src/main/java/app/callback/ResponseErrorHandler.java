/*
 * Serves two separate uses. accept handles a failed login request: it reads owner as a
 * LoginFormViewModel, extra as UserPreferences and its argument as a Throwable, then dismisses the
 * progress dialog, clears the token and posts an error dialog. onResult calls CallbackTarget
 * methods chosen by kind, and kind has no effect on accept. For kind 1, extra must be a
 * StateHolder rather than UserPreferences.
 */
package app.callback;

import java.net.ConnectException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;
import dialog.ErrorDialogEvent;
import app.chair.callback.DismissDialogAction;
import app.util.callback.IoConsumer;
import app.viewmodel.course.LoginFormViewModel;
import app.chair.model.UserPreferences;
import state.StateHolder;
import task.Tasks;

import jp.co.melnetro.chairapp.R;

/**
 * 通信エラーの処理と、kind ごとのリスナー呼び出しを行うコールバック。
 */
public final class ResponseErrorHandler implements Tasks.Callback, IoConsumer {
    
    public final int kind;

    public final Object owner;

    public final Object extra;

    public ResponseErrorHandler(Object owner, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public void accept(Object result) {
        LoginFormViewModel vm = (LoginFormViewModel) owner;
        UserPreferences pref = (UserPreferences) extra;
        Throwable error = (Throwable) result;
        {

            EventBus.getDefault().post(new DismissDialogAction(vm.fragmentName));

            // The token is cleared for every kind of error, before the dialog is posted.
            pref.setToken(null);
            // Only ConnectException and UnknownHostException count as network problems; anything
            // else, such as a socket timeout, gets the server-error message.
            if (error instanceof ConnectException || error instanceof UnknownHostException) {
                String title = vm.context.getString(R.string.error);
                String message = vm.context.getString(R.string.error_message_network_connection);
                EventBus.getDefault().post(new ErrorDialogEvent(title, message,
                        0, vm.fragmentName));
            } else {
                String title = vm.context.getString(R.string.error);
                String message = vm.context.getString(R.string.error_message_server_internal);
                EventBus.getDefault().post(new ErrorDialogEvent(title, message,
                        0, vm.fragmentName));
            }

        }
    }

    @Override
    public void onResult(Object result) {
        // Kind 0 calls onReset, 2 calls onLoadingChanged then onLoadingFinished, and any other
        // value calls onCompleted.
        switch (kind) {
            case 0:
                ((CallbackTarget)result).onReset();
                break;
            case 1:
                StateHolder holder1 = (StateHolder) extra;
                CallbackTarget fragment1 = ((CallbackTarget)result);
                // For kind 1, onPrepared always runs before onPositionChanged.
                fragment1.onPrepared();
                int state = holder1.value;
                fragment1.onPositionChanged();
                break;
            case 2:
                CallbackTarget fragment2 = ((CallbackTarget)result);
                fragment2.onLoadingChanged();
                fragment2.onLoadingFinished();
                break;
            default:
                ((CallbackTarget)result).onCompleted();
                break;
        }
    }

}
