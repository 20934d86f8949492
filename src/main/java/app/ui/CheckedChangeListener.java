/*
 * Records a checkbox change into the TermsViewModel's links at the bound position, then sets the
 * view model's loading flag to whether every link is now checked.
 */
package app.ui;

import android.view.View;
import android.widget.CompoundButton;

import app.binding.AgreementBinding;
import app.viewmodel.TermsViewModel;

import app.chair.model.ListItem;

import app.util.ClickGuard;

import java.util.Objects;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
  public final RowRecyclerAdapter owner;
  public final int position;

  public CheckedChangeListener(RowRecyclerAdapter owner, int position) {
    this.owner = owner;
    this.position = position;
  }

  @Override public void onCheckedChanged(CompoundButton view, boolean isChecked) {
    RowRecyclerAdapter adapter = owner;
    int adapterPosition = position;
    RowRecyclerAdapter.CheckStateHolder holder = adapter.checkedListener;

    View root = (View) view.getParent();
    // The adapter's checkedListener must be an AgreementItemAdapterBinder holding a view model, or
    // the cast or the null check throws.
    TermsViewModel viewModel = ((AgreementBinding.AgreementItemAdapterBinder)holder).viewModel;
    Objects.requireNonNull(viewModel);

    // Nothing is recorded when ClickGuard rejects the row view.
    if (ClickGuard.canClick(root)) {
      // links must be indexed the same way as the adapter rows.
      viewModel.links.get(adapterPosition).checked = isChecked;
      // true only when every item is checked
      boolean press_all = true;
      for (ListItem item : viewModel.links) {
        if (item.checked == false) {
          press_all = false;
          break;
        }
      }
      // Example: three links with one unchecked give false; an empty list leaves press_all true.
      viewModel.loading.set(press_all);
    }
  }
}
