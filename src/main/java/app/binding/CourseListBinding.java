/*
 * Binds a pull-to-refresh course list to a DistributionCoursesViewModel. The view model's course
 * list feeds the RecyclerView, its isLoading field drives the refresh spinner, and a swipe reaches
 * onRefresh, which reloads the distribution courses. Field changes and view model replacement set
 * bits in mDirtyFlags, which executeBindings reads and clears so that only the affected views are
 * updated. A lazily created row click listener, reused across view models, either starts the
 * device's distribution course at once or fetches the chosen course from the web API.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.BindingAdapters;
import org.greenrobot.eventbus.EventBus;
import app.binding.callback.CourseRefreshListener;
import app.util.ClickGuard;
import app.viewmodel.course.DismissRunnable;
import app.viewmodel.course.ResponseHandler;
import app.course2.DistributionCoursesViewModel;
import io.reactivex.disposables.CompositeDisposable;
import app.chair.callback.CourseStartAction;
import app.chair.callback.OpenDetailScreenAction;
import app.viewmodel.course.AuthCodeErrorHandler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.chair.model.FeatureType;
import app.chair.model.ListItem;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import app.ui.RowRecyclerAdapter;
import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.ChairDevice;
import jp.co.melnetro.chairapp.model.entity.CourseDetail;
import jp.co.melnetro.chairapp.model.entity.CourseHeader;
import jp.co.melnetro.chairapp.model.entity.DefaultCustomizeData;
import jp.co.melnetro.chairapp.model.entity.DistributionCourse;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.IChairApi;
import io.reactivex.internal.functions.Functions;

public final class CourseListBinding
        extends RefreshListBinding2
        implements CourseRefreshListener.RefreshCallback {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 1 marks a change to the courses list, 2 a change to isLoading, 4 a replaced view model
     * and 8 the first binding, which the constructor sets in place of this initial value.
     */
    public long mDirtyFlags = -1L;

    public static final class CourseItemClickListener implements RowRecyclerAdapter.OnChildClickListener {
        public DistributionCoursesViewModel viewModel;

        @Override
        public final void onChildClick(View rootView, View view, int position) {
            DistributionCoursesViewModel viewModel = this.viewModel;
            if (ClickGuard.canClick(rootView)) {
                // The description row opens the distributed course's detail; other rows load the selected course
                if (viewModel.courses.get(position).tag instanceof String) {
                    // A String tag other than this value is ignored. The detail is filled from the
                    // device's distribution course, with course type 2 and the distribution flags
                    // set, and then travels in a CourseStartAction posted on the default EventBus.
                    if ("course_description".equals((String) viewModel.courses.get(position).tag)) {
                        CourseHeader distributionCourse = ChairApplication.instance.chairDevice.getDistributionCourse();
                        CourseDetail detail = new CourseDetail();
                        detail.setFunctionType(FeatureType.Distribution);
                        detail.setCourseId(distributionCourse.getCourseId());
                        detail.setCourseTypeId(2);
                        detail.setCourseName(distributionCourse.getCourseName());
                        detail.setCourseTime(distributionCourse.getCourseTime());
                        detail.setCourseDescription(distributionCourse.getCourseDescription());
                        detail.setChairCourseId(distributionCourse.getChairCourseId());
                        detail.setDefaultCustomize(DefaultCustomizeData.copyInstance(ChairApplication.instance.chairDevice.getDefaultCustomize()));
                        detail.setDistribution(true);
                        detail.setDistributionStartDate(distributionCourse.getDistributionStartDate());
                        detail.setDistributionUpdatedAt(distributionCourse.getDistributionUpdatedAt());
                        detail.setDistributionCourseUrl(distributionCourse.getDistributionUrl());
                        detail.setShowDistributionDate(true);
                        detail.setExplanationMessage(viewModel.context.getString(R.string.message_upload_takes_long_time));
                        EventBus.getDefault().post(new CourseStartAction(viewModel.context.getString(R.string.title_distribution), detail, viewModel.activityName));
                    }
                } else {
                    // Any tag that is not a String is cast to DistributionCourse, and its id
                    // selects the course to fetch.
                    DistributionCourse course = (DistributionCourse) viewModel.courses.get(position).tag;
                    ChairDevice chairDevice = ChairApplication.instance.chairDevice;
                    EventBus.getDefault().post(new OpenDetailScreenAction(viewModel.fragmentName));
                    IChairApi api = ChairService.getInterface();
                    CompositeDisposable disposables = viewModel.disposables;
                    Observable single = api.getCources(course.getCourseId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    ResponseHandler onSuccess = new ResponseHandler(viewModel, chairDevice, course, 1);
                    AuthCodeErrorHandler onError = new AuthCodeErrorHandler(viewModel, 9);
                    DismissRunnable onSubscribe = new DismissRunnable(viewModel.disposables, 4);
                    // LambdaObserver takes onNext, onError, onComplete and onSubscribe in that
                    // order, so DismissRunnable runs on completion and subscribing triggers no
                    // action.
                    LambdaObserver observer = new LambdaObserver<>(onSuccess, onError, onSubscribe, Functions.emptyConsumer());
                    single.subscribe(observer);
                    // The observer is itself the disposable; once it is in the view model's
                    // composite, clearing that composite cancels the request.
                    disposables.add(observer);
                }
            }
        }
    }

    /**
     * Forwards swipe gestures to onRefresh through RefreshCallback; it is attached once, on the
     * first pass.
     */
    public final CourseRefreshListener mCallback2;
    public CourseListBinding.CourseItemClickListener mViewModelItemClickListenerCom;

    @Override
    public final void onRefresh() {
        DistributionCoursesViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            // Without a view model, a swipe triggers no load.
            viewModel.loadDistributionCourses();
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        DistributionCoursesViewModel viewModel = this.viewModel;
        boolean refreshing = false;
        CourseItemClickListener itemClickListener = null;
        ObservableList<ListItem> courses;

        // Masks pair a field's own bit with 4 and 8. For example, flags 2 (only isLoading changed)
        // passes 0xe and updates the spinner, but fails 0xc and 0xd, so the listener and items
        // stay as they were.
        if ((dirtyFlags & 0xfL) != 0L) {
            if ((dirtyFlags & 0xcL) != 0L && viewModel != null) {
                itemClickListener = this.mViewModelItemClickListenerCom;
                if (itemClickListener == null) {
                    itemClickListener = new CourseItemClickListener();
                    this.mViewModelItemClickListenerCom = itemClickListener;
                }
                itemClickListener.viewModel = viewModel;
            } else {
                itemClickListener = null;
            }

            if ((dirtyFlags & 0xdL) != 0L) {
                if (viewModel != null) {
                    courses = viewModel.courses;
                } else {
                    courses = null;
                }
                // Slot 0 ties the courses list to onFieldChange id 0; a null list clears the slot.
                this.updateRegistration(0, courses);
            } else {
                courses = null;
            }

            if ((dirtyFlags & 0xeL) != 0L) {
                ObservableField<Boolean> isLoading;
                if (viewModel != null) {
                    isLoading = viewModel.isLoading;
                } else {
                    isLoading = null;
                }
                this.updateRegistration(1, isLoading);
                // safeUnbox turns a null field or a null value into false, so the spinner stops
                // when nothing is bound.
                refreshing = ViewDataBinding.safeUnbox(isLoading != null ? isLoading.get() : null);
            }
        } else {
            courses = null;
        }

        if ((dirtyFlags & 0xcL) != 0L) {
            // With a null view model, the listener passed here is null.
            BindingAdapters.setOnChildClickListener(this.recyclerView, itemClickListener);
        }

        if ((dirtyFlags & 0xdL) != 0L) {
            BindingAdapters.setItems(this.recyclerView, courses);
        }

        if ((dirtyFlags & 8L) != 0L) {
            // mCallback2 is assigned in the constructor before the first rebind is requested, so
            // this call never receives null.
            this.refreshLayout.setOnRefreshListener(this.mCallback2);
        }

        if ((dirtyFlags & 0xeL) != 0L) {
            this.refreshLayout.setRefreshing(refreshing);
        }
    }

    @Override
    public final boolean onFieldChange(int id, Object object, int by) {
        boolean changed = false;
        switch (id) {
            case 0:
                // Only by equal to 0 marks the list or loading flag dirty; ids other than 0 and 1
                // are reported as unhandled.
                if (by == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 1L;
                        changed = true;
                    }
                }
                return changed;
            case 1:
                if (by == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 2L;
                        changed = true;
                    }
                }
                return changed;
            default:
                return false;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void setViewModel(DistributionCoursesViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }

        // Property id 4 is announced to observers of this binding, and the requested rebind runs
        // executeBindings with bit 4 set.
        this.notifyPropertyChanged(4);
        this.requestRebind();
    }

    public CourseListBinding(View root) {
        // Collects 4 views from the root: indices 0 to 2 are bound, and index 3 comes from
        // sViewsWithIds.
        this(root, ViewDataBinding.k(null, root, 4, sViewsWithIds));
    }

    private CourseListBinding(View root, Object[] bindings) {
        super(root, (RecyclerView) bindings[2], (SwipeRefreshLayout) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Created before the flags are set to 8 and the rebind is requested, so the first pass has
        // a listener to attach.
        this.mCallback2 = new CourseRefreshListener(this);
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }

        this.requestRebind();
    }

    static {
        sViewsWithIds.put(R.id.bottom_layout, 3);
    }
}
