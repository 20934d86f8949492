/*
 * Turns a failed request on the chair connection screen into an error dialog, posted over EventBus
 * for the target's fragment. The incoming object is cast to Throwable. ConnectException and
 * UnknownHostException choose the network-connection message, and every other error chooses the
 * server-internal message. errorKind picks between two flows that differ in the step taken before
 * the dialog and in the code passed with it.
 */
package app.course2;

import java.net.ConnectException;
import org.greenrobot.eventbus.EventBus;
import java.net.UnknownHostException;

import dialog.ErrorDialogEvent;
import app.chair.callback.DismissDialogAction;
import jp.co.melnetro.chairapp.R;
import io.reactivex.functions.Consumer;

public final class ErrorHandler implements Consumer {

    /**
     * Value 0 selects the dismiss-then-show flow with dialog code 1105; any other value resets
     * isHealthcareChecked and uses code 0.
     */
    public final int errorKind;

    public final ChairConnectViewModel target;

    public ErrorHandler(ChairConnectViewModel target, int errorKind) {
        this.errorKind = errorKind;
        this.target = target;
    }

    @Override
    public final void accept(Object o) {
        // An argument that is not a Throwable fails here with ClassCastException.
        Throwable e = (Throwable) o;
        switch (errorKind) {
            case 0:
                // ダイアログを閉じてからエラーを表示する
                EventBus.getDefault().post(new DismissDialogAction(target.fragmentName));
                if (e instanceof ConnectException || e instanceof UnknownHostException) {
                    EventBus.getDefault().post(new ErrorDialogEvent(
                            target.context.getString(R.string.error),
                            target.context.getString(R.string.error_message_network_connection),
                            1105, target.fragmentName));
                } else {
                    EventBus.getDefault().post(new ErrorDialogEvent(
                            target.context.getString(R.string.error),
                            target.context.getString(R.string.error_message_server_internal),
                            1105, target.fragmentName));
                }
                break;
            default:
                // Example: errorKind 1 with an UnknownHostException sets isHealthcareChecked to
                // false and then posts the network-connection message with code 0; no dialog is
                // dismissed in this branch.
                target.isHealthcareChecked.set(false);
                if (e instanceof ConnectException || e instanceof UnknownHostException) {
                    EventBus.getDefault().post(new ErrorDialogEvent(
                            target.context.getString(R.string.error),
                            target.context.getString(R.string.error_message_network_connection),
                            0, target.fragmentName));
                } else {
                    EventBus.getDefault().post(new ErrorDialogEvent(
                            target.context.getString(R.string.error),
                            target.context.getString(R.string.error_message_server_internal),
                            0, target.fragmentName));
                }
                break;
        }
    }
}
