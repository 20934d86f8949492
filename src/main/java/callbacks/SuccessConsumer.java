package callbacks;

import org.greenrobot.eventbus.EventBus;

import app.base.BaseViewModel;
import app.chair.callback.LogoutMessageAction;
import io.reactivex.functions.Consumer;

/**
 * The server has logged the account out: the screen named by the view model says so and then
 * returns to the login screen.
 */
public final class SuccessConsumer implements Consumer<Object> {
    public final BaseViewModel viewModel;
    public final int kind;

    public SuccessConsumer(BaseViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void accept(Object response) {
        EventBus.getDefault().post(new LogoutMessageAction(viewModel.activityName));
    }
}
