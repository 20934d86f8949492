/*
 * Supplies ListView rows for an observable list of ListItem, choosing one of four data-bound
 * layouts per item. The constructor subscribes to the list, so any insert, remove, move, change or
 * full change triggers notifyDataSetChanged without range details. getItemViewType and getView
 * apply the same tests in the same order, so a view that ListView recycles for a given type
 * carries the binding class its branch expects.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import app.chair.model.ListItem;

import jp.co.melnetro.chairapp.R;

import app.binding.ItemTextBinding;
import app.binding.MessageTextBinding;
import app.binding.ItemSettingBinding;
import app.binding.TextRowBinding;

/** ListView item adapter. */
public final class ItemAdapter extends BaseAdapter {
  
  public final Context context;

  public final ObservableArrayList<ListItem> items;
  
  public ItemAdapter(Context context, ObservableArrayList<ListItem> items) {
    this.context = context;
    this.items = items;
    items.addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<ListItem>>() {

      @Override
      public void onChanged(ObservableList<ListItem> sender) {
        notifyDataSetChanged();
      }

      @Override
      public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount) {
        notifyDataSetChanged();
      }

      @Override
      public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
        notifyDataSetChanged();
      }

      @Override
      public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount) {
        notifyDataSetChanged();
      }

      @Override
      public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {
        notifyDataSetChanged();
      }
    });
  }
  
  @Override public int getCount() {
    return this.items.size();
  }

  @Override public Object getItem(int position) {
    return this.items.get(position);
  }

  @Override public long getItemId(int position) {
    // Ids are positions, so an item's id changes when it moves.
    return position;
  }

  @Override public int getViewTypeCount() {
    // Must cover the values 0 to 3 that getItemViewType returns.
    return 4;
  }

  /**
   * Tests run in order: section wins over everything, a null description comes next, then
   * selectable. Example: a non-section item with no description and selectable true is type 1, not
   * 2.
   */
  @Override public int getItemViewType(int position) {
    ListItem item = (ListItem) getItem(position);
    if (item.section) {
      return 0;     // Header View
    } else if (item.description == null) {
      return 1;     // Single Text View
    } else if (items.get(position).selectable) {
      return 2;     // Multi - Selectable Text View
    }

    return 3;
  }

  /**
   * Only non-section items that are links or selectable can be clicked; headers are always
   * disabled.
   */
  @Override public boolean isEnabled(int position) {
    if (!this.items.get(position).section && (items.get(position).link
        || items.get(position).selectable)) {
      return super.isEnabled(position);
    }
    return false;
  }

  @Override public View getView(int position, View view, ViewGroup parent) {
    if (this.items.get(position).section) {           // Header View
      MessageTextBinding binding;

      // A new row inflates its layout and stores the binding in the view tag; a recycled row reads
      // the binding back from the tag instead of inflating again.
      if (view == null) {
        binding = (MessageTextBinding) DataBindingUtil.c(LayoutInflater.from(this.context),
            R.layout.list_item_row_header, parent);
        view = binding.mRoot;
        view.setTag(binding);
      } else {
        binding = (MessageTextBinding) view.getTag();
      }

      binding.setViewModel(this.items.get(position));
      return view;

    } else if (this.items.get(position).description == null) {      // Single Text View
      ItemTextBinding binding;

      if (view == null) {
        binding = (ItemTextBinding) DataBindingUtil.c(LayoutInflater.from(context),
            R.layout.list_item_row_single_view, parent);
        view = binding.mRoot;
        view.setTag(binding);
      } else {
        binding = (ItemTextBinding) view.getTag();
      }

      binding.setItem(this.items.get(position));
      return view;

    } else if (items.get(position).selectable) {              // Multi - Selectable Text View
      ItemSettingBinding binding;

      if (view == null) {
        binding = (ItemSettingBinding) DataBindingUtil.c(LayoutInflater.from(context),
            R.layout.list_item_row_multi_selectable_view, parent);
        view = binding.mRoot;
        view.setTag(binding);
      } else {
        binding = (ItemSettingBinding) view.getTag();
      }

      binding.setData(this.items.get(position));
      return view;
    }

    TextRowBinding binding;
    if (view == null) {
      binding = (TextRowBinding) DataBindingUtil.c(LayoutInflater.from(context),
          R.layout.list_item_row_multi_view, parent);
      view = binding.mRoot;
      view.setTag(binding);
    } else {
      binding = (TextRowBinding) view.getTag();
    }
    // Fallback for described items that are not selectable, matching type 3.
    binding.setViewModel(this.items.get(position));
    return view;

  }
}
