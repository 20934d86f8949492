/*
 * Turns a failed account-settings request into dialog events. accept casts its argument to
 * Throwable, posts a DismissDialogAction tagged with the view model's fragmentName, then posts an
 * ErrorDialogEvent whose texts are read through the view model's context. ConnectException and
 * UnknownHostException get the network-connection message, and any other Throwable gets the
 * server-internal message. The kind fixed at construction chooses the branch, and only kind 2
 * differs: it posts no dismissal and reports an account deletion failure instead of a server
 * error. AccountViewModel passes kinds 1, 3 and 4 as onError handlers for its patch requests.
 */
package app.settings;

import java.net.ConnectException;
import java.net.UnknownHostException;

import app.chair.callback.DismissDialogAction;
import dialog.ErrorDialogEvent;
import org.greenrobot.eventbus.EventBus;
import app.util.callback.IoConsumer;
import jp.co.melnetro.chairapp.R;

public final class AccountErrorHandler implements IoConsumer
{
    /**
     * Branch selector, final after construction: 2 takes the account-deletion path, and every
     * other value, including 4 from updateSex, runs the same dismiss-then-error sequence.
     */
    public final int kind;

    /**
     * Supplies the Context used to resolve the message strings and the fragmentName that tags
     * every event posted here.
     */
    public final AccountViewModel viewModel;

    /**
     * Expects a Throwable; any other argument fails with ClassCastException at the cast in
     * whichever branch runs.
     */
    @Override
    public final void accept(Object param) {
        switch (kind) {
            case 0: {
                Throwable error = (Throwable) param;
                // The dismissal is posted ahead of the error dialog event, so subscribers receive
                // it first.
                EventBus.getDefault().post(new DismissDialogAction(viewModel.fragmentName));
                // Only these two types count as connectivity failures; a timeout or any other
                // exception falls to the else branch and is reported as a server error.
                if (error instanceof ConnectException || error instanceof UnknownHostException) {
                    // Title and body come from string resources; the third argument is 0 here,
                    // whereas the unauthorized path in BodyMeasureHandler passes 999 and an extra
                    // 4.
                    EventBus.getDefault().post(new ErrorDialogEvent(viewModel.context.getString(R.string.error),
                            viewModel.context.getString(R.string.error_message_network_connection), 0, viewModel.fragmentName));
                } else {
                    EventBus.getDefault().post(new ErrorDialogEvent(viewModel.context.getString(R.string.error),
                            viewModel.context.getString(R.string.error_message_server_internal), 0, viewModel.fragmentName));
                }
                break;
            }
            case 1: {
                Throwable error = (Throwable) param;
                EventBus.getDefault().post(new DismissDialogAction(viewModel.fragmentName));
                if (error instanceof ConnectException || error instanceof UnknownHostException) {
                    EventBus.getDefault().post(new ErrorDialogEvent(viewModel.context.getString(R.string.error),
                            viewModel.context.getString(R.string.error_message_network_connection), 0, viewModel.fragmentName));
                } else {
                    EventBus.getDefault().post(new ErrorDialogEvent(viewModel.context.getString(R.string.error),
                            viewModel.context.getString(R.string.error_message_server_internal), 0, viewModel.fragmentName));
                }
                break;
            }
            case 2: {
                // Account deletion failure: no progress dialog to dismiss here
                Throwable error = (Throwable) param;
                if (error instanceof ConnectException || error instanceof UnknownHostException) {
                    EventBus.getDefault().post(new ErrorDialogEvent(viewModel.context.getString(R.string.error),
                            viewModel.context.getString(R.string.error_message_network_connection), 0, viewModel.fragmentName));
                } else {
                    // For kind 2 a non-network failure reports that the account could not be
                    // deleted rather than a generic server error.
                    EventBus.getDefault().post(new ErrorDialogEvent(viewModel.context.getString(R.string.error),
                            viewModel.context.getString(R.string.error_message_account_deletion_failed), 0, viewModel.fragmentName));
                }
                break;
            }
            case 3: {
                Throwable error = (Throwable) param;
                EventBus.getDefault().post(new DismissDialogAction(viewModel.fragmentName));
                if (error instanceof ConnectException || error instanceof UnknownHostException) {
                    EventBus.getDefault().post(new ErrorDialogEvent(viewModel.context.getString(R.string.error),
                            viewModel.context.getString(R.string.error_message_network_connection), 0, viewModel.fragmentName));
                } else {
                    EventBus.getDefault().post(new ErrorDialogEvent(viewModel.context.getString(R.string.error),
                            viewModel.context.getString(R.string.error_message_server_internal), 0, viewModel.fragmentName));
                }
                break;
            }
            // Reached by kind 4 from updateSex and by any unlisted kind; the steps match cases 0,
            // 1 and 3.
            default: {
                Throwable error = (Throwable) param;
                EventBus.getDefault().post(new DismissDialogAction(viewModel.fragmentName));
                if (error instanceof ConnectException || error instanceof UnknownHostException) {
                    EventBus.getDefault().post(new ErrorDialogEvent(viewModel.context.getString(R.string.error),
                            viewModel.context.getString(R.string.error_message_network_connection), 0, viewModel.fragmentName));
                } else {
                    EventBus.getDefault().post(new ErrorDialogEvent(viewModel.context.getString(R.string.error),
                            viewModel.context.getString(R.string.error_message_server_internal), 0, viewModel.fragmentName));
                }
                break;
            }
        }
    }

    /**
     * Nothing is validated, so any int is accepted and unknown kinds go to the default branch.
     */
    public AccountErrorHandler(AccountViewModel viewModel,
                               int _kind)
    {
        kind = _kind;
        this.viewModel = viewModel;
    }

}
