/*
 * Loads the music list from the web API for a music screen, with holders for the loading state,
 * the playing state and the list itself. loadMusics is the only network call, and its subscription
 * lives in the view model's disposables.
 */
package app.course2;

import android.app.Application;

import jp.co.melnetro.chairapp.model.entity.Music;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.IChairApi;

import app.base.BaseViewModel;
import app.callbacks.ConnectErrorAction;
import app.callbacks.DispatchCallback2;
import app.viewmodel.course.AuthCodeErrorHandler;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public final class MusicViewModel extends BaseViewModel {
    public final androidx.databinding.l_2<Boolean> isMusicLoading = new androidx.databinding.l_2<>();
    public final androidx.databinding.l_2<Boolean> isMusicPlaying = new androidx.databinding.l_2<>(Boolean.FALSE);
    public final androidx.databinding.k_2<Music> musicList = new androidx.databinding.k_2<>();
    public long loadedDay;

    public MusicViewModel(final Application application) {
        super(application);
    }

    /**
     * Sets isMusicLoading to TRUE before the request, runs the request on the io scheduler and
     * delivers on the main thread. The success, error and completion handlers each receive this
     * view model or disposables plus a fixed number.
     */
    public void loadMusics() {
        IChairApi chairService = ChairService.getInterface();
        isMusicLoading.e(Boolean.TRUE);
        CompositeDisposable compositeDisposable = disposables;
        Observable musicsRequest = chairService.getMusics().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        ConnectErrorAction successHandler = new ConnectErrorAction(this, 8);
        DispatchCallback2 errorHandler = new DispatchCallback2(this, 14);
        CompositeDisposable compositeDisposable2 = disposables;
        compositeDisposable.add(musicsRequest.subscribe(successHandler, errorHandler, new AuthCodeErrorHandler(compositeDisposable2, 11)));
    }
}
