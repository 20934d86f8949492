/*
 * Binds a RecommendedCourseViewModel to a RecyclerView of recommended courses and a
 * SwipeRefreshLayout. Changes are recorded as bits in dirtyFlags under the instance lock, and e()
 * consumes them to refresh only the affected parts: row click listener, item list, refreshing
 * state and, once, the refresh listener. onRefresh reloads recommended courses. A tap in
 * HistoryItemClickListener posts an OpenDetailScreenAction and fetches the tapped course off the
 * main thread, handling the response on the main thread.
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
import app.callback.MultiResponseHandler;
import app.callbacks.DispatchCallback2;
import app.adapters.BindingAdapters;
import app.chair.callback.OpenDetailScreenAction;
import app.chair.model.ListItem;
import app.course2.RecommendedCourseViewModel;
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
 * <p>{@link RecommendedCourseViewModel}のコース一覧に対応するデータバインディングクラスです。
 */
@SuppressWarnings("ALL")
public final class HistoryItemListBinding extends HistoryListBinding implements CourseRefreshListener.RefreshCallback
{
    /**
     * Pending-update bits: 1 means the observed course list changed, 2 the observed loading holder
     * changed, 4 a new view model was set, and 8 marks the first bind; always accessed under
     * synchronized(this).
     */
    public long dirtyFlags;
    public final CourseRefreshListener refreshListener;
    /**
     * Made once in e() and kept, so later rebinds only repoint its viewModel.
     */
    public HistoryItemClickListener clickHandler;

    public HistoryItemListBinding(final View view)
    {
        this(view, ViewDataBinding.k(null, view, 3, null));
    }

    private HistoryItemListBinding(final View view, final Object[] os)
    {
        // Slot 1 must be the SwipeRefreshLayout and slot 2 the RecyclerView, slot 0 being the root
        // ConstraintLayout cleared below.
        super(view,
            (RecyclerView) os[2],
            (SwipeRefreshLayout) os[1]
        );
        dirtyFlags = -1L;

        ((ConstraintLayout) os[0]).setTag(null);
        recyclerView.setTag(null);
        refreshLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Passing this as the callback routes refreshes to onRefresh below.
        refreshListener = new CourseRefreshListener(this);
        synchronized (this)
        {
            // Only the first-bind bit remains, so the first e() pass runs every block, including
            // the one-time refresh listener.
            dirtyFlags = 8L;
        }

        n();
    }

    @Override
    public final void e()
    {
        long l = 0L;
        k_2<ListItem> courses = null;
        Boolean b = null;
        l_2 loading = null;
        HistoryItemClickListener listener = null;
        synchronized (this)
        {
            l = dirtyFlags;
            // Reading and zeroing the bits together under the lock keeps any bit raised during
            // this pass for the next one.
            dirtyFlags = 0L;
        }
        RecommendedCourseViewModel context = viewModel;
        // Mask 0xc covers bits 4 and 8. With no view model, listener is left null and the adapter
        // below receives null.
        if ((0xcL & l) != 0L && context != null)
        {
            listener = clickHandler;
            if (listener == null)
            {
                clickHandler = (listener = new HistoryItemClickListener());
            }
            listener.viewModel = context;
        }

        // Mask 0xd covers bits 1, 4 and 8. For instance, a loading change alone gives l = 2; 2 &
        // 0xd is 0, so the list is not touched, while 2 & 0xe is 2 and the refreshing state is
        // updated.
        if ((0xdL & l) != 0L)
        {
            if (context != null)
            {
                courses = context.recommendedCourses;
            }
            r(0, (k_2) courses);
        }

        if ((0xeL & l) != 0L)
        {
            if (context != null)
            {
                loading = context.loading;
            }
            q(1, loading);
            // b is the holder's j field as a Boolean, or null when the model or its holder is
            // absent.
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

        // Only the constructor sets bit 8, so the refresh listener is set a single time.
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
        // Index 0 is the list registered with r(0, ...) and index 1 the holder registered with
        // q(1, ...). fieldId 0 raises the matching bit and returns true; anything else returns
        // false.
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
        final RecommendedCourseViewModel viewModel = this.viewModel;
        final boolean     boolean1   = viewModel != null;
        // With no view model bound a refresh does nothing.
        if (boolean1)
        {
            viewModel.loadRecommendedCourses();
        }
    }

    @Override
    public final boolean h()
    {
        synchronized (this)
        {
            // True while any pending bit is left in dirtyFlags.
            if (dirtyFlags != 0L)
                return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(final RecommendedCourseViewModel viewModel)
    {
        this.viewModel = viewModel;
        synchronized (this)
        {
            // Bit 4 makes the next pass redo the listener, the list and the loading state.
            dirtyFlags |= 0x00000004L;
        }
        d(4);
        n();
    }

    public static final class HistoryItemClickListener
        implements RowRecyclerAdapter.OnChildClickListener
    {
        public RecommendedCourseViewModel viewModel;
        public HistoryItemClickListener()
        {
        }

        @Override
        public final void onChildClick(final View view,
            final View actionView,
            final int index
        )
        {
            final RecommendedCourseViewModel viewModel = this.viewModel;
            // Throws NullPointerException if no model was assigned; e() assigns one before handing
            // this listener to the adapter.
            Objects.requireNonNull(viewModel);
            // Nothing below runs unless ClickGuard.canClick allows this view.
            if (ClickGuard.canClick(view))
            {
                // The clicked position indexes recommendedCourses, and that item's tag must hold a
                // CourseHeader or the cast throws.
                final CourseHeader header = (CourseHeader) viewModel.recommendedCourses.get(index).tag;
                final ChairDevice currentDevice = ChairApplication.instance.chairDevice;
                EventBus.getDefault().post(new OpenDetailScreenAction(viewModel.fragmentName));
                final IChairApi api = ChairService.getInterface();
                final CompositeDisposable disposables = viewModel.disposables;
                // Work runs on the io scheduler and results arrive on the Android main thread.
                final Observable single = api.getCources(header.getCourseId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
                // Unlike the ranking list, the response handler gets the model and device but not
                // the row index or header.
                final MultiResponseHandler responseHandler = new MultiResponseHandler(viewModel, currentDevice, 8);
                final DispatchCallback2 dispatchCallback = new DispatchCallback2(viewModel,17);
                final CompositeDisposable handlerDisposables = viewModel.disposables;
                Objects.requireNonNull(handlerDisposables);
                final AuthCodeErrorHandler errorHandler = new AuthCodeErrorHandler(handlerDisposables,14);
                // LambdaObserver takes, in order, the value consumer, the error consumer, the
                // completion action and a subscription consumer, here an empty one.
                final LambdaObserver observer = new LambdaObserver<>(
                    responseHandler,
                    dispatchCallback,
                    errorHandler, Functions.emptyConsumer()
                );
                single.subscribe(observer);
                // The observer is kept in the model's CompositeDisposable together with the
                // model's other subscriptions.
                disposables.add(observer);
            }
        }
    }
}
