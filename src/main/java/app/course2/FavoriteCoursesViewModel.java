/*
 * Holds the favourite course list for the connected chair model and fetches it on demand.
 * loadFavoriteCourses sets isLoading and requests the model's favourites on an IO thread. It
 * delivers the result, error and completion on the main thread to handlers that are given this
 * view model and a date format.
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
 * お気に入り一覧のViewModel
 */
public final class FavoriteCoursesViewModel extends BaseViewModel {

    /**
     * お気に入り一覧のローディング中か否か
     */
    public final ObservableField<Boolean> isLoading = new ObservableField<>();

    /**
     * お気に入り一覧のリスト
     */
    public final ObservableArrayList<ListItem> courses = new ObservableArrayList<>();

    /**
     * インスタンスを生成します.
     *
     * @param application インスタンス生成に必要なアプリケーション
     */
    public FavoriteCoursesViewModel(@NonNull Application application) {
        // Nothing is loaded here; courses stays empty until loadFavoriteCourses is called.
        super(application);
    }

    /**
     * お気に入りコースの一覧を読み込みます。
     */
    public final void loadFavoriteCourses() {
        ChairDevice device = ChairApplication.instance.chairDevice;
        // Without a chair device it returns before touching isLoading, whose initial value is null
        // rather than false.
        if (device == null) {
            return;
        }
        IChairApi api = ChairService.getInterface();
        DateFormat format = DateFormatters.getDateFormat();

        // ローディング中表示
        isLoading.set(true);
        // Handlers are passed in RxJava's onNext, onError and onComplete order, and the returned
        // Disposable joins disposables.
        disposables.add(api.getFavoriteCourses(device.getModelId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new ApiResultHandler(this, format, 3),
                        new CallbackDispatcher(this, 13),
                        new DismissRunnable(disposables, 3)
                )
        );
    }
}
