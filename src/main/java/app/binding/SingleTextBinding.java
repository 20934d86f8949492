/*
 * Declares a row holding one TextView, nameView, and the ListItem it shows; setItem is left to the
 * subclass.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.chair.model.ListItem;

public abstract class SingleTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView nameView;
    
  @Nullable
  public ListItem item;

  public SingleTextBinding(@NonNull final View root
      , final TextView nameView
  ) {
    // No local observable slots are registered at this level.
    super(null, root, 0);
    this.nameView = nameView;
  }

  public abstract void setItem(@Nullable final ListItem item);

}
