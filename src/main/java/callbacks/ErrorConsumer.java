package callbacks;

import org.greenrobot.eventbus.EventBus;

import app.base.BaseViewModel;
import dialog.MessageDialogEvent;
import io.reactivex.functions.Consumer;
import jp.co.melnetro.chairapp.R;

/**
 * The logout request failed: the screen named by the view model shows an error, whose answer
 * (code 103) drops the token and returns to the login screen all the same.
 */
public final class ErrorConsumer implements Consumer<Throwable> {
    public final BaseViewModel viewModel;
    public final int kind;

    public ErrorConsumer(BaseViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        EventBus.getDefault().post(new MessageDialogEvent(viewModel.context.getString(R.string.error),
                viewModel.context.getString(R.string.error_message_network_connection), 103, viewModel.activityName, 4));
    }
}
