package app.settings;

import android.app.Application;

import androidx.databinding.ObservableField;

import app.base.BaseViewModel;

/**
 * View model of the web page screen: the page the web view shows.
 */
public final class WebPageViewModel extends BaseViewModel {
    public final ObservableField<String> url = new ObservableField<>();

    public WebPageViewModel(Application application) {
        super(application);
    }
}
