/*
 * Shows the connected chair's favorite courses as a checkbox list and removes the checked ones
 * from favorites. onViewCreated binds a FavoriteToggleViewModel and, only when a device is
 * present, subscribes to the favorite-course API. The subscription runs on an IO thread, delivers
 * results on the main thread, and is kept in the view model's CompositeDisposable. Selection
 * events refresh list rows and show the delete menu item only while at least one course is
 * checked. Choosing that item posts a confirmation dialog with request code 1100; a positive
 * answer queues every checked course in the view model and hands the first one to toggleFavorite.
 */
package jp.co.melnetro.chairapp.view.main;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.MultiResponseHandler;
import app.callbacks.DispatchCallback2;
import app.chair.callback.ItemSelectedEvent;
import app.chair.callback.OpenDetailScreenAction;
import app.chair.callback.ToggleAllEvent;
import app.chair.model.ListItem;
import app.course2.FavoriteToggleViewModel;
import app.dialog.BaseBindingFragment;
import app.viewmodel.course.AuthCodeErrorHandler;
import app.binding.CheckBoxListBinding2;

import util.DateFormatters;

import java.text.DateFormat;
import java.util.concurrent.LinkedBlockingDeque;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.ChairDevice;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.IChairApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dialog.ShowDialogEvent;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.functions.Functions;

/**
 * お気に入り解除画面
 */
public class FavoriteDeleteFragment extends BaseBindingFragment<CheckBoxListBinding2> {
    /**
     * 削除ボタンメニューアイテム
     */
    public MenuItem deleteMenuItem;

    /**
     * {@inheritDoc}
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // レイアウトリソースIDを渡す
        layoutId = R.layout.favorite_delete_fragment;
        // オプションメニューを有効にする
        setHasOptionsMenu(true);
        // layoutId and the options-menu flag are set before the base call, so both are in place
        // when super.onCreateView runs.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onViewCreated(View view) {
        // ViewModelを取得する
        FavoriteToggleViewModel viewModel = new ViewModelProvider(this).get(FavoriteToggleViewModel.class);
        // ViewModelにアクティビティとフラグメントのクラス名を設定する
        viewModel.activityName = requireActivity().getClass().getCanonicalName();
        // This canonical class name is later sent as the payload of OpenDetailScreenAction, both
        // here and in onDialogResult.
        viewModel.fragmentName = FavoriteDeleteFragment.class.getCanonicalName();
        // DataBindingオブジェクトにViewModelをセットする
        binding.setModel(viewModel);

        // 接続済みのデバイス情報を取得する
        ChairDevice connectedDevice = ChairApplication.instance.chairDevice;
        // Without a paired device no request is made and no OpenDetailScreenAction is posted.
        if (connectedDevice != null) {
            // デバイスがペアリング済みの場合にお気に入りコース一覧をAPIから取得する
            // APIインターフェースオブジェクトを取得する
            IChairApi api = ChairService.getInterface();
            // 日付文字列フォーマットを取得する
            DateFormat format = DateFormatters.getDateFormat();
            // The action is posted before the request is built, carrying this fragment's name.
            EventBus.getDefault().post(new OpenDetailScreenAction(viewModel.fragmentName));
            CompositeDisposable disposable = viewModel.disposables;
            // お気に入りコース一覧を取得するAPIを実行する
            Observable api1 = api.getFavoriteCourses(connectedDevice.getModelId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            // LambdaObserver takes onNext, onError, onComplete and onSubscribe in that order. So
            // MultiResponseHandler receives each response, DispatchCallback2 receives any error,
            // AuthCodeErrorHandler runs on completion, and the subscribe hook does nothing.
            LambdaObserver observer = new LambdaObserver<>(
                    new MultiResponseHandler(viewModel, format, 6),
                    new DispatchCallback2(viewModel, 10),
                    new AuthCodeErrorHandler(viewModel.disposables, 5), Functions.emptyConsumer());
            // Subscribing starts the request on the IO scheduler; results and callbacks then
            // arrive on the main thread.
            api1.subscribe(observer);
            // Holding the observer in the view model's composite means disposing that composite
            // cancels a request that is still running.
            disposable.add(observer);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onDialogResult(int requestCode, int resultCode, Bundle args) {
        // 1100 is the request code that onOptionsItemSelected sends with the confirmation dialog;
        // any other code is passed to the base class.
        switch (requestCode) {
            case 1100:
                // Any answer other than the positive button leaves the selection and the list
                // untouched.
                if(resultCode == DialogInterface.BUTTON_POSITIVE) {
                    // はいボタンの場合
                    if(binding != null){
                        // The view model is read back from the binding, because no field in this
                        // class keeps it.
                        FavoriteToggleViewModel vm = ((CheckBoxListBinding2) binding).model;
                        // 選択中コース
                        vm.pendingRequests = new LinkedBlockingDeque<>();

                        // Checked courses are queued in list order, and a fresh deque replaces any
                        // earlier queue. For example, with rows A, B and C where only A and C are
                        // checked, the queue is [A, C].
                        for(ListItem item : vm.courses){
                            if(item.selected){
                                vm.pendingRequests.add(item);
                            }
                        }

                        // As in onViewCreated, the action is posted before the request begins.
                        EventBus.getDefault().post(new OpenDetailScreenAction(vm.fragmentName));
                        // isPending is already true when the first toggle starts.
                        vm.isPending = true;
                        // pop removes and returns the head of the queue, so in the example A is
                        // toggled first and [C] stays in pendingRequests. pop throws
                        // NoSuchElementException if the queue is empty, so at least one checked
                        // course is required here.
                        vm.toggleFavorite(vm.pendingRequests.pop());
                    } else {
                        Log.w("FavoriteDeleteFragment", "onDialogResult binding is null.");
                    }
                }
                break;
            default:
                // Request codes this screen does not own are handled by the base class.
                super.onDialogResult(requestCode, resultCode, args);
                break;
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemChangedEvent(ItemSelectedEvent event) {
        // ThreadMode.MAIN delivers the event on the main thread, which is where adapter
        // notifications have to run.
        if(binding != null){
            RecyclerView.Adapter adapter = ((CheckBoxListBinding2) binding).recyclerView.getAdapter();
            if (adapter != null) {
                // A position of -1 marks every row as changed. For example, with 5 items this
                // calls notifyItemRangeChanged(0, 5) instead of a single-row update.
                if (event.position == -1) {
                    adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                } else {
                    adapter.notifyItemChanged(event.position);
                }
            }
            // The scan stops at the first checked course. If the list is empty or nothing is
            // checked, the flag stays false and the button is hidden.
            boolean isChecked = false;
            // いずれかのアイテムが選択されていれば削除ボタンを表示する
            for(ListItem course : ((CheckBoxListBinding2) binding).model.courses){
                if(course.selected){
                    isChecked = true;
                    break;
                }
            }
            // deleteMenuItem is assigned in onCreateOptionsMenu.
            deleteMenuItem.setVisible(isChecked);
        } else {
            Log.w("FavoriteDeleteFragment", "onItemChangedEvent binding is null.");
        }
    }

    /**
     * ToggleAllEvent redraws the whole list, and the lint annotation silences the warning about a
     * full notifyDataSetChanged.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    public void onUpdateDataSourceEvent(ToggleAllEvent event) {
        if(binding != null){
            RecyclerView.Adapter adapter = ((CheckBoxListBinding2) binding).recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            Log.w("FavoriteDeleteFragment", "onUpdateDataSourceEvent binding is null.");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // メニュー・アイテムを設定する
        inflater.inflate(R.menu.delete, menu);

        // 削除ボタンメニューアイテムを取得する
        deleteMenuItem = menu.findItem(R.id.action_delete);

        // 削除ボタンを非表示にする
        deleteMenuItem.setVisible(false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Returning true consumes the delete click; returning false for other items lets other
        // handlers process them.
        switch (item.getItemId()) {
            case R.id.action_delete:
                // 解除ボタン選択時
                EventBus.getDefault().post(new ShowDialogEvent(
                        getString(R.string.delete),
                        getString(R.string.message_unfavorite),
                        1100,
                        FavoriteDeleteFragment.class.getCanonicalName()));
                return true;
        }
        return false;
    }
}
