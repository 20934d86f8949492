/*
 * A view model with no state beyond what BaseViewModel provides.
 */
package app.viewmodel;

import android.app.Application;

import app.base.BaseViewModel;

public final class BlankViewModel extends BaseViewModel {

    public BlankViewModel(Application application) {
        super(application);
    }
}
