package app.viewmodel.course;

import org.greenrobot.eventbus.EventBus;

import java.net.ConnectException;
import java.net.UnknownHostException;

import app.base.BaseViewModel;
import app.chair.callback.DismissDialogAction;
import dialog.ErrorDialogEvent;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import jp.co.melnetro.chairapp.R;

/**
 * One object serves several callback interfaces: kind picks the branch and target must be of the
 * type that branch casts to.
 */
public final class AuthCodeErrorHandler implements Action, Consumer<Throwable> {
    public final Object target;
    public final int kind;

    public AuthCodeErrorHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * A request has completed: the view model's subscriptions held in target are cleared.
     */
    @Override
    public void run() {
        ((CompositeDisposable) target).clear();
    }

    /**
     * Kinds 7 (the body map's course) and 9 (a distribution course's detail): a request made behind
     * the progress dialog failed. The dialog closes and the network or server error is shown.
     */
    @Override
    public void accept(Throwable error) {
        BaseViewModel viewModel = (BaseViewModel) target;
        EventBus.getDefault().post(new DismissDialogAction(viewModel.fragmentName));
        int message = error instanceof ConnectException || error instanceof UnknownHostException
                ? R.string.error_message_network_connection : R.string.error_message_server_internal;
        EventBus.getDefault().post(new ErrorDialogEvent(viewModel.context.getString(R.string.error),
                viewModel.context.getString(message), 0, viewModel.fragmentName));
    }
}
