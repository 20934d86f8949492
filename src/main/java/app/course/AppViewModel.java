/*
 * View model that adds nothing to BaseViewModel beyond its constructor.
 */
package app.course;

import android.app.Application;

import app.base.BaseViewModel;

public final class AppViewModel extends BaseViewModel {

    public AppViewModel(Application application) {
        super(application);
    }

}
