/*
 * Binds a FavoriteToggleViewModel to a checkable list with a select-all cell and checkbox.
 * executeBindings reads courses and isFavoriteUpdating according to the dirty bits and uses them
 * to set the list items, the checkbox value and two click listeners. onFieldChange marks bits 0–1
 * for those fields, and setModel marks bit 2. A row click flips one item and records whether every
 * item is now selected. A select-all click sets every item to the opposite of the current
 * isFavoriteUpdating value. Both listeners write isFavoriteUpdating and post EventBus events.
 */
package app.binding;

import android.util.SparseIntArray;
import org.greenrobot.eventbus.EventBus;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.k_2;
import androidx.databinding.l_2;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;
import java.util.Objects;

import app.adapters.BindingAdapters;
import app.chair.callback.ItemSelectedEvent;
import app.chair.callback.ToggleAllEvent;
import app.chair.model.ListItem;
import app.util.ClickGuard;
import app.course2.FavoriteToggleViewModel;
import app.ui.RowRecyclerAdapter;
import util.ChairUtils;

import jp.co.melnetro.chairapp.R;

public final class SelectAllListBindingImpl extends CheckBoxListBinding2 {
    public static final SparseIntArray viewIdIndices = new SparseIntArray();
    /**
     * The constructor replaces this initial -1 with 8, the first-bind bit.
     */
    public long dirtyFlags = -1L;
    /**
     * The select-all cell from slot 1, held in this class rather than the superclass; it receives
     * SelectAllClickListener.
     */
    public final ConstraintLayout selectAllCell;
    public ItemCheckListener itemClickListener;
    public SelectAllClickListener selectAllListener;

    public SelectAllListBindingImpl(View view) {
        // Slot 0 is the root, slot 1 the select-all cell, slot 2 the checkbox and slot 3 the
        // recycler view; slots 4–6 match viewIdIndices.
        Object[] objArr = k(null, view, 7, viewIdIndices);
        var cellSelectAll = (ConstraintLayout) objArr[4];
        var appCompatCheckBox = (AppCompatCheckBox) objArr[2];
        var divider = (View) objArr[6];
        var labelTitle = (TextView) objArr[5];
        var recyclerView = (RecyclerView) objArr[3];
        super(view, appCompatCheckBox, recyclerView);
        this.checkBox.setTag(null);
        ((ConstraintLayout) objArr[0]).setTag(null);
        this.selectAllCell = (ConstraintLayout) objArr[1];
        this.selectAllCell.setTag(null);
        this.recyclerView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // 8 is bit 3, which every mask tested in executeBindings (12–15) contains, so the
            // first pass sets the listeners, the items and the checkbox.
            this.dirtyFlags = 8;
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
        FavoriteToggleViewModel viewModel = this.model;
        // Stays false unless mask 14 is dirty and the field is read below.
        boolean z = false;
        ItemCheckListener itemCheckListener;
        k_2<ListItem> courses;
        SelectAllClickListener selectAllClickListener;
        // bit 0: courses, bit 1: isFavoriteUpdating, bit 2: model
        if ((15 & j) != 0) {
            // 12 = 8|4: both listeners depend only on the model and are built or reused together.
            // Without a model, null is passed to both the cell and the list.
            if ((j & 12) != 0 && viewModel != null) {
                itemCheckListener = this.itemClickListener;
                if (itemCheckListener == null) {
                    itemCheckListener = new ItemCheckListener();
                    this.itemClickListener = itemCheckListener;
                }
                itemCheckListener.value = viewModel;
                selectAllClickListener = this.selectAllListener;
                if (selectAllClickListener == null) {
                    selectAllClickListener = new SelectAllClickListener();
                    this.selectAllListener = selectAllClickListener;
                }
                selectAllClickListener.value = viewModel;
            } else {
                itemCheckListener = null;
                selectAllClickListener = null;
            }
            // 13 = 8|4|1: courses is reread on the first bind, a new model, or a list change.
            // Index 0 matches onFieldChange case 0.
            if ((j & 13) != 0) {
                if (viewModel != null) {
                    courses = viewModel.courses;
                } else {
                    courses = null;
                }
                r(0, courses);
            } else {
                courses = null;
            }
            // 14 = 8|4|2: isFavoriteUpdating is reread on the first bind, a new model, or a change
            // to it, and it becomes the checkbox value.
            if ((j & 14) != 0) {
                l_2 observableBoolean;
                if (viewModel != null) {
                    observableBoolean = viewModel.isFavoriteUpdating;
                } else {
                    observableBoolean = null;
                }
                q(1, observableBoolean);
                z = p(observableBoolean != null ? (Boolean) observableBoolean.j : null);
            }
        } else {
            // Reached only when bits 0–3 are all clear. Every later mask lies within 15, so
            // nothing is written.
            courses = null;
            itemCheckListener = null;
            selectAllClickListener = null;
        }
        if ((14 & j) != 0) {
            q0.b_2.a(this.checkBox, z);
        }
        if ((12 & j) != 0) {
            this.selectAllCell.setOnClickListener(selectAllClickListener);
            BindingAdapters.setItemListener(this.recyclerView, itemCheckListener);
        }
        if ((j & 13) != 0) {
            BindingAdapters.setItems(this.recyclerView, courses);
        }
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        k_2 observableList;
        l_2 observableBoolean;
        switch (i) {
            case 0:
                observableList = (k_2) obj;
                if (i2 != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            case 1:
                observableBoolean = (l_2) obj;
                if (i2 != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
        }
        return false;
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
    public final void setModel(FavoriteToggleViewModel viewModel) {
        this.model = viewModel;
        synchronized (this) {
            // Bit 2 (4) is in masks 12, 13 and 14, so a new model refreshes the listeners, the
            // items and the checkbox.
            this.dirtyFlags |= 4L;
        }
        d(4);
        n();
    }

    static {
        viewIdIndices.put(R.id.cell_select_all, 4);
        viewIdIndices.put(R.id.label_title, 5);
        viewIdIndices.put(R.id.divider, 6);
    }

    // Toggles one row and updates the "all selected" state.
    public static final class ItemCheckListener implements RowRecyclerAdapter.OnChildClickListener {
        public FavoriteToggleViewModel value;

        @Override
        public final void onChildClick(View view, View view2, int i) {
            FavoriteToggleViewModel obj = value;
            Objects.requireNonNull(obj);
            if (ClickGuard.canClick(view)) {
                ListItem item = obj.courses.get(i);
                // Inverts the clicked item's flag; for example, an unselected row at position i
                // becomes selected.
                boolean z = true ^ obj.courses.get(i).selected;

                item.selected = z;
                // z2 ends true only if every item is selected; the loop stops at the first
                // unselected item.
                Iterator it = obj.courses.iterator();

                boolean z2 = true;
                while (it.hasNext()) {
                    if (!((ListItem) it.next()).selected) {
                        z2 = false;
                        break;
                    }
                }
                // Stores whether all rows are now selected, which executeBindings reads as the
                // checkbox value.
                obj.isFavoriteUpdating.e(z2);
                // Posts the clicked position; SelectAllClickListener posts -1 instead.
                EventBus.getDefault().post(new ItemSelectedEvent(i));
            }
        }
    }

    public static final class SelectAllClickListener implements View.OnClickListener {
        public FavoriteToggleViewModel value;

        @Override
        public final void onClick(View view) {
            FavoriteToggleViewModel viewModel = value;
            Objects.requireNonNull(viewModel);
            if (ClickGuard.canClick(view)) {
                // A missing value counts as false, so the first click selects every item. For
                // example, with a current value of true, every item becomes unselected and the
                // field is set to false.
                boolean orDefault = ChairUtils.getOrDefault(viewModel.isFavoriteUpdating, false);
                Iterator it = viewModel.courses.iterator();
                while (it.hasNext()) {
                    ((ListItem) it.next()).selected = !orDefault;
                }
                viewModel.isFavoriteUpdating.e(!orDefault);
                // ToggleAllEvent is posted first, then an ItemSelectedEvent carrying -1 in place
                // of a row position.
                EventBus.getDefault().post(new ToggleAllEvent());
                EventBus.getDefault().post(new ItemSelectedEvent(-1));
            }
        }
    }
}
