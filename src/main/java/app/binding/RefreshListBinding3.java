/*
 * Abstract binding for a refreshable list with a text label, holding a ManualViewModel.
 * RefreshListBindingImpl implements setViewModel and the bindings that toggle between the list and
 * the label.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.settings.ManualViewModel;

public abstract class RefreshListBinding3 extends ViewDataBinding {
    public ManualViewModel viewModel;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    public final TextView labelView;

    public RefreshListBinding3(View view, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout, TextView textView) {
        // Allows three observable fields to be tracked by index; the subclass uses indices 0–2 for
        // failed, manuals and loading.
        super(null, view, 3);
        this.recyclerView = recyclerView;
        this.refreshLayout = swipeRefreshLayout;
        this.labelView = textView;
    }

    public abstract void setViewModel(ManualViewModel manualViewModel);
}
