/*
 * Binds a toolbar-only layout that has no bound variables. The constructor hands the toolbar at
 * slot 1 to the superclass and schedules a single pass, which e() merely clears.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import jp.co.melnetro.chairapp.R;

public final class ToolbarBinding3 extends ToolbarBinding2 {

    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.tool_bar, 1);
    }

    public long dirtyFlags = -1L;

    public ToolbarBinding3(View view) {
        // Two slots: the CoordinatorLayout root at 0 and the toolbar at 1.
        Object[] viewHolders = ViewDataBinding.k(null, view, 2, viewIds);
        super(view, (Toolbar) viewHolders[1]);
        ((CoordinatorLayout) viewHolders[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // 0x1 is the only bit ever set, so h() reports work just once, before the first e().
            dirtyFlags = 0x1L;
        }
        n();
    }

    @Override
    public void e() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean l(int index, final Object obj, int fieldId) {
        // Nothing is observed, so change reports are never accepted and no bit beyond the initial
        // 0x1 is ever set.
        return false;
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
}
