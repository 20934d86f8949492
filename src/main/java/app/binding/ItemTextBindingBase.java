package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.chair.model.ListItem;

/**
 * Binding for a row of two texts. It declares 0 observable fields to ViewDataBinding.
 */
public abstract class ItemTextBindingBase extends ViewDataBinding {

    public final TextView primaryText;

    public final TextView secondaryText;

    public ListItem item;

    public ItemTextBindingBase(View view, TextView primaryText, TextView secondaryText) {
        super(null, view, 0);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    public abstract void setItem(ListItem item);
}
