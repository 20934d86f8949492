/*
 * Abstract base that keeps a checkbox and a RecyclerView as final fields, together with a
 * HistoryDeleteViewModel that concrete subclasses set through setViewModel.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.course2.HistoryDeleteViewModel;

public abstract class CheckBoxListBinding extends ViewDataBinding
{
  public final AppCompatCheckBox checkBox;
  public final RecyclerView list;
  /**
   * データ連携
   */
  public HistoryDeleteViewModel viewModel;

  /**
   * Takes the views already resolved by the subclass constructor and keeps them final for the
   * binding's lifetime.
   */
  public CheckBoxListBinding(final View v, final AppCompatCheckBox checkBox, final RecyclerView list) { super(null, v, 2);
    this.checkBox = checkBox;
    this.list = list;
  }

  public abstract void setViewModel(final HistoryDeleteViewModel p0);
}
