/*
 * Turns an RxJava error into an ErrorDialogEvent on the default EventBus, built from the owner's
 * context strings and fragmentName. Both mode branches make the same choice of message.
 */
package app.course;

import java.net.ConnectException;
import org.greenrobot.eventbus.EventBus;
import java.net.UnknownHostException;

import dialog.ErrorDialogEvent;

import jp.co.melnetro.chairapp.R;
import io.reactivex.functions.Consumer;

public final class ConnectionErrorConsumer implements Consumer {

    /**
     * Mode 0 and every other value run identical code, so the value does not change the result.
     */
    public final int mode;
    public final CourseViewModel owner;

    public ConnectionErrorConsumer(CourseViewModel owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void accept(Object o) {
        switch (mode) {
            case 0: {
                // The cast assumes this consumer sits in an onError slot; a non-Throwable item
                // fails with ClassCastException.
                Throwable throwable = (Throwable) o;
                ErrorDialogEvent event;
                // ConnectException and UnknownHostException, a refused connection or an unresolved
                // host, select the network-connection message; anything else, such as a
                // SocketTimeoutException, selects the server-internal one.
                if (!(throwable instanceof ConnectException) && !(throwable instanceof UnknownHostException)) {
                    event = new ErrorDialogEvent(owner.context.getString(R.string.error),
                            owner.context.getString(R.string.error_message_server_internal), 0, owner.fragmentName);
                } else {
                    event = new ErrorDialogEvent(owner.context.getString(R.string.error),
                            owner.context.getString(R.string.error_message_network_connection), 0, owner.fragmentName);
                }
                // Whichever subscriber handles ErrorDialogEvent on the shared default EventBus
                // shows the dialog.
                EventBus.getDefault().post(event);
                return;
            }
            default: {
                Throwable throwable = (Throwable) o;
                ErrorDialogEvent event;
                if (!(throwable instanceof ConnectException) && !(throwable instanceof UnknownHostException)) {
                    event = new ErrorDialogEvent(owner.context.getString(R.string.error),
                            owner.context.getString(R.string.error_message_server_internal), 0, owner.fragmentName);
                } else {
                    event = new ErrorDialogEvent(owner.context.getString(R.string.error),
                            owner.context.getString(R.string.error_message_network_connection), 0, owner.fragmentName);
                }
                EventBus.getDefault().post(event);
                return;
            }
        }
    }
}
