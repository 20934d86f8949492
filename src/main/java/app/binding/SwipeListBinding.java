/*
 * Binds a pull-to-refresh list of scene courses to a SceneCourseViewModel. Construction, a new
 * view model, or a change in the view model's sceneCourses list or loading holder each sets a bit
 * in mDirtyFlags. e() consumes those bits to rebuild the RecyclerView's adapter or update the
 * refresh indicator. A swipe reaches onRefresh, which asks the view model to load again. A course
 * tap goes through AdapterListener, which fetches that course from ChairService.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.adapter.SceneCourseAdapter;
import app.callbacks.DispatchCallback2;
import app.chair.callback.OpenDetailScreenAction;
import app.course2.SceneCourseResponseHandler;
import app.course2.SceneCourseViewModel;
import app.util.ClickGuard;
import app.viewmodel.course.AuthCodeErrorHandler;
import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.model.entity.ChairDevice;
import jp.co.melnetro.chairapp.model.entity.SceneCourse;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import app.binding.callback.CourseRefreshListener;
import jp.co.melnetro.chairapp.R;

public final class SwipeListBinding extends PlaylistBinding implements CourseRefreshListener.RefreshCallback {

    /**
     * Bits: 0x1 sceneCourses, 0x2 loading, 0x4 view model, 0x8 first pass; the constructor
     * replaces the -1 with 0x8.
     */
    public long mDirtyFlags = -1;
    public final CourseRefreshListener swipeRefreshListener;

    public SwipeListBinding(View rootView) {
        // No ID table is given; the constructor reads slots 0 to 2 of the three-slot array: root,
        // refresh layout and list.
        this(rootView, ViewDataBinding.k(null, rootView, 3, null));
    }

    private SwipeListBinding(View rootView, Object[] bindings) {
        super(rootView,
                (RecyclerView) bindings[2],
                (SwipeRefreshLayout) bindings[1]
        );
        ConstraintLayout boundView = (ConstraintLayout) bindings[0];
        boundView.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        // Built with this binding as its callback, but attached to refreshLayout only by e() under
        // bit 0x8.
        this.swipeRefreshListener = new CourseRefreshListener(this);
        // 全バインディングを無効化
        synchronized (this) {
            // 0x8 is in every mask of e() (0xd, 0xe and the 0x8 check), so the first pass sets the
            // adapter, the refreshing state and the refresh listener.
            mDirtyFlags = 0x8L;
        }
        n();
    }

    @Override
    public final void e() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean loadingState = false;
        androidx.databinding.k_2<SceneCourseAdapter.SceneItem> sceneCoursesObservable = null;
        Boolean loadingValue = null;
        SceneCourseViewModel vm = this.viewModel;
        AdapterListener vm1 = null;
        List<SceneCourseAdapter.SceneItem> sceneCourses = null;
        if ((0xfL & dirtyFlags) != 0) {
            // The AdapterListener is created once and retargeted; with a null view model it stays
            // null, and the new adapter gets no item listener.
            if ((dirtyFlags & 0xdL) != 0 && vm != null) {
                vm1 = this.adapterListener;
                if (vm1 == null) {
                    vm1 = new AdapterListener();
                    this.adapterListener = vm1;
                }
                vm1.viewModel = vm;
            }
            if ((dirtyFlags & 0xdL) != 0) {
                sceneCoursesObservable = vm != null ? vm.sceneCourses : null;
                // The id 0 is the localFieldId that l() routes to onChangeViewmodelSceneCourses,
                // and the 1 below matches loading. The observable list object itself is what the
                // adapter receives as its List.
                r(0, sceneCoursesObservable);
                if (sceneCoursesObservable != null) {
                    sceneCourses = sceneCoursesObservable;
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                androidx.databinding.l_2<Boolean> loadingObservable = vm != null ? vm.loading : null;
                q(1, loadingObservable);
                loadingValue = loadingObservable != null ? loadingObservable.j : null;
                loadingState = p(loadingValue);
            }
        }
        // Any course or view-model change builds a new LinearLayoutManager and SceneCourseAdapter.
        // For example, a loading change alone gives 0x2; 0x2 & 0xd is 0, so the list is left as
        // is, while 0x2 & 0xe updates the refresh indicator.
        if ((0xdL & dirtyFlags) != 0) {
            this.recyclerView.getContext();
            RecyclerView.ItemAnimator objItemAnim = this.recyclerView.getItemAnimator();
            // Change animations are turned off only when the list uses a DefaultItemAnimator.
            if (objItemAnim instanceof androidx.recyclerview.widget.DefaultItemAnimator) {
                ((androidx.recyclerview.widget.DefaultItemAnimator) objItemAnim).setSupportsChangeAnimations(false);
            }
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this.recyclerView.getContext()));
            SceneCourseAdapter objViewAdapter = new SceneCourseAdapter(this.recyclerView.getContext(), sceneCourses);
            this.recyclerView.setAdapter(objViewAdapter);
            objViewAdapter.listener = vm1;
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.refreshLayout.setRefreshing(loadingState);
        }
        // In this class only the constructor sets bit 0x8, so the refresh listener is attached
        // once.
        if ((dirtyFlags & 0x8) != 0) {
            this.refreshLayout.setOnRefreshListener(this.swipeRefreshListener);
        }
    }

    @Override
    public final boolean h() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean l(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewmodelSceneCourses((androidx.databinding.k_2) object, fieldId);
            case 1:
                return onChangeViewmodelLoading((androidx.databinding.l_2) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewmodelSceneCourses(androidx.databinding.k_2<SceneCourseAdapter.SceneItem> viewmodelSceneCourses, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    mDirtyFlags |= 0x01L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeViewmodelLoading(androidx.databinding.l_2<Boolean> viewmodelLoading, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    mDirtyFlags |= 0x02L;
                }
                return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(SceneCourseViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x4 is in both 0xd and 0xe, so a new view model rebuilds the adapter and rereads
            // loading.
            mDirtyFlags |= 0x4L;
        }
        d(4);
        n();
    }
    public AdapterListener adapterListener;
    @Override
    public final void onRefresh() {
        SceneCourseViewModel vm = this.viewModel;
        // A swipe with no view model bound does nothing.
        boolean dataBindingTrigger = vm != null ? true : false;
        if (dataBindingTrigger) {
            vm.loadSceneCourses();
        }
    }
    public static final class AdapterListener implements SceneCourseAdapter.ItemListener {
        public SceneCourseViewModel viewModel;

        /**
         * A scene course tap: the detail dialog opens and the course is fetched; its answer opens
         * the course screen.
         */
        @Override
        public final void onCourseClick(View view, SceneCourseAdapter.SceneItem scene, SceneCourse course) {
            SceneCourseViewModel viewModel = this.viewModel;
            // Throws NullPointerException if this listener never got a view model; the fetch runs
            // only when ClickGuard.canClick allows the tap.
            Objects.requireNonNull(viewModel);
            if (ClickGuard.canClick(view)) {
                // The device is read from ChairApplication.instance at tap time and passed to the
                // success handler with the tapped scene and course. The fetch by course id
                // subscribes on the io scheduler and is observed on the main thread, and its
                // disposable joins viewModel.disposables.
                ChairDevice device = ChairApplication.instance.chairDevice;
                EventBus.getDefault().post(new OpenDetailScreenAction(viewModel.fragmentName));
                viewModel.disposables.add(ChairService.getInterface().getCources(course.getCourseId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SceneCourseResponseHandler(viewModel, device, scene, course),
                                new DispatchCallback2(viewModel, 16),
                                new AuthCodeErrorHandler(viewModel.disposables, 14)));
            }
        }
    }

}
