/*
 * Adds no state or behaviour of its own to BaseViewModel and only passes the application up.
 */
package app.course2;

import android.app.Application;

import app.base.BaseViewModel;

public final class SimpleViewModel extends BaseViewModel {
    public SimpleViewModel(final Application application) {
        super(application);
    }
}
