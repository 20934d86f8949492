/*
 * Removes a course from the favourites through the web API. toggleFavorite patches the favourite
 * flag of the item's history record to false and runs the call on an IO thread. It hands the
 * outcome to main-thread handlers that receive this view model, and tracks the subscription in
 * disposables.
 */
package app.course2;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;

import java.util.concurrent.LinkedBlockingDeque;

import app.callbacks.AccountLoadedHandler;
import app.callbacks.CallbackDispatcher;
import app.callbacks.DispatchCallback;
import app.chair.model.ListItem;
import app.base.BaseViewModel;

import jp.co.melnetro.chairapp.model.entity.FavoriteCourse;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.HistoryCoursesPatchRequest;
import jp.co.melnetro.chairapp.service.webapi.v1.IChairApi;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.functions.Functions;

/**
 * お気に入りのViewModel
 */
public final class FavoriteToggleViewModel extends BaseViewModel {

    /**
     * コース一覧
     */
    public final ObservableArrayList<ListItem> courses = new ObservableArrayList<>();

    /**
     * 処理待ちのアイテムのキュー
     */
    public LinkedBlockingDeque<ListItem> pendingRequests;

    public boolean isPending;

    public boolean isSyncing;

    /**
     * お気に入り更新中か否か
     */
    public final ObservableField<Boolean> isFavoriteUpdating = new ObservableField<>(false);

    /**
     * インスタンスを生成します.
     *
     * @param application インスタンス生成に必要なアプリケーション
     */
    public FavoriteToggleViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * アイテムのお気に入りを解除します。
     */
    public final void toggleFavorite(ListItem item) {
        IChairApi api = ChairService.getInterface();
        // The request always carries false, so this call never marks an item as a favourite.
        // item.tag must be a FavoriteCourse; any other tag throws ClassCastException before a
        // request is built.
        Observable single = api.patchHistoryCoursesFavorite(
                ((FavoriteCourse) item.tag).getHistoryId(),
                new HistoryCoursesPatchRequest(false, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // LambdaObserver takes onNext, onError, onComplete and onSubscribe consumers in that
        // order; the last one here does nothing.
        LambdaObserver observer = new LambdaObserver<>(
                new AccountLoadedHandler(this, 11),
                new CallbackDispatcher(this, 12),
                new DispatchCallback(this, 6), Functions.emptyConsumer()
        );
        single.subscribe(observer);
        // The observer is added after subscribing, so disposables can dispose the in-flight
        // request together with the view model's other requests.
        disposables.add(observer);
    }
}
