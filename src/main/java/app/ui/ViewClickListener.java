/*
 * Forwards a click on a linked multi-line row to the owning adapter's observer with the view's
 * parent, the view and the position captured at bind time.
 */
package app.ui;

import android.view.View;

public final class ViewClickListener implements View.OnClickListener {
  public final RowRecyclerAdapter owner;
  public final int position;

  public ViewClickListener(RowRecyclerAdapter owner, int position) {
    this.owner = owner;
    this.position = position;
  }

  @Override public void onClick(View view) {
    RowRecyclerAdapter adapter = owner;
    int adapterPosition = position;
    adapter.observer.onChildClick((View) view.getParent(), view, adapterPosition);
  }
}
