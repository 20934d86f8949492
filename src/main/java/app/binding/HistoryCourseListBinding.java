/*
 * Binds a HistoryCoursesViewModel to a pull-to-refresh list of past courses. dirtyFlags holds 0x1
 * for a course-list change, 0x2 for a loading change, 0x4 for a new view model and 0x8 for the
 * constructor's first pass. e clears these bits under the lock and, by mask, updates the items,
 * the row listener, the refreshing spinner and the refresh listener. A pull calls onRefresh
 * through the CourseRefreshListener built with this binding, which reloads the courses. A row tap
 * posts an OpenDetailScreenAction and requests that course's history, keeping the subscription in
 * the view model's disposables.
 */
package app.binding;

import android.view.View;
import org.greenrobot.eventbus.EventBus;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Objects;

import app.adapters.BindingAdapters;
import app.callbacks.DispatchCallback2;
import app.chair.callback.OpenDetailScreenAction;
import app.chair.model.ListItem;
import app.binding.callback.CourseRefreshListener;
import app.course2.HistoryCoursesViewModel;
import app.ui.RowRecyclerAdapter;
import app.util.ClickGuard;
import app.viewmodel.course.AuthCodeErrorHandler;
import app.viewmodel.course.ResponseHandler;
import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.ChairDevice;
import jp.co.melnetro.chairapp.model.entity.HistoryCourse;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.IChairApi;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.functions.Functions;

public final class HistoryCourseListBinding extends RefreshListBinding implements CourseRefreshListener.RefreshCallback {
    public long dirtyFlags;
    /**
     * Built once in the constructor with this binding as its callback, and attached to the
     * refresher only on the first pass.
     */
    public final CourseRefreshListener refreshListener;
    /**
     * Created on the first pass with a view model and then reused; its viewModel is replaced on
     * each pass with bit 0x4 or 0x8.
     */
    public HistoryCourseClickHandler clickHandler;

    public static final class HistoryCourseClickHandler implements RowRecyclerAdapter.OnChildClickListener {
        public HistoryCoursesViewModel viewModel;

        /**
         * Throws NullPointerException with no view model. The tag of the row at position n in
         * courses must be a HistoryCourse, or the cast throws. The request runs on the io
         * scheduler, and its results arrive on the main thread.
         */
        @Override
        public final void onChildClick(final View v, final View v2, final int n) {
            final HistoryCoursesViewModel viewModel = this.viewModel;
            Objects.requireNonNull(viewModel);
            if (ClickGuard.canClick(v)) {
                final HistoryCourse historyCourse = (HistoryCourse) viewModel.courses.get(n).tag;
                final ChairDevice device = ChairApplication.instance.chairDevice;
                // The event is posted before the request starts, not after it returns.
                EventBus.getDefault().post(new OpenDetailScreenAction(viewModel.fragmentName));
                final IChairApi anInterface = ChairService.getInterface();
                final CompositeDisposable disposables = viewModel.disposables;
                // getHistoryId of the tapped course selects which history is fetched.
                final Observable single = anInterface.getHistoryCourse(historyCourse.getHistoryId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                final ResponseHandler onSuccess = new ResponseHandler(viewModel, historyCourse, device, 3);
                final DispatchCallback2 onError = new DispatchCallback2(viewModel, 13);
                final CompositeDisposable disposables2 = viewModel.disposables;
                Objects.requireNonNull(disposables2);
                final AuthCodeErrorHandler onComplete = new AuthCodeErrorHandler(disposables2, 8);
                // The success, error and completion handlers get the view model, the course and
                // the device as built above; the subscribe slot gets an empty consumer.
                final LambdaObserver observer = new LambdaObserver<>(onSuccess, onError, onComplete, Functions.emptyConsumer());
                single.subscribe(observer);
                // The observer is added to the view model's disposables after subscribing, so
                // disposing those disposables also ends this request.
                disposables.add(observer);
            }
        }
    }

    public HistoryCourseListBinding(final View view) {
        // No ID map is passed: slot 0 is the root, 1 the SwipeRefreshLayout and 2 the
        // RecyclerView, as the casts show.
        final Object[] bindings = ViewDataBinding.k(null, view, 3, null);
        super(view, (RecyclerView) bindings[2], (SwipeRefreshLayout) bindings[1]);
        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        this.list.setTag((Object) null);
        this.refresher.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        this.refreshListener = new CourseRefreshListener(this);
        synchronized (this) {
            // Only 0x8, which lies inside masks 0xC, 0xD, 0xE and 0x8, so the first pass sets
            // everything, including the refresh listener.
            this.dirtyFlags = 8L;
        }
        this.n();
    }

    @Override
    public final boolean h() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void e() {
        // Copies and clears the bits under the lock; a bit set during the pass waits for the next
        // one.
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final HistoryCoursesViewModel viewModel = this.viewModel;
        boolean refreshing = false;
        androidx.databinding.k_2<ListItem> courses = null;
        HistoryCourseClickHandler handler;
        if ((0xFL & dirty) != 0x0L) {
            // Without bit 0x4 or 0x8, or without a view model, handler stays null. It is applied
            // only under mask 0xC, so setViewModel(null) clears the row listener while a courses
            // change (0x1) leaves it in place.
            if ((dirty & 0xCL) != 0x0L && viewModel != null) {
                handler = this.clickHandler;
                if (handler == null) {
                    handler = new HistoryCourseClickHandler();
                    this.clickHandler = handler;
                }
                handler.viewModel = viewModel;
            } else {
                handler = null;
            }
            if ((dirty & 0xDL) != 0x0L) {
                if (viewModel != null) {
                    courses = viewModel.courses;
                } else {
                    courses = null;
                }
                // Slot 0 matches case 0 in l, which routes changes of this list to
                // onCoursesChange.
                r(0, courses);
            } else {
                courses = null;
            }
            if ((dirty & 0xEL) != 0x0L) {
                androidx.databinding.l_2 isLoading;
                if (viewModel != null) {
                    isLoading = viewModel.isLoading;
                } else {
                    isLoading = null;
                }
                // Slot 1 matches case 1 in l, which routes loading changes to onLoadingChange.
                q(1, isLoading);
                // refreshing stays false when mask 0xE is clear, but it is only used under that
                // same mask.
                refreshing = ViewDataBinding.p(isLoading != null ? (Boolean) isLoading.j : null);
            }
        } else {
            handler = null;
        }
        if ((0xDL & dirty) != 0x0L) {
            BindingAdapters.setItems(this.list, courses);
        }
        if ((0xCL & dirty) != 0x0L) {
            BindingAdapters.setOnChildClickListener(this.list, handler);
        }
        // For example, dirty 0x2 after a loading change passes only mask 0xE, so just the spinner
        // is updated.
        if ((dirty & 0xEL) != 0x0L) {
            this.refresher.setRefreshing(refreshing);
        }
        // Only the constructor sets 0x8, so the refresh listener is attached once.
        if ((dirty & 0x8L) != 0x0L) {
            this.refresher.setOnRefreshListener(this.refreshListener);
        }
    }

    /**
     * n is the slot from q or r in e and n2 the change id; unknown slots return false.
     */
    @Override
    public final boolean l(final int n, final Object o, final int n2) {
        switch (n) {
            default: {
                return false;
            }
            case 1: {
                return this.onLoadingChange((androidx.databinding.l_2) o, n2);
            }
            case 0: {
                return this.onCoursesChange((androidx.databinding.k_2) o, n2);
            }
        }
    }

    /**
     * Only change id 0 sets a bit and returns true; the loading handler below follows the same
     * rule with bit 0x2.
     */
    private boolean onCoursesChange(final androidx.databinding.k_2 courses, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onLoadingChange(final androidx.databinding.l_2 isLoading, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing while no view model is bound.
     */
    @Override
    public final void onRefresh() {
        final HistoryCoursesViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.loadHistoryCourses();
        }
    }

    /**
     * Bit 0x4 lies in masks 0xC, 0xD and 0xE, so the next pass rebinds the handler, the items and
     * the spinner, but not the refresh listener.
     */
    @Override
    public final void setViewModel(final HistoryCoursesViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        this.d(4);
        this.n();
    }
}
