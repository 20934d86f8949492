/*
 * Shows a music entry's title in the row's title view. setMusic sets bit 1 and the constructor
 * sets bit 4; executeBindings masks with 5, so either bit rewrites the title. The thumbnail, arrow
 * and divider are found but never bound here.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.Music;

public final class MusicItemBinding2 extends MusicItemBinding {

    /**
     * Maps the thumbnail, arrow and divider ids to slots 2, 3 and 4, which the private constructor
     * reads along with slot 0 for the root and slot 1 for the title.
     */
    public static final SparseIntArray viewIdIndexes = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIdIndexes.put(R.id.image_view_thumbnail, 2);
        viewIdIndexes.put(R.id.image_view_arrow, 3);
        viewIdIndexes.put(R.id.divider, 4);
    }

    public MusicItemBinding2(View view) {
        this(view, ViewDataBinding.k(null, view, 5, viewIdIndexes));
    }

    // Receives the views found while mapping the layout
    private MusicItemBinding2(View view, Object[] bindings) {
        // The superclass receives the thumbnail from slot 2 and the title view from slot 1.
        super(view, (ImageView) bindings[2], (TextView) bindings[1]);
        this.dirtyFlags = -1;
        View divider = (View) bindings[4];
        ImageView imageViewArrow = (ImageView) bindings[3];
        this.titleView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 4 marks the first pass, so the title is set at once, to null while no music is
            // set.
            this.dirtyFlags = 4;
        }

        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        String title;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        title = null;
        Music music = this.music;

        // For example, after setMusic dirtyFlags is 1 and 1 & 5 is nonzero; a null music leaves
        // title null, which clears the text view.
        if ((dirtyFlags & 5) != 0  && music != null)
            title = music.getTitle();

        if ((dirtyFlags & 5) != 0)
            TextViewBindingAdapter.setText(this.titleView, title);
    }

    @Override
    public final void refreshState() {}

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            boolean pending;
            if(this.dirtyFlags != 0L)
                pending = true;
            else
                pending = false;
            return pending;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void setMusic(Music music) {
        // Sets bit 1, then notifies property observers before the rebind reads the new title.
        this.music = music;
        synchronized(this) {
            this.dirtyFlags |= 1;
        }
        this.notifyPropertyChanged(2);
        this.requestRebind();
    }
}
