/*
 * Abstract binding base for a screen with a ranking course list inside a pull-to-refresh
 * container. Subclasses receive the RecyclerView and SwipeRefreshLayout already taken from the
 * layout, and setViewModel is where they store the model and schedule a rebind.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.course2.RankingCourseViewModel;

/**
 * <p>{@link ViewDataBinding}クラス。
 * <p>{@link RankingCourseViewModel}のコース一覧に対応するデータバインディングクラスです。
 */
public abstract class CourseListBinding2 extends ViewDataBinding
{
    public RankingCourseViewModel viewModel;
    public final RecyclerView        recyclerView;
    public final SwipeRefreshLayout  refreshLayout;

    public CourseListBinding2(final View view,
        final RecyclerView   recyclerView,
        final SwipeRefreshLayout  refreshLayout
    )
    {
        // Passes 2 as ViewDataBinding's local field count; DeviceCourseListBinding.l handles field
        // indices 0 and 1.
        super(null, view, 2);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    public abstract void setViewModel(final RankingCourseViewModel viewModel);
}
