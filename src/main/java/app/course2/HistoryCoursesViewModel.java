/*
 * Holds the list of watched courses for the connected chair model. loadHistoryCourses skips the
 * request when the application's token has expired or no chair device is set. Otherwise it sets
 * isLoading and fetches the model's history on an IO thread. The result, error and completion go
 * to main-thread handlers that receive this view model and the date format.
 */
package app.course2;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;

import java.text.DateFormat;

import app.viewmodel.course.DismissRunnable;
import app.callbacks.CallbackDispatcher;
import app.callback.ApiResultHandler;
import app.chair.model.ListItem;
import util.DateFormatters;
import app.base.BaseViewModel;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.model.entity.ChairDevice;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.IChairApi;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 視聴済みコース一覧のViewModel
 */
public final class HistoryCoursesViewModel extends BaseViewModel {

    /**
     * リスト一覧のローディング中か否か
     */
    public final ObservableField<Boolean> isLoading = new ObservableField<>();

    /**
     * 視聴済みコース一覧のリスト
     */
    public final ObservableArrayList<ListItem> courses = new ObservableArrayList<>();

    /**
     * インスタンスを生成します.
     *
     * @param application インスタンス生成に必要なアプリケーション
     */
    public HistoryCoursesViewModel(@NonNull Application application) {
        // Construction does not load anything; loadHistoryCourses must be called to fill courses.
        super(application);
    }

    /**
     * 最終更新時間
     */
    public long lastRefreshTime = 0L;

    /**
     * 視聴済みコースの一覧を読み込みます。
     */
    public final void loadHistoryCourses() {
        ChairApplication chairApp = ChairApplication.instance;
        // The token check comes first, so with an expired token the device is not even read and
        // isLoading keeps its value, which is null until first set.
        if (chairApp.tokenExpired) {
            return;
        }
        ChairDevice device = chairApp.chairDevice;
        if (device == null) {
            return;
        }
        IChairApi api = ChairService.getInterface();
        DateFormat format = DateFormatters.getDateFormat();

        // ローディング中表示
        isLoading.set(true);
        // Handlers follow RxJava's onNext, onError and onComplete order, and the Disposable is
        // kept in disposables.
        disposables.add(api.getHistoryCourses(device.getModelId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new ApiResultHandler(this, format, 4),
                        new CallbackDispatcher(this, 15),
                        new DismissRunnable(disposables, 4)
                )
        );
    }
}
