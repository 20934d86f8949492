package course;

import android.app.Application;

import app.base.BaseViewModel;

/**
 * The body map screen's view model: its requests and the names of the screen showing it.
 */
public class BodyMapViewModel extends BaseViewModel {

    public BodyMapViewModel(Application application) {
        super(application);
    }
}
