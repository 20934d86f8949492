/*
 * Relays every change on the observed ListItem list to its RowRecyclerAdapter as a full
 * notifyDataSetChanged, discarding positions and counts, so all rows are rebound.
 */
package app.ui;

import androidx.databinding.ObservableList;

import app.chair.model.ListItem;

public final class ListChangeObserver
    extends ObservableList.OnListChangedCallback<ObservableList<ListItem>> {
  public final RowRecyclerAdapter owner;

  public ListChangeObserver(RowRecyclerAdapter owner) {
    this.owner = owner;
  }

  /**
   * Registered by RowRecyclerAdapter's two-argument constructor; the one-argument constructor
   * registers none.
   */
  @Override public void onChanged(ObservableList<ListItem> sender) {
    owner.notifyDataSetChanged();
  }

  @Override
  public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount) {
    owner.notifyDataSetChanged();
  }

  @Override
  public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
    owner.notifyDataSetChanged();
  }

  @Override
  public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount) {
    owner.notifyDataSetChanged();
  }

  @Override
  public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {
    owner.notifyDataSetChanged();
  }
}
