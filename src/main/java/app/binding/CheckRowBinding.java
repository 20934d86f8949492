/*
 * Base binding for a row made of a check box, an icon and a label, to be filled from a ListItem
 * through a subclass's setViewModel. It reserves no observed field slots in the superclass.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import app.chair.model.ListItem;

public abstract class CheckRowBinding extends ViewDataBinding {

	public CheckRowBinding(View view, AppCompatCheckBox checkBox, ImageView icon, TextView label) {
		super(null, view, 0);
		this.checkBox = checkBox;
		this.icon = icon;
		this.label = label;
	}

	public abstract void setViewModel(ListItem viewModel);

	public final AppCompatCheckBox checkBox;
	public final ImageView icon;
	public final TextView label;
	public ListItem viewModel;
}
