/*
 * Binds a HistoryDeleteViewModel to a select-all cell with a check box and a RecyclerView of
 * ListItem rows. The bind pass in e() reads the dirty bits, pushes the courses list into the
 * RecyclerView, mirrors isDeleting onto the check box and hands the view model to two cached
 * listeners. A row click toggles that item and sets isDeleting to whether every item is now
 * selected, while a click on the select-all cell sets every item to the opposite of isDeleting.
 * Both post an ItemSelectedEvent, and change notifications for courses and isDeleting come back
 * through l() as dirty bits 0 and 1.
 */
package app.binding;

import android.util.SparseIntArray;
import org.greenrobot.eventbus.EventBus;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import app.chair.callback.ItemSelectedEvent;
import app.chair.model.ListItem;
import app.course2.HistoryDeleteViewModel;
import app.ui.RowRecyclerAdapter;
import app.util.ClickGuard;
import app.adapters.BindingAdapters;
import util.ChairUtils;
import jp.co.melnetro.chairapp.R;

public final class SelectAllBinding extends CheckBoxListBinding {
    /**
     * Registers the select-all cell, title label and divider ids at indexes 4 to 6 of the
     * seven-slot view array.
     */
    public static final SparseIntArray sViewsWithIds;
    // Bit 0: item list, bit 1: select-all state, bit 2: view model, bit 3: initial bind.
    public long mDirtyFlags = -1L;
    public ItemCheckListener itemListener;
    public SelectAllBinding.SelectAllClickListener selectAllListener;
    /**
     * The select-all cell at index 1; it receives the select-all click listener.
     */
    public final ConstraintLayout cellContainer;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.cell_select_all, 4);
        sViewsWithIds.put(R.id.label_title, 5);
        sViewsWithIds.put(R.id.divider, 6);
    }

    public SelectAllBinding(View view) {
        this(view, ViewDataBinding.k(null, view, 7, sViewsWithIds));
    }

    private SelectAllBinding(View view, Object[] result) {
        super(view, (AppCompatCheckBox) result[2], (RecyclerView) result[3]);
        this.checkBox.setTag(null);
        ((ConstraintLayout) result[0]).setTag(null);
        this.cellContainer = (ConstraintLayout) result[1];
        this.cellContainer.setTag(null);
        this.list.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Sets only the initial-bind bit, which falls inside every mask used in e(), so the
            // first pass binds the list, check box and listeners.
            mDirtyFlags = 8L;
        }
        n();
    }

    @Override
    public boolean h() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void e() {
        long dirtyFlags;
        androidx.databinding.l_2 state = null;
        boolean checked = false;
        androidx.databinding.k_2<ListItem> list = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        HistoryDeleteViewModel viewModel = this.viewModel;
        SelectAllBinding.ItemCheckListener listener = null;
        SelectAllBinding.SelectAllClickListener clicker = null;
        if ((0xfL & dirtyFlags) != 0) {
            // Masks pick what to redo: 12 covers the view model and initial bind, 13 adds the list
            // bit and 14 adds the select-all bit. For example, an isDeleting change alone gives
            // flags 2, so 2 & 14 rereads the check box while the list and listeners are left
            // alone.
            if ((dirtyFlags & 12) != 0 && viewModel != null) {
                // Listeners are created once and reused across rebinds
                listener = this.itemListener;
                if (listener == null) {
                    listener = new ItemCheckListener();
                    this.itemListener = listener;
                }
                listener.state = viewModel;
                clicker = this.selectAllListener;
                if (clicker == null) {
                    clicker = new SelectAllClickListener();
                    this.selectAllListener = clicker;
                }
                clicker.state = viewModel;
            }
            if ((dirtyFlags & 13) != 0) {
                list = viewModel != null ? viewModel.courses : null;
                // Index 0 here and index 1 below match the cases that l() dispatches on.
                this.r(0, list);
            }
            if ((dirtyFlags & 14) != 0) {
                state = viewModel != null ? viewModel.isDeleting : null;
                this.q(1, state);
                checked = ViewDataBinding.p(state != null ? (Boolean) state.j : null);
            }
        }
        if ((0xeL & dirtyFlags) != 0) {
            CompoundButtonBindingAdapter.setChecked(checkBox, checked);
        }
        // When the view model is null the listener locals stay null, so both click listeners are
        // cleared.
        if ((0xcL & dirtyFlags) != 0) {
            cellContainer.setOnClickListener(clicker);
            BindingAdapters.setOnChildClickListener(this.list, listener);
        }
        if ((dirtyFlags & 13) != 0) {
            BindingAdapters.setItems(this.list, list);
        }
    }

    @Override
    public boolean l(int localFieldId, Object object, int situation) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelCourses((androidx.databinding.k_2<ListItem>) object, situation);
            case 1:
                return onChangeViewModelIsDeleting((androidx.databinding.l_2) object, situation);
        }
        return false;
    }

    /**
     * A notification with field id 0 marks the list dirty; other ids return false and leave the
     * flags unchanged.
     */
    private boolean onChangeViewModelCourses(androidx.databinding.k_2<ListItem> observableList, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsDeleting(androidx.databinding.l_2 observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(HistoryDeleteViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        d(4);
        n();
    }

    public static final class ItemCheckListener implements RowRecyclerAdapter.OnChildClickListener {
        public HistoryDeleteViewModel state;

        @Override
        public void onChildClick(View parent, View view, int position) {
            HistoryDeleteViewModel self = state;
            // Throws NullPointerException if a row is clicked before a bind pass has given this
            // listener a view model.
            Objects.requireNonNull(self);
            if (ClickGuard.canClick(parent)) {
                // The tapped item is flipped in place and then all items are scanned. With three
                // items of which two were selected, selecting the third makes checked true;
                // unselecting any item makes it false.
                self.courses.get(position).selected = !self.courses.get(position).selected;
                boolean checked = true;
                for (ListItem item : self.courses) {
                    if (!item.selected) {
                        checked = false;
                        break;
                    }
                }
                self.isDeleting.e(checked);
                // The event carries the tapped row's position, unlike the -1 that the select-all
                // click sends.
                EventBus.getDefault().post(new ItemSelectedEvent(position));
            }
        }
    }

    public static final class SelectAllClickListener implements View.OnClickListener {
        public HistoryDeleteViewModel state;

        @Override
        public void onClick(View view) {
            final HistoryDeleteViewModel self = state;
            Objects.requireNonNull(self);
            if (ClickGuard.canClick(view)) {
                // Every item is set to the inverse of the current state: if isDeleting is true,
                // all items become unselected and isDeleting becomes false. An empty list still
                // flips the state.
                boolean selected = ChairUtils.getBoolean(self.isDeleting, false);
                for (ListItem item : self.courses) {
                    item.selected = !selected;
                }
                self.isDeleting.e(!selected);
                // Posts -1 because no single row position applies.
                EventBus.getDefault().post(new ItemSelectedEvent(-1));
            }
        }
    }
}
