/*
 * Base binding pairing a RecyclerView with its SwipeRefreshLayout for a HistoryCoursesViewModel
 * supplied through the subclass's setViewModel; the superclass gets two observed field slots.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.course2.HistoryCoursesViewModel;

public abstract class RefreshListBinding extends ViewDataBinding {

	public RefreshListBinding(View view, RecyclerView list, SwipeRefreshLayout refresher) {
		super(null, view, 2);
		this.list = list;
		this.refresher = refresher;
	}

	public abstract void setViewModel(HistoryCoursesViewModel viewModel);

	public final RecyclerView list;
	public final SwipeRefreshLayout refresher;
	public HistoryCoursesViewModel viewModel;
}
