/*
 * Binds a list row that carries no data: the constructor locates the row's child views, tags the
 * root and marks one pending bind. executeBindings only clears that flag, and hasPendingBindings
 * reports whether it is still set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import jp.co.melnetro.chairapp.R;

public final class ListItemBindingImpl extends ConstraintBinding {
    public static final SparseIntArray viewIdIndices = new SparseIntArray();
    public long dirtyFlags = -1L;

    public ListItemBindingImpl(View view) {
        // The array is read with slot 0 as the root ConstraintLayout and slots 1–6 matching the
        // indices registered in viewIdIndices; only the root is handed to the superclass.
        Object[] anon = k(null, view, 7, viewIdIndices);
        var deviver = (View) anon[6];
        var imageViewArrow = (ImageView) anon[5];
        var labelName = (TextView) anon[4];
        var space = (Space) anon[3];
        var layoutBody = (ConstraintLayout) anon[2];
        var viewColor = (View) anon[1];
        var listitemMain = (ConstraintLayout) anon[0];
        super(view, listitemMain);
        this.rootLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Marks one pending bind, so hasPendingBindings returns true until executeBindings
            // runs.
            dirtyFlags = 1;
        }
        n();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }

            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // No observable field is registered, so no field change ever marks this binding dirty.
        return false;
    }

    static {
        viewIdIndices.put(R.id.view_color, 1);
        viewIdIndices.put(R.id.layout_body, 2);
        viewIdIndices.put(R.id.space, 3);
        viewIdIndices.put(R.id.label_name, 4);
        viewIdIndices.put(R.id.image_view_arrow, 5);
        viewIdIndices.put(R.id.divider, 6);
    }
}
