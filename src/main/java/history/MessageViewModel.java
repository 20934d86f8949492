package history;

import android.app.Application;

import app.base.BaseViewModel;

/**
 * The view model of a message screen (connected healthcare): it only names the screens that show
 * it, for the close click's event.
 */
public class MessageViewModel extends BaseViewModel {

    public MessageViewModel(Application application) {
        super(application);
    }
}
