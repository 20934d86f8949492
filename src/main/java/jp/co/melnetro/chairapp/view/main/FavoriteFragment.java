/*
 * Lists favorite courses through FavoriteCoursesViewModel. The list is loaded once when the view
 * is created and again on each FavoriteUpdatedEvent. An IntHolder event carrying the item count
 * shows the delete menu item only when that count is above zero. Choosing the item opens the
 * delete screen through the navigation controller, but only while FeatureGate.isOpen() returns
 * true. onResult closes the activity when the application-wide tokenExpired or connectionLost flag
 * is set, or when request 1100 ends with the positive button.
 */
package jp.co.melnetro.chairapp.view.main;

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
import androidx.navigation.Navigation;

import app.chair.callback.IntHolder;
import app.chair.callback.FavoriteUpdatedEvent;
import app.course2.FavoriteCoursesViewModel;
import app.dialog.BaseBindingFragment;
import app.binding.RecyclerRefreshBinding;

import gate.FeatureGate;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * お気に入り画面
 */
public class FavoriteFragment extends BaseBindingFragment<RecyclerRefreshBinding> {
    /**
     * 削除ボタンメニュー・アイテム
     */
    public MenuItem deleteMenuItem;

    /**
     * {@inheritDoc}
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // レイアウトリソースIDを渡す
        layoutId = R.layout.favorite_fragment;
        // オプションメニューを有効にする
        setHasOptionsMenu(true);

        // The layout ID and the menu flag are assigned before the base call so that
        // super.onCreateView can use them.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // メニュー・アイテムを設定する
        inflater.inflate(R.menu.delete_only, menu);

        // 解除ボタンメニュー・アイテムを取得する
        deleteMenuItem = menu.findItem(R.id.action_delete);

        // 解除ボタンを非表示にする
        deleteMenuItem.setVisible(false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The delete case returns true even when the gate is closed, so the click is consumed
        // without navigating.
        switch (item.getItemId()) {
            case R.id.action_delete:
                // 解除ボタン選択時
                if(FeatureGate.isOpen()){
                    // 削除画面へ遷移する
                    Navigation.findNavController(((RecyclerRefreshBinding) binding).getRoot())
                            .navigate(R.id.action_favoriteFragment_to_favoriteDeleteFragment, null);
                }
                return true;
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onViewCreated(View view) {
        // ViewModelを取得する
        FavoriteCoursesViewModel viewModel = new ViewModelProvider(this).get(FavoriteCoursesViewModel.class);
        // ViewModelにアクティビティとフラグメントのクラス名を設定する
        viewModel.activityName = requireActivity().getClass().getCanonicalName();
        // fragmentName records this screen's canonical class name in the view model.
        viewModel.fragmentName = FavoriteFragment.class.getCanonicalName();
        // DataBindingオブジェクトにViewModelをセットする
        binding.setViewModel(viewModel);
        // お気に入り一覧を読み込む
        viewModel.loadFavoriteCourses();
    }

    /**
     * This reloads the list through the bound view model when FavoriteUpdatedEvent arrives. If the
     * binding is gone, it only logs a warning.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFavoriteEvent(FavoriteUpdatedEvent event) {
        if(binding != null){
            // The view model is taken from the binding instead of being stored in this class.
            FavoriteCoursesViewModel viewModel = ((RecyclerRefreshBinding) binding).viewModel;
            // お気に入り一覧を更新する
            viewModel.loadFavoriteCourses();
        } else {
            Log.w("FavoriteFragment", "onUpdateFavoriteEvent binding is null.");
        }
    }

    /**
     * Delivered on the main thread. A count of 0 hides the delete button and a count of 3 shows
     * it. deleteMenuItem must already have been set by onCreateOptionsMenu.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFavoriteItemCount(IntHolder event) {
        // お気に入りリストのアイテム数を元に解除ボタンを表示/非表示する
        deleteMenuItem.setVisible(event.value > 0);
    }

    @Override
    public final void onResult(int requestCode, int resultCode) {
        // The flags are checked before the request code. If tokenExpired is set and an activity
        // exists, it finishes whatever the code. If the activity is null, control falls to the
        // switch, where finishing is guarded again, so nothing happens.
        if((ChairApplication.instance.tokenExpired || ChairApplication.instance.connectionLost) && getActivity() != null){
            // いずれかのフラグが立っている場合は結果に関わらず画面を閉じる
            getActivity().finish();
        } else {
            switch (requestCode) {
                case 1100:
                    // Only the positive answer to request 1100 closes the screen; every other
                    // result is ignored.
                    if (resultCode == DialogInterface.BUTTON_POSITIVE) {
                        if (getActivity() != null) {
                            // アクティビティが存在する場合は画面を閉じる
                            getActivity().finish();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
