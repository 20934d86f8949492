/*
 * Loads the recommended course list for the connected chair model and exposes a loading flag and
 * the list to data binding. It is gated the same way as the ranking loader: an expired token or a
 * missing chair device skips the request.
 */
package app.course2;

import android.app.Application;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;

import app.callbacks.AccountLoadedHandler;
import app.callbacks.CallbackDispatcher;
import app.chair.model.ListItem;
import app.viewmodel.course.DismissRunnable;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.model.entity.ChairDevice;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.IChairApi;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import app.base.BaseViewModel;

public final class RecommendedCourseViewModel extends BaseViewModel {
    public final ObservableField<Boolean> loading;
    public final ObservableArrayList<ListItem> recommendedCourses;
    
    public RecommendedCourseViewModel(final Application application) {
        super(application);
        this.loading = new ObservableField<>();
        this.recommendedCourses = new ObservableArrayList<>();
    }
    
    /**
     * Both guards return before loading is set, so a skipped call leaves the loading flag as it
     * was.
     */
    public final void loadRecommendedCourses() {
        if (ChairApplication.instance.tokenExpired) {
            return;
        }
        final ChairDevice chairDevice = ChairApplication.instance.chairDevice;
        if (chairDevice == null) {
            return;
        }
        final IChairApi chairApi = ChairService.getInterface();
        this.loading.set(Boolean.TRUE);
        // Fetched off the main thread and observed on it; the subscription is held in disposables
        // so it belongs to this view model.
        this.disposables.add(chairApi.getRecommendedCourses(chairDevice.getModelId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AccountLoadedHandler(this, 17), new CallbackDispatcher(this, 20), new DismissRunnable(this.disposables, 10)));
    }
}
