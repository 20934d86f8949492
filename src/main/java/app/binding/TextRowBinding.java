/*
 * Base binding for a row with an icon and two text views, filled from a ListItem through the
 * subclass's setViewModel. It reserves no observed field slots in the superclass.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.chair.model.ListItem;

public abstract class TextRowBinding extends ViewDataBinding {

	public TextRowBinding(View view, ImageView icon, TextView title, TextView subtitle) {
		super(null, view, 0);
		this.icon = icon;
		this.title = title;
		this.subtitle = subtitle;
	}

	public abstract void setViewModel(ListItem viewModel);

	public final ImageView icon;
	public final TextView title;
	public final TextView subtitle;
	public ListItem viewModel;
}
