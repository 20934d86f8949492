package app.ui;

import androidx.databinding.ObservableList;

import app.chair.model.ListItem;

/**
 * Refreshes the whole adapter on every kind of list change, so rows are rebound with their current
 * positions.
 */
public final class ListChangeObserver
    extends ObservableList.OnListChangedCallback<ObservableList<ListItem>> {
  public final RowRecyclerAdapter owner;

  public ListChangeObserver(RowRecyclerAdapter owner) {
    this.owner = owner;
  }

  @Override public void onChanged(ObservableList<ListItem> sender) {
    owner.notifyDataSetChanged();
  }

  @Override
  public void d(ObservableList sender) {
    owner.notifyDataSetChanged();
  }

  @Override
  public void e(ObservableList sender) {
    owner.notifyDataSetChanged();
  }

  @Override
  public void f(ObservableList sender) {
    owner.notifyDataSetChanged();
  }

  @Override
  public void g(ObservableList sender) {
    owner.notifyDataSetChanged();
  }
}
