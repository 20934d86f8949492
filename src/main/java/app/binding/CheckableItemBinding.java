/*
 * Abstract binding holder for a row with a checkbox, an icon and a label, keeping the bound
 * ListItem; concrete subclasses implement setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import app.chair.model.ListItem;

public abstract class CheckableItemBinding extends ViewDataBinding {

    public final AppCompatCheckBox checkBox;
    public final ImageView iconImage;
    public final TextView labelText;

    public ListItem viewModel;

    public CheckableItemBinding(View view, AppCompatCheckBox checkBox, ImageView iconImage, TextView labelText) {
        // Zero observable slots are reserved, so this holder watches no observable fields.
        super(null, view, 0);
        this.checkBox = checkBox;
        this.iconImage = iconImage;
        this.labelText = labelText;
    }

    public abstract void setViewModel(ListItem listItem);
}
