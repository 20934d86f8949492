/*
 * Binds the auto-optimization screen's views to a CustomizeViewModel. The constructor picks views
 * out of the holder array by index. The observed fields and setViewModel record change bits in
 * dirtyFlags, and e() consumes those bits to push values and listeners into the frame, switch and
 * refresh layout. Bit 0x1 stands for hasHistory, 0x2 for hasError, 0x4 for autoOptimization, 0x8
 * for inProgress, 0x10 for the view model itself and 0x20 for the initial pass, so l() and e()
 * must keep the same bit-to-field mapping. User actions flow back through the two nested listeners
 * and onRefresh, which call into the view model and post EventBus events.
 */
package app.binding;

import android.content.SharedPreferences;
import org.greenrobot.eventbus.EventBus;
import android.preference.PreferenceManager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import app.cache.AccountSettingStore;
import app.chair.callback.BodyInformationResult;
import app.chair.callback.OptimizationStateEvent;
import app.binding.callback.CourseRefreshListener;
import dialog.ShowDialogEvent;
import app.settings.CustomizeViewModel;
import app.util.ClickGuard;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.AccountSetting;

@SuppressWarnings("unchecked")
public final class AutoOptimizationBinding extends PagerTabsBinding implements CourseRefreshListener.RefreshCallback {

    /**
     * Maps layout ids to slots of the holder array; slots 0 to 3 (root, refresh layout, check-box
     * frame, switch) are read by index in the constructor and do not appear here, so the
     * constructor's casts depend on these indices lining up with the layout.
     */
    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.view_pager_layout, 4);
        viewIds.put(R.id.tab_layout, 5);
        viewIds.put(R.id.view_pager, 6);
        viewIds.put(R.id.divider_pager, 7);
        viewIds.put(R.id.cell_guide_message, 8);
        viewIds.put(R.id.space_middle, 9);
        viewIds.put(R.id.cell_auto_optimization, 10);
        viewIds.put(R.id.label_auto_optimization, 11);
    }

    /**
     * Pending change bits; -1 marks every bit until the constructor replaces it with 0x20.
     */
    public long dirtyFlags = -1L;

    public final CourseRefreshListener refreshListener;

    public AutoOptimizationBinding(View view) {
        // Asks for 12 slots, one more than the highest index (11) in viewIds.
        Object[] viewHolders = ViewDataBinding.k(null, view, 12, viewIds);
        FrameLayout cellCheckBox = (FrameLayout) viewHolders[2];
        ConstraintLayout cellAutoOptimization = (ConstraintLayout) viewHolders[10];
        TextView cellGuideMessage = (TextView) viewHolders[8];
        View dividerPager = (View) viewHolders[7];
        TextView labelAutoOptimization = (TextView) viewHolders[11];
        Space spaceMiddle = (Space) viewHolders[9];
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) viewHolders[1];
        SwitchCompat switchView = (SwitchCompat) viewHolders[3];
        TabLayout tabLayout = (TabLayout) viewHolders[5];
        ViewPager2 viewPager = (ViewPager2) viewHolders[6];
        LinearLayout viewPagerLayout = (LinearLayout) viewHolders[4];
        super(view,
                cellCheckBox,
                refreshLayout,
                switchView,
                tabLayout,
                viewPager);
        cellCheckBox.setTag(null);
        ((ConstraintLayout) viewHolders[0]).setTag(null);
        refreshLayout.setTag(null);
        switchView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Created once here and installed only on the initial 0x20 pass of e(), so it is not
        // rebuilt when the view model changes.
        refreshListener = new CourseRefreshListener(this);
        synchronized (this) {
            // Every mask tested in e() (0x20, 0x30, 0x31, 0x32, 0x34, 0x38) contains 0x20, so this
            // single bit makes the first pass set every value and listener.
            dirtyFlags = 0x20L;
        }
        n();
    }

    @Override
    public void e() {
        // Snapshot and clear under the lock, so bits set while the pass runs stay pending for the
        // next pass instead of being wiped.
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }

        OptimizationClickListener onOptimizationClickListener = null;
        OptimizationCheckedListener onOptimizationCheckedListener = null;
        boolean history = false;
        boolean error = false;
        boolean optimization = false;
        boolean progress = false;

        CustomizeViewModel viewModel = this.viewModel;

        // Example: after setViewModel, flags is 0x10, which matches 0x30, 0x31, 0x32, 0x34 and
        // 0x38 but not the lone 0x20 test further down, so all values and both listeners are
        // refreshed while the refresh listener is left as it is.
        if ((flags & 0x3fL) != 0L) {
            if ((flags & 0x30L) != 0L) {
                // Listeners are reused across passes and only their viewModel is swapped; with a
                // null view model both stay null, so the frame's and switch's listeners are
                // cleared below.
                if (viewModel != null) {
                    onOptimizationCheckedListener = this.checkedListener;
                    if (onOptimizationCheckedListener == null) {
                        onOptimizationCheckedListener = new OptimizationCheckedListener();
                        this.checkedListener = onOptimizationCheckedListener;
                    }
                    onOptimizationCheckedListener.viewModel = viewModel;
                    onOptimizationClickListener = this.clickListener;
                    if (onOptimizationClickListener == null) {
                        onOptimizationClickListener = new OptimizationClickListener();
                        this.clickListener = onOptimizationClickListener;
                    }
                    onOptimizationClickListener.viewModel = viewModel;
                }
            }

            if ((flags & 0x31L) != 0L) {
                androidx.databinding.l_2<Boolean> hasHistory = null;
                if (viewModel != null) {
                    hasHistory = viewModel.hasHistory;
                }
                // Index 0 here pairs with case 0 in l(), which sets bit 0x1; the other three
                // fields use indices 1 to 3 in the same way.
                q(0, hasHistory);
                if (hasHistory != null) {
                    // history stays false when the view model or the field is null, which leaves
                    // the switch disabled.
                    history = ViewDataBinding.p(hasHistory.j);
                }
            }

            if ((flags & 0x32L) != 0L) {
                androidx.databinding.l_2<Boolean> hasError = null;
                if (viewModel != null) {
                    hasError = viewModel.hasError;
                }
                q(1, hasError);
                if (hasError != null) {
                    error = ViewDataBinding.p(hasError.j);
                }
            }

            if ((flags & 0x34L) != 0L) {
                androidx.databinding.l_2<Boolean> autoOptimization = null;
                if (viewModel != null) {
                    autoOptimization = viewModel.autoOptimization;
                }
                q(2, autoOptimization);
                if (autoOptimization != null) {
                    optimization = ViewDataBinding.p(autoOptimization.j);
                }
            }

            if ((flags & 0x38L) != 0L) {
                androidx.databinding.l_2<Boolean> inProgress = null;
                if (viewModel != null) {
                    inProgress = viewModel.inProgress;
                }
                q(3, inProgress);
                if (inProgress != null) {
                    progress = ViewDataBinding.p(inProgress.j);
                }
            }
        }

        if ((flags & 0x32L) != 0L) {
            // The frame is enabled only while hasError is true, which OptimizationClickListener
            // keeps true only while unapplied customization remains.
            this.frameLayout.setEnabled(error);
        }
        if ((flags & 0x30L) != 0L) {
            this.frameLayout.setOnClickListener(onOptimizationClickListener);
            this.switchView.setOnCheckedChangeListener(onOptimizationCheckedListener);
        }
        if ((flags & 0x38L) != 0L) {
            this.refreshLayout.setRefreshing(progress);
        }
        if ((flags & 0x20L) != 0L) {
            // Only the initial 0x20 pass installs the refresh listener; later passes never touch
            // it.
            this.refreshLayout.setOnRefreshListener(this.refreshListener);
        }
        if ((flags & 0x31L) != 0L) {
            this.switchView.setEnabled(history);
        }
        if ((flags & 0x34L) != 0L) {
            // CompoundButtonBindingAdapter.setChecked changes the switch only when its state
            // differs, and because the checked listener is attached earlier in this pass, such a
            // change also reaches OptimizationCheckedListener, subject to ClickGuard.
            CompoundButtonBindingAdapter.setChecked(this.switchView, optimization);
        }

    }

    @Override
    public boolean l(int index, final Object obj, int fieldId) {
        androidx.databinding.l_2<Boolean> history;
        androidx.databinding.l_2<Boolean> error;
        androidx.databinding.l_2<Boolean> autoOptimization;
        androidx.databinding.l_2<Boolean> progress;

        switch (index) {
            case 0:
                history = (androidx.databinding.l_2<Boolean>) obj;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1:
                error = (androidx.databinding.l_2<Boolean>) obj;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
            case 2:
                autoOptimization = (androidx.databinding.l_2<Boolean>) obj;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;
            case 3:
                progress = (androidx.databinding.l_2<Boolean>) obj;
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x8L;
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public void onRefresh() {
        CustomizeViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.loadHistory();
        }
    }

    @Override
    public boolean h() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(CustomizeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x10 makes the next e() re-read all four fields and rebind both listeners.
            this.dirtyFlags |= 0x10L;
        }
        d(4);
        n();
    }

    /**
     * Created lazily in e() and kept for the binding's lifetime; only their viewModel field
     * changes.
     */
    public OptimizationCheckedListener checkedListener;
    public OptimizationClickListener clickListener;


    /**
     * Switching off is applied at once, but switching on only posts a confirmation dialog event;
     * on that path nothing is stored and autoOptimization is not changed here.
     */
    public static final class OptimizationCheckedListener implements CompoundButton.OnCheckedChangeListener {

        public CustomizeViewModel viewModel;

        @Override
        public void onCheckedChanged(CompoundButton view, boolean isChecked) {
            CustomizeViewModel vm = this.viewModel;
            // Throws NullPointerException if the switch fires before e() has handed in a view
            // model.
            Objects.requireNonNull(vm);
            if (ClickGuard.canClick(view)) {
                if (!isChecked) {
                    vm.autoOptimization.e(false);
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(vm.context);
                    // The setting is read and saved under the stored account_id, which is 0 when
                    // absent, together with the device model id.
                    AccountSetting setting = AccountSettingStore.getAccountSetting(vm.context, sharedPreferences.getLong("account_id", 0L), vm.device.getModelId());
                    // view.isChecked() is false on this branch, so auto optimization is stored as
                    // off.
                    setting.setAutoOptimization(view.isChecked());
                    AccountSettingStore.saveAccountSetting(vm.context, sharedPreferences.getLong("account_id", 0L), vm.device.getModelId(), setting);
                    EventBus.getDefault().post(new BodyInformationResult(vm.averageResponse, false, true));
                } else {
                    // Turning auto optimization on needs the user's confirmation first
                    EventBus.getDefault().post(new ShowDialogEvent(
                            vm.context.getString(R.string.action_confirm),
                            vm.context.getString(R.string.message_optimization_confirmation),
                            1100,
                            vm.fragmentName));
                }
            }
        }
    }

    public static final class OptimizationClickListener implements View.OnClickListener {

        public CustomizeViewModel viewModel;

        @Override
        public void onClick(View view) {
            CustomizeViewModel vm = this.viewModel;
            Objects.requireNonNull(vm);
            if (ClickGuard.canClick(view)) {
                view.setTag(R.id.delay_enabled, false);
                // With nothing pending, only hasError is cleared, which disables the frame on the
                // next e() pass.
                if (vm.isCustomizeUnchanged()) {
                    vm.hasError.e(false);
                } else {
                    vm.applyCustomize(true);
                    EventBus.getDefault().post(new BodyInformationResult(vm.averageResponse, false, true));
                    EventBus.getDefault().post(new OptimizationStateEvent(true));
                    // hasError is recomputed after applyCustomize, so the frame stays enabled only
                    // if changes still remain unapplied.
                    final boolean hasError = !vm.isCustomizeUnchanged();
                    vm.hasError.e(hasError);
                }
            }
        }
    }
}
