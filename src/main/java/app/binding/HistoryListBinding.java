/*
 * Abstract binding base for a screen with a recommended course list inside a pull-to-refresh
 * container. Subclasses receive the list and refresh views already taken from the layout, and
 * setViewModel is where they store the model and schedule a rebind.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.course2.RecommendedCourseViewModel;

/**
 * <p>{@link ViewDataBinding}クラス。
 * <p>{@link RecommendedCourseViewModel}のコース一覧に対応するデータバインディングクラスです。
 */
public abstract class HistoryListBinding extends ViewDataBinding
{
    public RecommendedCourseViewModel viewModel;
    public final RecyclerView         recyclerView;
    public final SwipeRefreshLayout   refreshLayout;

    public HistoryListBinding(final View view,
        final RecyclerView         recyclerView,
        final SwipeRefreshLayout   refreshLayout
    )
    {
        // 2 is ViewDataBinding's local field count; HistoryItemListBinding.l reacts to field
        // indices 0 and 1.
        super(null, view, 2);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    public abstract void setViewModel(final RecommendedCourseViewModel viewModel);
}
