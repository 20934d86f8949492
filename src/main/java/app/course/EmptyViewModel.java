/*
 * A view model that adds nothing to what BaseViewModel provides.
 */
package app.course;

import android.app.Application;

import app.base.BaseViewModel;

public final class EmptyViewModel extends BaseViewModel {
    public EmptyViewModel(Application application) {
        super(application);
    }
}
