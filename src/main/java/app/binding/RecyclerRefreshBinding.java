/*
 * Abstract binding for a favourite-courses list: a recycler view inside a swipe-to-refresh layout,
 * plus a FavoriteCoursesViewModel slot that subclasses fill through setViewModel.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.course2.FavoriteCoursesViewModel;

public abstract class RecyclerRefreshBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;

    public FavoriteCoursesViewModel viewModel;

    public RecyclerRefreshBinding(View view, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
        // Allows two observable fields to be tracked by index.
        super(null, view, 2);
        this.recyclerView = recyclerView;
        this.refreshLayout = swipeRefreshLayout;
    }

    public abstract void setViewModel(FavoriteCoursesViewModel favoriteCoursesViewModel);
}
