package app.base;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the screens' view models: the application context, the requests in flight (cleared
 * with the view model), and the canonical names of the activity and fragment that show it, which
 * the events it posts carry so that the right screen answers them.
 */
public class BaseViewModel extends AndroidViewModel {

    public final Application context;

    public final CompositeDisposable disposables = new CompositeDisposable();

    /** Canonical name of the hosting activity. */
    public String activityName;

    /** Canonical name of the fragment; dialogs and progress events are addressed to it. */
    public String fragmentName;

    public BaseViewModel(Application application) {
        super(application);
        this.context = application;
    }

    @Override
    public void onCleared() {
        disposables.dispose();
    }
}
