/*
 * Declares the list and swipe-refresh views plus a DistributionCoursesViewModel slot; a subclass
 * supplies the views and implements setViewModel.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.course2.DistributionCoursesViewModel;

public abstract class RefreshListBinding2 extends ViewDataBinding {

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout refreshLayout;

    public DistributionCoursesViewModel viewModel;

    public RefreshListBinding2(View view, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
        // Reserves two observed local fields for the subclass.
        super(null, view, 2);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    public abstract void setViewModel(DistributionCoursesViewModel viewModel);

}
