/*
 * Loads the ranking course list for the connected chair model from the web API and exposes it to
 * data binding. The static icon table is also read by CourseResponseHandler, which picks an icon
 * by rank position when starting a ranking course.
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
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.ChairDevice;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.IChairApi;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import app.base.BaseViewModel;

public final class RankingCourseViewModel extends BaseViewModel {
    /**
     * Ten icons in rank order; position 0 maps to ic_ranking1 and position 9 to ic_ranking10,
     * which bounds the valid ranking index to 0 through 9.
     */
    public static final int[] rankingIconResIds;
    public final ObservableField<Boolean> loading;
    public final ObservableArrayList<ListItem> rankingCourses;
    public long lastRequestTime;
    
    static {
        rankingIconResIds = new int[] { R.drawable.ic_ranking1, R.drawable.ic_ranking2, R.drawable.ic_ranking3, R.drawable.ic_ranking4, R.drawable.ic_ranking5, R.drawable.ic_ranking6, R.drawable.ic_ranking7, R.drawable.ic_ranking8, R.drawable.ic_ranking9, R.drawable.ic_ranking10 };
    }
    
    public RankingCourseViewModel(final Application application) {
        super(application);
        this.loading = new ObservableField<>();
        this.rankingCourses = new ObservableArrayList<>();
    }
    
    /**
     * Does nothing once the application's token has been marked expired or when no chair device is
     * set, so loading is only set true when a request is actually sent.
     */
    public final void loadRankingCourses() {
        if (ChairApplication.instance.tokenExpired) {
            return;
        }
        final ChairDevice chairDevice = ChairApplication.instance.chairDevice;
        if (chairDevice == null) {
            return;
        }
        final IChairApi chairApi = ChairService.getInterface();
        this.loading.set(Boolean.TRUE);
        // The request runs on the IO scheduler and its result is delivered on the main thread;
        // keeping the subscription in disposables ties it to this view model's lifetime.
        this.disposables.add(chairApi.getRankingCourses(chairDevice.getModelId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AccountLoadedHandler(this, 15), new CallbackDispatcher(this, 18), new DismissRunnable(this.disposables, 8)));
    }
}
