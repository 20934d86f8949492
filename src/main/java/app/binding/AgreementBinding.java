/*
 * Binds a TermsViewModel to a card made of a clickable frame and a RecyclerView of link rows.
 * Pending work is kept as bits in dirtyFlags. The constructor, setViewModel and the two change
 * handlers that l routes to set those bits, and e clears all of them at once and refreshes only
 * the views whose masks match. e creates each nested listener once and points it at the current
 * view model again on each matching pass. A frame click either saves notification-time settings
 * and posts a ProfileEditAction, or navigates to account-name registration; a row click posts an
 * ItemDetailEvent.
 */
package app.binding;

import android.content.SharedPreferences;
import org.greenrobot.eventbus.EventBus;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Objects;

import app.adapters.BindingAdapters;
import app.cache.AppSettingStore;
import app.chair.model.ListItem;
import app.chair.callback.ProfileEditAction;
import app.event.ItemDetailEvent;
import app.ui.RowRecyclerAdapter;
import app.util.ClickGuard;
import app.viewmodel.TermsViewModel;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.AppSetting;
import jp.co.melnetro.chairapp.model.entity.UpdateNotificationTime;

public final class AgreementBinding extends CardListBinding {
    /**
     * Maps two layout view IDs to slots 3 and 4 of the five-slot view array read in the
     * constructor; the code here reads only slots 0 to 2.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * The three listener fields start null. e creates each one on the first pass that refreshes
     * listeners with a non-null view model, then reuses it and only replaces its viewModel.
     */
    public AgreementItemAdapterBinder adapterBinder;
    public AgreementItemClickListener itemClickListener;
    public AgreementClickListener clickListener;
    /**
     * Bits: 0x1 loading flag changed, 0x2 links list changed, 0x4 view model replaced, 0x8 first
     * full pass set by the constructor; every read and write happens inside synchronized (this).
     */
    public long dirtyFlags;

    static {
        (VIEWS_WITH_IDS = new SparseIntArray()).put(R.id.cell_header_agreement, 3);
        AgreementBinding.VIEWS_WITH_IDS.put(R.id.space_middle, 4);
    }

    public AgreementBinding(final View view) {
        // Slot 0 is the root ConstraintLayout, slot 1 the RecyclerView and slot 2 the FrameLayout,
        // matching the casts below and the super call.
        final Object[] bindings = ViewDataBinding.k(null, view, 5, AgreementBinding.VIEWS_WITH_IDS);
        super(view, (FrameLayout) bindings[2], (RecyclerView) bindings[1]);
        // This -1 is replaced by the single first-pass bit a few lines down.
        this.dirtyFlags = -1L;
        this.frame.setTag((Object) null);
        this.list.setTag((Object) null);
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Only bit 0x8 is set, and 0x8 falls inside each mask e tests (0xC, 0xD, 0xE), so the
            // first pass updates the enabled state, the listeners, the adapter and the items.
            this.dirtyFlags = 8L;
        }
        this.n();
    }

    /**
     * True while any bit is still pending, read under the same lock that e uses to clear them.
     */
    @Override
    public final boolean h() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    /**
     * Copies and zeroes dirtyFlags under the lock, so a bit that a change handler sets during the
     * rest of the pass stays for the next pass instead of being lost.
     */
    @Override
    public final void e() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final TermsViewModel viewModel = this.viewModel;
        /**
         * 変数定義
         */
        AgreementItemAdapterBinder adapterBinder;
        AgreementItemClickListener itemClickListener;
        AgreementClickListener clickListener;
        boolean enabled;
        androidx.databinding.k_2<ListItem> links;
        /**
         * 変数代入条件判定
         */
        if ((0xFL & dirty) != 0x0L) {
            // The outer 0xF test covers all four bits. Listeners are refreshed only for bit 0x4 or
            // 0x8 with a non-null view model; otherwise the locals stay null. Those nulls are
            // applied only when 0xC is set: for example, setViewModel(null) gives dirty 0x4 and
            // sets the frame listener, the row listener and the checkedListener to null.
            if ((dirty & 0xCL) != 0x0L && viewModel != null) {
                if ((adapterBinder = this.adapterBinder) == null) {
                    adapterBinder = (this.adapterBinder = new AgreementItemAdapterBinder());
                }
                adapterBinder.viewModel = viewModel;
                if ((itemClickListener = this.itemClickListener) == null) this.itemClickListener = (itemClickListener = new AgreementItemClickListener());
                itemClickListener.viewModel = viewModel;
                if ((clickListener = this.clickListener) == null) this.clickListener = (clickListener = new AgreementClickListener());
                clickListener.viewModel = viewModel;
            } else {
                adapterBinder = null;
                itemClickListener = null;
                clickListener = null;
            }
            // 0xD covers a loading change, a new view model or the first pass; with no view model
            // a null holder is passed to q and a null value to p.
            if ((dirty & 0xDL) != 0x0L) {
                androidx.databinding.l_2 loading;
                if (viewModel != null) {
                    loading = viewModel.loading;
                } else {
                    loading = null;
                }
                // Slot 0 here matches case 0 in l, which routes changes of this holder to
                // onLoadingChange.
                q(0, loading);
                enabled = ViewDataBinding.p(loading != null ? (Boolean) loading.j : null);
            } else {
                enabled = false;
            }
            if ((dirty & 0xEL) != 0x0L) {
                if (viewModel != null) {
                    links = viewModel.links;
                } else {
                    links = null;
                }
                // Slot 1 matches case 1 in l, which routes changes of this list to onLinksChange.
                r(1, links);
            } else {
                links = null;
            }
        } else {
            links = null;
            adapterBinder = null;
            itemClickListener = null;
            enabled = false;
            clickListener = null;
        }
        /**
         * 監視条件判定
         */
        if ((dirty & 0xDL) != 0x0L) {
            // The frame's enabled state follows the loading flag, and AgreementClickListener reads
            // isEnabled to decide whether to ask ClickGuard.
            this.frame.setEnabled(enabled);
        }
        if ((0xCL & dirty) != 0x0L) {
            this.frame.setOnClickListener(clickListener);
            BindingAdapters.setOnChildClickListener(this.list, itemClickListener);
            final RecyclerView recyclerView = this.list;
            // The adapter is built only when the list has none, so later passes keep the same
            // adapter and only swap its checkedListener.
            RowRecyclerAdapter adapter = (RowRecyclerAdapter) recyclerView.getAdapter();
            if (adapter == null) {
                adapter = new RowRecyclerAdapter(recyclerView.getContext());
                final androidx.recyclerview.widget.SimpleItemAnimator itemAnimator = (androidx.recyclerview.widget.DefaultItemAnimator) recyclerView.getItemAnimator();
                if (itemAnimator != null) {
                    // Turns off change animations so that a changed row is redrawn in place rather
                    // than cross-faded.
                    itemAnimator.setSupportsChangeAnimations(false);
                }
                recyclerView.setAdapter(adapter);
            }
            adapter.checkedListener = adapterBinder;
        }
        if ((dirty & 0xEL) != 0x0L) {
            // Runs for bit 0x2, 0x4 or 0x8. For example, dirty 0x2 after a links change passes
            // only mask 0xE, so just the items are refreshed and the listeners and enabled state
            // stay as they were.
            BindingAdapters.setItems(this.list, links);
        }
    }

    /**
     * n is the slot given to q or r in e, and n2 is the change id; an unknown slot returns false
     * and marks nothing.
     */
    @Override
    public final boolean l(final int n, final Object o, final int n2) {
        switch (n) {
            default: {
                return false;
            }
            case 1: {
                return this.onLinksChange((androidx.databinding.k_2) o, n2);
            }
            case 0: {
                return this.onLoadingChange((androidx.databinding.l_2) o, n2);
            }
        }
    }

    /**
     * Only change id 0 sets bit 0x1 and returns true; any other id is ignored and returns false.
     */
    private boolean onLoadingChange(final androidx.databinding.l_2 loading, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule as onLoadingChange, setting bit 0x2 for the links list.
     */
    private boolean onLinksChange(final androidx.databinding.k_2 links, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x4 lies in masks 0xC, 0xD and 0xE, so after a new view model the next pass rebinds the
     * listeners, the enabled state and the items.
     */
    @Override
    public final void setViewModel(final TermsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        this.d(4);
        this.n();
    }

    /**
     * Carries only the view model; e hands it to the list adapter as checkedListener.
     */
    public final static class AgreementItemAdapterBinder implements RowRecyclerAdapter.CheckStateHolder {
        public TermsViewModel viewModel;
    }

    public final static class AgreementClickListener implements View.OnClickListener {
        public TermsViewModel viewModel;

        /**
         * Throws NullPointerException if no view model is set. ClickGuard is asked only when the
         * frame is enabled; a disabled frame skips the guard and goes straight on to the branch
         * below.
         */
        @Override
        public final void onClick(final View view) {
            final TermsViewModel viewModel = this.viewModel;
            Objects.requireNonNull(viewModel);
            if (view.isEnabled()) {
                if (!ClickGuard.canClick(view)) {
                    return;
                }
            }
            // A non-zero startTime saves a notification-time entry for the account; zero navigates
            // to the account-name registration screen with no arguments.
            if (viewModel.startTime != 0L) {
                final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(viewModel.context);
                // The account id comes from the default SharedPreferences, with 0 when absent, and
                // the same key is read again for the save below.
                final AppSetting appSetting = AppSettingStore.getAppSetting(viewModel.context, defaultSharedPreferences.getLong("account_id", 0L));
                final HashMap<Long, UpdateNotificationTime> updateNotificationTimes = appSetting.getUpdateNotificationTimes();
                // The entry keyed by startTime is replaced with one built from startTime, endTime
                // and selectedIndex; for example, editing at key 1000 leaves exactly one entry
                // under 1000.
                updateNotificationTimes.remove(Long.valueOf(viewModel.startTime));
                updateNotificationTimes.put(viewModel.startTime, new UpdateNotificationTime(viewModel.startTime, viewModel.endTime, viewModel.selectedIndex));
                AppSettingStore.saveAppSetting(viewModel.context, defaultSharedPreferences.getLong("account_id", 0L), appSetting);
                // Posted only after saveAppSetting returns, and carries the view model's fragment
                // name.
                EventBus.getDefault().post(new ProfileEditAction(viewModel.fragmentName));
            } else {
                androidx.navigation.Navigation.findNavController(view)
                        .navigate(R.id.action_agreementFragment_to_registerAccountNameFragment, null);
            }
        }
    }

    public final static class AgreementItemClickListener implements RowRecyclerAdapter.OnChildClickListener {
        public TermsViewModel viewModel;

        /**
         * n is the row position and indexes viewModel.links directly. Clicks that ClickGuard
         * refuses post nothing, and so do rows whose url is null or empty, since TextUtils.isEmpty
         * covers both.
         */
        @Override
        public final void onChildClick(final View view, final View view2, final int n) {
            final TermsViewModel viewModel = this.viewModel;
            Objects.requireNonNull(viewModel);
            if (!ClickGuard.canClick(view) || TextUtils.isEmpty(viewModel.links.get(n).url)) {
                return;
            }
            EventBus.getDefault().post(new ItemDetailEvent(viewModel.links.get(n).url, viewModel.fragmentName));
        }
    }
}
