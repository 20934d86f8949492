/*
 * Forwards a click on a checkbox or course-description row to the owning adapter's observer,
 * passing the clicked view's parent, the view and the row position captured when the row was
 * bound.
 */
package app.ui;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
  public final int kind;
  public final RowRecyclerAdapter owner;
  public final int position;

  public ActionClickListener(RowRecyclerAdapter owner, int position, int kind) {
    this.kind = kind;
    this.owner = owner;
    this.position = position;
  }

  @Override public void onClick(View view) {
    // Kind 0 and every other value make the identical call, so kind does not change the outcome;
    // observer must be non-null when the click arrives.
    switch (kind) {
      case 0: {
        RowRecyclerAdapter adapter = owner;
        int adapterPosition = position;
        adapter.observer.onChildClick((View) view.getParent(), view, adapterPosition);
        break;
      }

      default: {
        RowRecyclerAdapter adapter = owner;
        int adapterPosition = position;
        adapter.observer.onChildClick((View) view.getParent(), view, adapterPosition);
        break;
      }
    }
  }
}
