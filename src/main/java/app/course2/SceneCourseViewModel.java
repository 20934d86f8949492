/*
 * Loads the scene course list for the connected chair model and exposes a loading flag, a
 * scene-enabled flag and the list of scene items to data binding. The scene items hold the icon
 * that SceneCourseResponseHandler later uses as the course's header icon.
 */
package app.course2;

import android.app.Application;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;

import app.callbacks.AccountLoadedHandler;
import app.callbacks.CallbackDispatcher;
import app.viewmodel.course.DismissRunnable;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.model.entity.ChairDevice;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.IChairApi;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.adapter.SceneCourseAdapter.SceneItem;

import io.reactivex.schedulers.Schedulers;

import app.base.BaseViewModel;

public final class SceneCourseViewModel extends BaseViewModel {
    public long lastRequestTime;
    public final ObservableField<Boolean> loading;
    public final ObservableField<Boolean> sceneEnabled;
    public final ObservableArrayList<SceneItem> sceneCourses;
    
    public SceneCourseViewModel(final Application application) {
        super(application);
        this.loading = new ObservableField<>();
        // Starts as false rather than null, so bindings read a defined value before anything sets
        // it.
        this.sceneEnabled = new ObservableField<>(Boolean.valueOf(false));
        this.sceneCourses = new ObservableArrayList<>();
    }
    
    /**
     * Only a missing chair device stops the request; the tokenExpired flag that the ranking and
     * recommended loaders check is not read here.
     */
    public final void loadSceneCourses() {
        final ChairDevice chairDevice = ChairApplication.instance.chairDevice;
        if (chairDevice == null) {
            return;
        }
        final IChairApi chairApi = ChairService.getInterface();
        this.loading.set(Boolean.TRUE);
        // Requested on the IO scheduler and observed on the main thread; the subscription is held
        // in disposables so it is tied to this view model's lifetime.
        this.disposables.add(chairApi.getSceneCourses(chairDevice.getModelId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AccountLoadedHandler(this, 16), new CallbackDispatcher(this, 19), new DismissRunnable(this.disposables, 9)));
    }
}
