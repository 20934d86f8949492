/*
 * Binds a RankingCourseViewModel to a RecyclerView of ranking courses and a SwipeRefreshLayout.
 * Setters and field-change callbacks only raise bits in dirtyFlags under the instance lock. e()
 * later takes and clears those bits and reapplies only the matching parts: click listener, item
 * list, refreshing state and, on the first pass, the refresh listener. onRefresh reloads courses.
 * A row tap in CourseItemClickListener posts an OpenDetailScreenAction and fetches that course on
 * an io thread, delivering the result on the main thread.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.k_2;
import androidx.databinding.l_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Objects;

import app.binding.callback.CourseRefreshListener;
import app.callbacks.DispatchCallback2;
import app.adapters.BindingAdapters;
import app.chair.callback.OpenDetailScreenAction;
import app.chair.model.ListItem;
import app.course2.CourseResponseHandler;
import app.course2.RankingCourseViewModel;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.ui.RowRecyclerAdapter;
import app.util.ClickGuard;
import app.viewmodel.course.AuthCodeErrorHandler;
import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.ChairDevice;
import jp.co.melnetro.chairapp.model.entity.CourseHeader;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.IChairApi;
import io.reactivex.internal.functions.Functions;

/**
 * <p>{@link ViewDataBinding}クラス。
 * <p>{@link RankingCourseViewModel}のコース一覧に対応するデータバインディングクラスです。
 */
@SuppressWarnings("ALL")
public final class DeviceCourseListBinding extends CourseListBinding2 implements CourseRefreshListener.RefreshCallback
{
    /**
     * Bit set of pending updates: 1 means the observed course list changed, 2 the observed loading
     * holder changed, 4 the view model was replaced, and 8 marks the first bind. It is always read
     * and written inside synchronized(this).
     */
    public long dirtyFlags;
    public final CourseRefreshListener refreshListener;
    /**
     * Created lazily in e() and then reused, so the RecyclerView keeps one listener object whose
     * viewModel is repointed on each rebind.
     */
    public CourseItemClickListener clickHandler;

    public DeviceCourseListBinding(final View view)
    {
        this(view, ViewDataBinding.k(null, view, 3, null));
    }

    private DeviceCourseListBinding(final View view, final Object[] os)
    {
        // The casts depend on the slot order: slot 0 is the root ConstraintLayout, slot 1 the
        // refresh layout and slot 2 the RecyclerView.
        super(view,
            (RecyclerView) os[2],
            (SwipeRefreshLayout) os[1]
        );
        this.dirtyFlags = -1L;

        ((ConstraintLayout) os[0]).setTag(null);
        recyclerView.setTag(null);
        refreshLayout.setTag(null);
        // Stores this binding on the root view under R.id.dataBinding so it can be found from the
        // view.
        view.setTag(R.id.dataBinding, this);
        // This binding is the callback, so a refresh reaches onRefresh below.
        refreshListener = new CourseRefreshListener(this);
        synchronized (this)
        {
            // Replaces the -1 start value with only the first-bind bit, so the first e() pass runs
            // every block, including attaching the refresh listener.
            dirtyFlags = 8L;
        }

        n();
    }

    @Override
    public final void e()
    {
        long l = 0L;
        Boolean b = null;
        k_2<ListItem> courses = null;
        l_2 loading = null;
        CourseItemClickListener listener = null;
        synchronized (this)
        {
            // Takes and clears the pending bits in one locked step, so bits raised while e() runs
            // stay set for the next pass instead of being lost.
            l = dirtyFlags;
            dirtyFlags = 0L;
        }
        RankingCourseViewModel context = viewModel;
        // 0xc is bits 4 and 8, so the listener is updated on first bind or after a new view model.
        // With a null model the listener stays null, and null is handed to the adapter below.
        if ((0xcL & l) != 0L && context != null)
        {
            listener = clickHandler;
            if (listener == null)
            {
                clickHandler = (listener = new CourseItemClickListener());
            }
            listener.viewModel = context;
        }

        // 0xd is bits 1, 4 and 8. If only the list changed, l is 1, and 1 & 0xd is 1, so the list
        // is rebound, while 1 & 0xe is 0 and the loading block is skipped. courses stays null when
        // no model is bound.
        if ((0xdL & l) != 0L)
        {
            if (context != null)
            {
                courses = context.rankingCourses;
            }
            r(0, courses);
        }

        // 0xe is bits 2, 4 and 8; b becomes the loading holder's j field cast to Boolean, or null
        // when there is no holder.
        if ((0xeL & l) != 0L)
        {
            if (context != null)
            {
                loading = context.loading;
            }
            q(1, loading);
            b = loading != null ? (Boolean) loading.j : null;
        }

        if ((0xdL & l) != 0L)
        {
            BindingAdapters.setItems(recyclerView, courses);
        }

        if ((0xcL & l) != 0L)
            BindingAdapters.setOnChildClickListener(recyclerView, listener);

        if ((0xeL & l) != 0L)
        {
            refreshLayout.setRefreshing(p(b));
        }

        // Bit 8 is set only in the constructor, so the refresh listener is attached once;
        // setViewModel raises bit 4, which falls outside this mask.
        if ((l & 8L) != 0L)
        {
            refreshLayout.setOnRefreshListener(refreshListener);
        }
    }


    @Override
    public final boolean l(final int idx,
        final Object object,
        final int fieldId
    )
    {
        // Index 0 is the course list passed to r(0, ...) in e(), and index 1 is the loading holder
        // passed to q(1, ...). Only fieldId 0 marks them dirty and returns true; any other index
        // or field id returns false and changes nothing.
        switch (idx)
        {
            case 0:
            {
                final k_2 observerList = (k_2) object;
                if (fieldId == 0)
                {
                    synchronized (this)
                    {
                        dirtyFlags |= 0x00000001L;
                    }
                    return true;
                }
                return false;
            }
            case 1:
            {
                final l_2 onPropertyChangedRegistry = (l_2) object;
                if (fieldId == 0)
                {
                    synchronized (this)
                    {
                        dirtyFlags |= 0x00000002L;
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public final void onRefresh()
    {
        // Does nothing while no view model is bound; otherwise asks the model to reload ranking
        // courses.
        final RankingCourseViewModel viewModel = this.viewModel;
        final boolean boolean1 = viewModel != null;
        if (boolean1)
        {
            viewModel.loadRankingCourses();
        }
    }

    @Override
    public final boolean h()
    {
        synchronized (this)
        {
            // Reports pending work while any bit in dirtyFlags is still set.
            if (dirtyFlags != 0L)
                return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(final RankingCourseViewModel viewModel)
    {
        this.viewModel = viewModel;
        synchronized (this)
        {
            // Bit 4 makes the next e() pass rebuild the listener, the course list and the loading
            // state together.
            dirtyFlags |= 4L;
        }
        d(4);
        n();
    }

    public static final class CourseItemClickListener
        implements RowRecyclerAdapter.OnChildClickListener
    {
        public RankingCourseViewModel viewModel;

        public CourseItemClickListener()
        {
        }

        @Override
        public final void onChildClick(final View view,
            final View anotherView,
            final int index
        )
        {
            final RankingCourseViewModel viewModel = this.viewModel;
            // Throws NullPointerException if a click arrives with no model; e() sets one whenever
            // it creates or updates this listener with a non-null model.
            Objects.requireNonNull(viewModel);
            if (ClickGuard.canClick(view))
            {
                final ChairDevice currentDevice = ChairApplication.instance.chairDevice;
                // index is the clicked position in rankingCourses, and that item's tag must be a
                // CourseHeader or the cast throws.
                final CourseHeader header = (CourseHeader) viewModel.rankingCourses.get(index).tag;

                EventBus.getDefault().post(new OpenDetailScreenAction(viewModel.fragmentName));
                final IChairApi api = ChairService.getInterface();
                final CompositeDisposable disposables = viewModel.disposables;
                // The request is subscribed on the io scheduler and observed on the Android main
                // thread, so the handlers below run on the main thread.
                final Observable single = api.getCources(header.getCourseId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
                final CourseResponseHandler responseHandler = new CourseResponseHandler(
                    viewModel,
                    currentDevice,
                    index, header
                );
                final DispatchCallback2 dispatchCallback = new DispatchCallback2(
                    viewModel,
                    15
                );
                final CompositeDisposable handlerDisposables = viewModel.disposables;
                Objects.requireNonNull(handlerDisposables);
                final AuthCodeErrorHandler errorHandler = new AuthCodeErrorHandler(
                    handlerDisposables,
                    12
                );
                // In RxJava's LambdaObserver argument order, responseHandler receives each emitted
                // value, dispatchCallback receives the error, errorHandler runs on completion, and
                // the empty consumer ignores the subscription.
                final LambdaObserver observer = new LambdaObserver<>(
                    responseHandler,
                    dispatchCallback,
                    errorHandler, Functions.emptyConsumer()
                );
                single.subscribe(observer);
                // Adding the observer to the view model's CompositeDisposable ties the request's
                // lifetime to that container.
                disposables.add(observer);
            }
        }
    }

}
