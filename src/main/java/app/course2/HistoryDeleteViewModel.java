/*
 * Deletes a course from the viewing history and notifies listeners when this view model goes away.
 * deleteHistory sends a delete request for the item's history id on an IO thread and passes the
 * outcome to main-thread handlers given this view model. onCleared posts a HistoryUpdatedEvent
 * over EventBus whether or not a deletion was made.
 */
package app.course2;

import android.app.Application;
import org.greenrobot.eventbus.EventBus;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;

import java.util.concurrent.LinkedBlockingDeque;

import app.callbacks.AccountLoadedHandler;
import app.callbacks.CallbackDispatcher;
import app.callbacks.DispatchCallback;
import app.chair.callback.HistoryUpdatedEvent;
import app.chair.model.ListItem;
import app.base.BaseViewModel;

import jp.co.melnetro.chairapp.model.entity.HistoryCourse;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.IChairApi;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.functions.Functions;

/**
 * 視聴履歴削除のViewModel
 */
public final class HistoryDeleteViewModel extends BaseViewModel {
    /**
     * アイテムの視聴履歴を削除します。
     */
    public final void deleteHistory(ListItem item) {
        // item.tag must be a HistoryCourse; any other tag throws ClassCastException before the
        // request is built.
        IChairApi api = ChairService.getInterface();
        Observable single = api.deleteHistoryCourses(
                ((HistoryCourse) item.tag).getHistoryId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // Arguments are onNext, onError, onComplete and onSubscribe in that order; the onSubscribe
        // consumer does nothing.
        LambdaObserver observer = new LambdaObserver<>(
                new AccountLoadedHandler(this, 12),
                new CallbackDispatcher(this, 14),
                new DispatchCallback(this, 7), Functions.emptyConsumer()
        );
        single.subscribe(observer);
        // The observer is added after subscribing, so disposables can dispose the pending delete
        // with the view model's other requests.
        disposables.add(observer);
    }

    /**
     * 破棄時に履歴更新イベントを発行する
     */
    @Override
    public final void onCleared() {
        // The base teardown runs first, and then the event goes out once each time this view model
        // is cleared.
        super.onCleared();
        EventBus.getDefault().post(new HistoryUpdatedEvent());
    }

    /**
     * コース一覧
     */
    public final ObservableArrayList<ListItem> courses = new ObservableArrayList<>();

    /**
     * 処理待ちのアイテムのキュー
     */
    public LinkedBlockingDeque<ListItem> pendingRequests;

    public boolean deleteInFlight;

    /**
     * Starts as true; nothing in this class changes it.
     */
    public boolean isLoggedIn = true;

    /**
     * 削除中か否か
     */
    public final ObservableField<Boolean> isDeleting = new ObservableField<>(false);

    /**
     * インスタンスを生成します.
     *
     * @param application インスタンス生成に必要なアプリケーション
     */
    public HistoryDeleteViewModel(@NonNull Application application) {
        super(application);
    }
}
