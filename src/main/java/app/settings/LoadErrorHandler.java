/*
 * Handles failures of AccountViewModel's account requests, choosing behaviour by kind. kind 1,
 * used by loadAccount, resets loading and accountLoaded, posts HistoryUsageEvent(false) and shows
 * a could-not-obtain-account dialog without looking at the error. Every other kind posts
 * DismissDialogAction and then an error dialog whose message depends on whether the Throwable is a
 * ConnectException or UnknownHostException. updateHeight, updateShoeSize and updateWeight use
 * kinds 0, 2 and 3.
 */
package app.settings;

import java.net.ConnectException;
import java.net.UnknownHostException;

import app.chair.callback.DismissDialogAction;
import app.chair.callback.HistoryUsageEvent;
import dialog.ErrorDialogEvent;
import org.greenrobot.eventbus.EventBus;
import app.util.callback.IoConsumer;
import jp.co.melnetro.chairapp.R;

public final class LoadErrorHandler implements IoConsumer
{
    /**
     * Cases 0, 2 and default are identical, so only 1 changes the outcome.
     */
    public final int kind;

    public final AccountViewModel viewModel;

    @Override
    public final void accept(Object param) {
        switch (kind) {
            case 0: {
                // The cast requires a Throwable; as in AccountErrorHandler, only the two
                // connectivity types select the network message.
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
            // param is never cast here, so the same message is shown for any failure type, and no
            // DismissDialogAction is posted.
            case 1: {
                // Loading the account failed
                viewModel.loading.set(false);
                viewModel.accountLoaded.set(false);
                // Sent with false each time loading fails, before the error dialog event.
                EventBus.getDefault().post(new HistoryUsageEvent(false));
                EventBus.getDefault().post(new ErrorDialogEvent(viewModel.context.getString(R.string.error),
                        viewModel.context.getString(R.string.error_message_account_could_not_be_obtained), 0, viewModel.fragmentName));
                break;
            }
            case 2: {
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
            // kind 3 from updateWeight lands here, as does any value not listed.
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
     * Any int is accepted; kinds other than 0, 1 and 2 use the default branch.
     */
    public LoadErrorHandler(AccountViewModel viewModel,
                            int _kind)
    {
        kind = _kind;
        this.viewModel = viewModel;
    }

}
