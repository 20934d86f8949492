/*
 * Binds one ListItem to a checkable list row: the check box shows selected, the image is visible
 * only for link items, and the label takes the title and maxLines. There are no observable fields,
 * so the only triggers are setViewModel, which sets bit 0, and the constructor, which sets bit 1.
 * e() clears both bits and rewrites all four views whenever either one was set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.chair.model.ListItem;
import jp.co.melnetro.chairapp.R;

public final class CheckableItemBinding2 extends CheckableItemBinding {

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // Bit 0 marks the item, bit 1 a full rebind.
  public long dirtyFlags = -1L;

  static {
    sViewsWithIds.put(R.id.divider, 4);
  }

  public CheckableItemBinding2(View view) {
    this(view, ViewDataBinding.k(null, view, 5, sViewsWithIds));
  }

  /**
   * Slot 0 is the root ConstraintLayout, slots 1 to 3 are the bound views, and slot 4 is the
   * divider from the id table.
   */
  private CheckableItemBinding2(View view, Object[] bindings) {
    super(view, (AppCompatCheckBox) bindings[1], (ImageView) bindings[3], (TextView) bindings[2]);
    this.checkBox.setTag(null);
    this.iconImage.setTag(null);
    this.labelText.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    view.setTag(R.id.dataBinding, this);
    synchronized (this) {
      this.dirtyFlags = 2L;
    }

    this.n();
  }

  @Override
  public final void e() {
    long flags;
    synchronized (this) {
      flags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }

    String title = null;
    ListItem item = this.viewModel;
    boolean selected = false;
    // 3 covers bits 0 and 1, so a new item and the first pass both rebind the whole row.
    long changed = flags & 3L;
    int maxLines;
    int arrowVisibility;
    if (changed != 0L) {
      boolean link;
      if (item != null) {
        title = item.title;
        maxLines = item.maxLines;
        link = item.link;
        selected = item.selected;
      } else {
        // With no item, the row has no title, zero max lines, an unchecked box and a hidden arrow.
        maxLines = 0;
        link = false;
      }

      if (changed != 0L) {
        flags |= link ? 8L : 4L;
      }

      if (!link) {
        arrowVisibility = View.GONE;
      } else {
        arrowVisibility = View.VISIBLE;
      }
    } else {
      arrowVisibility = View.VISIBLE;
      maxLines = 0;
    }

    if ((flags & 3L) != 0L) {
      q0.b_2.a(this.checkBox, selected);
      this.iconImage.setVisibility(arrowVisibility);
      this.labelText.setMaxLines(maxLines);
      q0.g_2.b(this.labelText, title);
    }

  }

  @Override
  public final boolean h() {
    synchronized (this) {
      if (this.dirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }

  @Override
  public final boolean l(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void setViewModel(ListItem item) {
    this.viewModel = item;
    synchronized (this) {
      this.dirtyFlags |= 1L;
    }

    d(1);
    n();
  }
}
