/*
 * Abstract base that keeps two image views and a label as final fields, and a ListItem in
 * viewModel that subclasses set through setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.chair.model.ListItem;

public abstract class ImageTextBinding extends ViewDataBinding
{
  public final ImageView firstImage;
  public final ImageView secondImage;
  public final TextView label;
  public ListItem viewModel;

  public ImageTextBinding(final View v, final ImageView firstImage, final ImageView secondImage, final TextView label) {
    super(null, v, 0);
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.label = label;
  }

  public abstract void setViewModel(final ListItem p0);
}
