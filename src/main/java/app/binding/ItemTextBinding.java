/*
 * Abstract binding for a row with a thumbnail image and a name text, holding the bound ListItem
 * that subclasses set through setItem.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.chair.model.ListItem;

public abstract class ItemTextBinding extends ViewDataBinding {

    // views
    public final ImageView mThumbnail;
    public final TextView mNameText;

    // variables
    public ListItem mViewModel;

    public ItemTextBinding(@Nullable View root, ImageView thumbnail, TextView nameText) {
        // Zero observable field slots are reserved, so this binding registers no observed fields.
        super(null, root, 0);
        this.mThumbnail = thumbnail;
        this.mNameText = nameText;
    }

    public abstract void setItem(@Nullable ListItem item);
}
