/*
 * Abstract data-binding base for a pull-to-refresh list. It holds the ListView, its
 * SwipeRefreshLayout and the MusicViewModel, which a subclass's setViewModel stores before
 * binding.
 */
package app.binding;

import android.view.View;
import android.widget.ListView;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.course2.MusicViewModel;

/**
 * Binding for a ListView inside a SwipeRefreshLayout. It declares 2 observable fields to
 * ViewDataBinding.
 */
public abstract class ListBindingBase extends ViewDataBinding {

    public final ListView listView;

    public final SwipeRefreshLayout refreshLayout;

    public MusicViewModel viewModel;

    public ListBindingBase(View view, ListView listView, SwipeRefreshLayout refreshLayout) {
        // Only local field ids 0 and 1 may be registered by a subclass.
        super(null, view, 2);
        this.listView = listView;
        this.refreshLayout = refreshLayout;
    }

    public abstract void setViewModel(MusicViewModel viewModel);
}
