/*
 * Binds a music list row that has no bound variables. The constructor picks out the root and
 * schedules one pass, and e() only clears the pending bit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import jp.co.melnetro.chairapp.R;

public final class MusicListItemBinding extends SimpleBinding {

    public static final SparseIntArray viewIds;

    static {
        // Six child ids sit at slots 1 to 6 with the root at 0, which is why the constructor asks
        // for 7 slots; none of these children are kept as fields.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.view_color, 1);
        viewIds.put(R.id.layout_body, 2);
        viewIds.put(R.id.image_view_thumbnail, 3);
        viewIds.put(R.id.label_name, 4);
        viewIds.put(R.id.image_view_arrow, 5);
        viewIds.put(R.id.divider, 6);
    }

    public long dirtyFlags = -1L;

    public MusicListItemBinding(View view) {
        Object[] viewHolders = ViewDataBinding.k(null, view, 7, viewIds);
        super(view);
        ((ConstraintLayout) viewHolders[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // 0x1 is the only bit this class ever sets, so once e() has run, h() stays false.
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
        // Nothing is observed, so every change report is ignored and no bit is set.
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
