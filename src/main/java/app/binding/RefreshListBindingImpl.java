/*
 * Binds a ManualViewModel to a swipe-to-refresh list with a fallback label. executeBindings reads
 * failed, manuals and loading according to the dirty bits and uses them to set the list items, the
 * row click listener, the refresh spinner and which of the refresh layout and label is visible.
 * onFieldChange marks bits 0–2 when those fields change, and setViewModel marks bit 3. A pull to
 * refresh reaches onRefresh, which calls loadManuals on the current model, and row clicks post an
 * ItemDetailEvent.
 */
package app.binding;

import android.view.View;
import org.greenrobot.eventbus.EventBus;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.k_2;
import androidx.databinding.l_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Objects;

import app.adapters.BindingAdapters;
import app.chair.model.ListItem;
import app.util.ClickGuard;
import app.event.ItemDetailEvent;
import app.binding.callback.CourseRefreshListener;
import app.settings.ManualViewModel;
import app.ui.RowRecyclerAdapter;

import jp.co.melnetro.chairapp.R;

public final class RefreshListBindingImpl extends RefreshListBinding3 implements CourseRefreshListener.RefreshCallback {
    public ItemClickListener itemClickListener;
    /**
     * The constructor replaces this initial -1 with 16, the first-bind bit.
     */
    public long dirtyFlags = -1;
    /**
     * Built once in the constructor with this binding as its RefreshCallback, and attached to the
     * refresh layout on the first bind.
     */
    public final CourseRefreshListener mCallback9;

    public RefreshListBindingImpl(View view) {
        // No id map is passed. Slot 0 is the root, and slots 1–3 are the label, the refresh layout
        // and the recycler view.
        Object[] anon = k(null, view, 4, null);
        super(view, (RecyclerView) anon[3], (SwipeRefreshLayout) anon[2], (TextView) anon[1]);
        ((ConstraintLayout) anon[0]).setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        this.labelView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.mCallback9 = new CourseRefreshListener(this);
        synchronized (this) {
            // 16 is bit 4, and only the constructor sets it, so mCallback9 is attached to the
            // refresh layout just once.
            this.dirtyFlags = 16;
        }
        n();
    }

    @Override
    public final void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ManualViewModel viewModel = this.viewModel;
        int labelVisibility;
        int refreshVisibility;
        ItemClickListener itemClickListener;
        boolean refreshing;
        k_2<ListItem> manuals;
        // bits 0-2: failed, manuals, loading; bit 3: viewModel; bit 4: first bind
        if ((31 & j) != 0) {
            // This is the label's visibility while failed is being read; it changes to VISIBLE
            // only when failed is true.
            labelVisibility = View.GONE;
            // 25 = 16|8|1: failed is reread on the first bind, a new model, or a change to failed.
            long failedDirty = j & 25;
            if (failedDirty != 0) {
                l_2 failed;
                if (viewModel != null) {
                    failed = viewModel.failed;
                } else {
                    failed = null;
                }
                q(0, failed);
                boolean isFailed = p(failed != null ? (Boolean) failed.j : null);
                if (failedDirty != 0) {
                    long flags;
                    long extra;
                    if (isFailed) {
                        flags = j | 64;
                        extra = 256;
                    } else {
                        flags = j | 32;
                        extra = 128;
                    }
                    j = flags | extra;
                }
                // When failed is true, the refresh layout is hidden and the label shown. When it is
                // false, the reverse.
                refreshVisibility = isFailed ? View.GONE : View.VISIBLE;
                if (isFailed) {
                    labelVisibility = View.VISIBLE;
                }
            } else {
                refreshVisibility = View.VISIBLE;
                labelVisibility = View.VISIBLE;
            }

            // 24 = 16|8: the listener depends only on the model. Without a model, null is passed
            // as the item listener.
            if ((24 & j) != 0 && viewModel != null) {
                itemClickListener = this.itemClickListener;
                if (itemClickListener == null) {
                    itemClickListener = new ItemClickListener();
                    this.itemClickListener = itemClickListener;
                }
                itemClickListener.value = viewModel;
            } else {
                itemClickListener = null;
            }
            // 26 = 16|8|2: manuals is reread on the first bind, a new model, or a list change.
            // Index 1 matches onFieldChange case 1.
            if ((26 & j) != 0) {
                if (viewModel != null) {
                    manuals = viewModel.manuals;
                } else {
                    manuals = null;
                }
                r(1, manuals);
            } else {
                manuals = null;
            }
            // 28 = 16|8|4: loading is reread on the first bind, a new model, or a change to
            // loading, and it sets the refresh spinner.
            if ((28 & j) != 0) {
                l_2 loading;
                if (viewModel != null) {
                    loading = viewModel.loading;
                } else {
                    loading = null;
                }
                q(2, loading);
                refreshing = p(loading != null ? (Boolean) loading.j : null);
            } else {
                refreshing = false;
            }
        } else {
            // Reached only when bits 0–4 are all clear. Every mask below lies within 31, so no
            // view is touched.
            manuals = null;
            itemClickListener = null;
            refreshVisibility = View.VISIBLE;
            refreshing = false;
            labelVisibility = View.VISIBLE;
        }

        if ((26 & j) != 0) {
            BindingAdapters.setItems(this.recyclerView, manuals);
        }
        if ((j & 24) != 0) {
            BindingAdapters.setItemListener(this.recyclerView, itemClickListener);
        }
        if ((28 & j) != 0) {
            this.refreshLayout.setRefreshing(refreshing);
        }
        if ((j & 16) != 0) {
            this.refreshLayout.setOnRefreshListener(mCallback9);
        }
        if ((j & 25) != 0) {
            // Both visibilities are written together under the same mask, so the refresh layout
            // and the label always change in one pass.
            this.refreshLayout.setVisibility(refreshVisibility);
            this.labelView.setVisibility(labelVisibility);
        }
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        l_2 booleanValue;
        k_2 listValue;
        switch (i) {
            case 0:
                booleanValue = (l_2) obj;
                if (i2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags = this.dirtyFlags | 1;
                    }
                    return true;
                }
                return false;

            case 1:
                listValue = (k_2) obj;
                if (i2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags = this.dirtyFlags | 2;
                    }
                    return true;
                }
                return false;

            case 2:
                booleanValue = (l_2) obj;
                if (i2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags = this.dirtyFlags | 4;
                    }
                    return true;
                }
                return false;

            default:
                return false;
        }
    }

    @Override
    public final void onRefresh() {
        ManualViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.loadManuals();
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }

            return false;
        }
    }

    @Override
    public final void setViewModel(ManualViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 3 (8) is in masks 24, 25, 26 and 28. A new model therefore rereads failed,
            // manuals and loading and re-points the click listener.
            this.dirtyFlags |= 8;
        }
        d(4);
        n();
    }

    /**
     * Static row listener; each bind that has a model points value at that model.
     */
    public static final class ItemClickListener implements RowRecyclerAdapter.OnChildClickListener {
        public ManualViewModel value;

        @Override
        public final void onChildClick(View view, View view2, int i) {
            ManualViewModel viewModel = value;
            // Throws NullPointerException if value was never set.
            Objects.requireNonNull(viewModel);
            // Position i is used directly on manuals, so it must be a valid index in that list.
            if (ClickGuard.canClick(view)) {
                // Posts the url of manual i for the screen showing the model.
                EventBus.getDefault().post(new ItemDetailEvent(viewModel.manuals.get(i).url, viewModel.fragmentName));
            }
        }
    }
}
