/*
 * Abstract binding for a single text label tied to a ListItem, with no observable field slots;
 * subclasses implement setItem.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.chair.model.ListItem;

public abstract class TextLabelBinding extends ViewDataBinding {

    public final TextView labelView;

    public ListItem item;

    public TextLabelBinding(View view, TextView textView) {
        super(null, view, 0);
        this.labelView = textView;
    }

    public abstract void setItem(ListItem item);
}
