/*
 * Binds a FavoriteCoursesViewModel's observable course list and loading flag to the list and its
 * pull-to-refresh layout, and turns a pull into a reload through the view model. Changes raise
 * dirty bits and request a rebind. executeBindings updates the rows under mask 0xD and the refresh
 * spinner under mask 0xE. The refresh listener is attached only on the first pass.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.k_2;
import androidx.databinding.l_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.BindingAdapters;
import app.binding.callback.CourseRefreshListener;
import app.chair.model.ListItem;
import app.course2.FavoriteCoursesViewModel;
import jp.co.melnetro.chairapp.R;

/**
 * Binds a FavoriteCoursesViewModel to the course list and its pull-to-refresh view. Dirty bits:
 * 0x1 courses changed, 0x2 loading changed, 0x4 view model set, 0x8 first bind.
 */
public final class FavoriteCourseListBinding extends RecyclerRefreshBinding implements CourseRefreshListener.RefreshCallback {
    public long dirtyFlags = -1L;
    /**
     * Created once in the constructor with this binding as its callback, so a pull reaches
     * onRefresh.
     */
    public final CourseRefreshListener refreshListener;

    public FavoriteCourseListBinding(@NonNull View root) {
        this(root, ViewDataBinding.k(null, root, 3, null));
    }

    private FavoriteCourseListBinding(View root, Object[] bindings) {
        // In the mapped views, slot 2 is the list and slot 1 the refresh layout.
        super(root, (RecyclerView) bindings[2], (SwipeRefreshLayout) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        recyclerView.setTag(null);
        refreshLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        refreshListener = new CourseRefreshListener(this);
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field id 0 in slots 0 and 1 counts. Anything else returns false without dirtying.
        if (fieldId != 0 || localFieldId > 1) {
            return false;
        }
        synchronized (this) {
            // slot 0 is the course list, slot 1 the loading flag
            dirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    public final void onRefresh() {
        FavoriteCoursesViewModel viewModel = this.viewModel;
        // Without a view model a pull does not reload anything.
        if (viewModel != null) {
            viewModel.loadFavoriteCourses();
        }
    }

    @Override
    public final void setViewModel(FavoriteCoursesViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }
        FavoriteCoursesViewModel viewModel = this.viewModel;
        k_2<ListItem> courses = null;
        boolean refreshing = false;
        // With only the loading bit (0x2) set, 0x2 & 0xD is 0, so the rows are left as they are.
        if ((dirty & 0xDL) != 0) {
            courses = viewModel != null ? viewModel.courses : null;
            updateRegistration(0, courses);
        }
        if ((dirty & 0xEL) != 0) {
            l_2<Boolean> isLoading = viewModel != null ? viewModel.isLoading : null;
            updateRegistration(1, isLoading);
            // A missing view model, flag or value unboxes to false and stops the spinner.
            refreshing = ViewDataBinding.safeUnbox(isLoading != null ? isLoading.j : null);
        }
        if ((dirty & 0xDL) != 0) {
            BindingAdapters.setItems(recyclerView, courses);
        }
        if ((dirty & 0xEL) != 0) {
            refreshLayout.setRefreshing(refreshing);
        }
        // Bit 0x8 is set only by the constructor, so the listener is attached once, on the first
        // pass.
        if ((dirty & 0x8L) != 0) {
            refreshLayout.setOnRefreshListener(refreshListener);
        }
    }
}
