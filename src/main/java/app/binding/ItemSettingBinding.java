/*
 * Abstract binding base for one settings row showing a ListItem. It exposes the checkbox, icon and
 * two text views that the subclass takes from the layout, and setData is where subclasses store
 * the item and schedule a rebind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import app.chair.model.ListItem;

/**
 * <p>{@link androidx.databinding.ViewDataBinding}クラス。
 * <p>{@link ListItem}を一行に表示するデータバインディングクラスです。
 */
public abstract class ItemSettingBinding extends ViewDataBinding
{
    public ListItem data;
    public final AppCompatCheckBox checkBox;
    public final ImageView         icon;
    public final TextView          titleText;
    public final TextView          descriptionText;

    public ItemSettingBinding(final View view,
        final AppCompatCheckBox checkBox,
        final ImageView         icon,
        final TextView          titleText,
        final TextView          descriptionText
    )
    {
        // Passes 0 as ViewDataBinding's local field count, so no field of the row is observed for
        // changes.
        super(null, view, 0);
        this.checkBox        = checkBox;
        this.icon            = icon;
        this.titleText       = titleText;
        this.descriptionText = descriptionText;
    }

    public abstract void setData(final ListItem data);
}
