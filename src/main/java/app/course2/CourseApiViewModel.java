package app.course2;

import android.app.Application;

import app.base.BaseViewModel;

/**
 * A view model that loads courses from the web API; its failures (DispatchCallback2 kind 7) are
 * shown to the screen named by action.
 */
public class CourseApiViewModel extends BaseViewModel {
    public String action;

    public CourseApiViewModel(Application application) {
        super(application);
    }
}
