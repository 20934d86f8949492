/*
 * Declares the list and swipe-refresh views plus a SceneCourseViewModel slot for a playlist
 * binding; a subclass supplies the views and implements setViewModel.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.course2.SceneCourseViewModel;

public abstract class PlaylistBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout refreshLayout;

    public SceneCourseViewModel viewModel;

    public PlaylistBinding(View view, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
        // Reserves two observed local fields for the subclass.
        super(null, view, 2);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    public abstract void setViewModel(SceneCourseViewModel viewModel);

}
