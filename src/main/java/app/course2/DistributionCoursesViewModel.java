/*
 * Loads the list of distribution courses for the connected chair model as soon as the view model
 * is created. loadDistributionCourses reads the chair device from the application and switches
 * isLoading on. It then asks the web API for that model's courses on an IO thread. The result, any
 * error and completion go on the main thread to handlers that receive this view model, so courses,
 * isEmpty and isLoading are bound fields those handlers share.
 */
package app.course2;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;

import java.text.DateFormat;

import app.viewmodel.course.DismissRunnable;
import app.callbacks.CallbackDispatcher;
import app.chair.callback.ChairCallbackHandler;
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
 * 配信コース一覧のViewModel
 */
public final class DistributionCoursesViewModel extends BaseViewModel {

    /**
     * リスト一覧のローディング中か否か
     */
    public final ObservableField<Boolean> isLoading = new ObservableField<>(false);

    /**
     * 取得したリストが空か否か
     */
    public final ObservableField<Boolean> isEmpty = new ObservableField<>(false);

    /**
     * 配信コース一覧のリスト
     */
    public final ObservableArrayList<ListItem> courses = new ObservableArrayList<>();

    /**
     * 最終更新時間
     */
    public long lastRefreshTime = 0L;

    /**
     * インスタンスを生成します.
     *
     * @param application インスタンス生成に必要なアプリケーション
     */
    public DistributionCoursesViewModel(@NonNull Application application) {
        super(application);
        // Because the constructor calls this, the first request starts on creation; a later call
        // issues another request without cancelling one still running.
        loadDistributionCourses();
    }

    /**
     * 配信コースの一覧を読み込みます。
     */
    public final void loadDistributionCourses() {
        ChairDevice device = ChairApplication.instance.chairDevice;
        // With no chair device there is no model id to query, so it returns before isLoading is
        // set and the bound flags keep their current values.
        if (device == null) {
            return;
        }
        IChairApi api = ChairService.getInterface();
        DateFormat format = DateFormatters.getDateFormat();

        // ローディング中表示
        isLoading.set(true);
        // The three arguments are RxJava's onNext, onError and onComplete handlers; the returned
        // Disposable is collected in disposables with the view model's other requests.
        disposables.add(api.getDistributionCourses(device.getModelId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new ChairCallbackHandler(this, device, format, 2),
                        new CallbackDispatcher(this, 11),
                        new DismissRunnable(disposables, 2)
                )
        );
    }
}
