/*
 * Shows the connected chair's course history as a checkbox list and deletes the checked entries.
 * onViewCreated binds a HistoryDeleteViewModel and, only when a device is present, subscribes to
 * the history-course API on an IO thread with results on the main thread. The subscription is kept
 * in the view model's CompositeDisposable. Selection events refresh rows and show the delete menu
 * item only while something is checked. A positive answer to confirmation request 1100 queues the
 * checked entries, sets deleteInFlight and passes the first entry to deleteHistory.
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
import app.course2.HistoryDeleteViewModel;
import app.dialog.BaseBindingFragment;
import app.viewmodel.course.AuthCodeErrorHandler;
import app.binding.CheckBoxListBinding;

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
 * 履歴削除画面
 */
public class HistoryDeleteFragment extends BaseBindingFragment<CheckBoxListBinding> {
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
        layoutId = R.layout.history_delete_fragment;
        // オプションメニューを有効にする
        setHasOptionsMenu(true);
        // layoutId and the options-menu flag must be set before super.onCreateView runs.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onViewCreated(View view) {
        // ViewModelを取得する
        HistoryDeleteViewModel viewModel = new ViewModelProvider(this).get(HistoryDeleteViewModel.class);
        // ViewModelにアクティビティとフラグメントのクラス名を設定する
        viewModel.activityName = requireActivity().getClass().getCanonicalName();
        // This name becomes the OpenDetailScreenAction payload here and after the delete
        // confirmation.
        viewModel.fragmentName = HistoryDeleteFragment.class.getCanonicalName();
        // DataBindingオブジェクトにViewModelをセットする
        binding.setViewModel(viewModel);

        // デバイスがペアリング済みの場合に履歴コース一覧をAPIから取得する
        // 接続済みのデバイス情報を取得する
        ChairDevice connectedDevice = ChairApplication.instance.chairDevice;
        // With no paired device, no history request is made and no action is posted.
        if (connectedDevice != null) {
            // APIインターフェースオブジェクトを取得する
            IChairApi api = ChairService.getInterface();
            DateFormat format = DateFormatters.getDateFormat();
            EventBus.getDefault().post(new OpenDetailScreenAction(viewModel.fragmentName));
            CompositeDisposable disposable = viewModel.disposables;
            // 履歴コース一覧を取得するAPIを実行する
            Observable api1 = api.getHistoryCourses(connectedDevice.getModelId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            // The arguments follow LambdaObserver's order: MultiResponseHandler for each response,
            // DispatchCallback2 for errors, AuthCodeErrorHandler on completion, and a no-op on
            // subscribe.
            LambdaObserver observer = new LambdaObserver<>(
                    new MultiResponseHandler(viewModel, format, 7),
                    new DispatchCallback2(viewModel, 12),
                    new AuthCodeErrorHandler(viewModel.disposables, 7), Functions.emptyConsumer());
            api1.subscribe(observer);
            // Adding the observer to the composite lets disposing the view model's disposables
            // cancel a request that is still pending.
            disposable.add(observer);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onDialogResult(int requestCode, int resultCode, Bundle args) {
        // Code 1100 matches the dialog posted from onOptionsItemSelected; other codes go to the
        // base class.
        switch (requestCode) {
            case 1100:
                // Unlike the favorite screen, this branch reads the binding without a null check.
                if(resultCode == DialogInterface.BUTTON_POSITIVE) {
                    // はいボタンの場合
                    HistoryDeleteViewModel vm = ((CheckBoxListBinding) binding).viewModel;
                    // 選択中コース
                    vm.pendingRequests = new LinkedBlockingDeque<>();

                    // Checked entries are queued in list order into a new deque that replaces any
                    // earlier one.
                    for(ListItem item : vm.courses){
                        if(item.selected){
                            vm.pendingRequests.add(item);
                        }
                    }

                    EventBus.getDefault().post(new OpenDetailScreenAction(vm.fragmentName));
                    vm.deleteInFlight = true;
                    // pop takes the first queued entry and leaves the rest in pendingRequests. It
                    // throws NoSuchElementException when nothing is checked, so at least one
                    // checked entry is required.
                    vm.deleteHistory(vm.pendingRequests.pop());
                }
                break;
            default:
                super.onDialogResult(requestCode, resultCode, args);
                break;
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemChangedEvent(ItemSelectedEvent event) {
        // Events arrive on the main thread because of ThreadMode.MAIN.
        if(binding != null){
            RecyclerView.Adapter adapter = ((CheckBoxListBinding) binding).list.getAdapter();
            if (adapter != null) {
                // -1 marks every row as changed. For example, with 4 rows the range (0, 4) is
                // redrawn; any other value refreshes only that row.
                if (event.position == -1) {
                    adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                } else {
                    adapter.notifyItemChanged(event.position);
                }
            }
            // The delete button stays hidden when the list is empty or no entry is checked.
            boolean isChecked = false;
            // いずれかのアイテムが選択されていれば削除ボタンを表示する
            for(ListItem course : ((CheckBoxListBinding) binding).viewModel.courses){
                if(course.selected){
                    isChecked = true;
                    break;
                }
            }
            deleteMenuItem.setVisible(isChecked);
        } else {
            Log.w("HistoryDeleteFragment", "onItemChangedEvent binging is null.");
        }
    }

    /**
     * ToggleAllEvent rebinds every row, and the annotation silences lint's warning about
     * notifyDataSetChanged.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    public void onUpdateDataSourceEvent(ToggleAllEvent event) {
        if(binding != null){
            RecyclerView.Adapter adapter = ((CheckBoxListBinding) binding).list.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            Log.w("HistoryDeleteFragment", "onUpdateDataSourceEvent binging is null.");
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
        // The delete item opens a confirmation dialog with request code 1100 and consumes the
        // click; other items return false.
        switch (item.getItemId()) {
            case R.id.action_delete:
                // 削除ボタン選択時
                EventBus.getDefault().post(new ShowDialogEvent(
                        getString(R.string.delete),
                        getString(R.string.message_history_delete),
                        1100,
                        HistoryDeleteFragment.class.getCanonicalName()));
                return true;
        }
        return false;
    }
}
