/*
 * Backs a RecyclerView with an observable list of ListItem, mapping each item to one of ten
 * data-bound row layouts. getItemViewType picks a type from the item's flags, onCreateViewHolder
 * inflates the matching layout into a typed holder, and onBindViewHolder identifies the holder by
 * class, sets its binding's data and attaches click listeners. Those listeners capture the
 * position at bind time and call back into observer, while the checkbox row also reports into
 * checkedListener. Both are public fields assigned from outside and are wired only when non-null
 * at bind time.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.melnetro.chairapp.R;

import app.binding.CheckRowBinding;
import app.binding.CheckableItemBinding;
import app.binding.ImageTextBinding;
import app.binding.ItemSettingBinding;
import app.binding.ItemTextBinding;
import app.binding.TextLabelBinding;
import app.binding.ItemTextBindingBase;
import app.binding.SingleTextBinding;
import app.binding.MessageTextBinding;
import app.binding.TextRowBinding;

import app.chair.model.ListItem;

/** RecyclerView adapter. */
public final class RowRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Created once from the constructor's context and reused to inflate every holder.
   */
  public final LayoutInflater inflater;

  /**
   * Target of every row click listener; rows bound while it is null get no click listener from
   * this adapter.
   */
  public OnChildClickListener observer;
  /**
   * Used only by checkbox rows; CheckedChangeListener casts it to a concrete binder.
   */
  public CheckStateHolder checkedListener;

  /**
   * These values tie getItemViewType, onCreateViewHolder and the holder classes bound in
   * onBindViewHolder together; adding a type needs all three changed.
   */
  private final static int VIEWTYPE_HEADER                = 0; // list_item_row_header.xml
  private final static int VIEWTYPE_SINGLE                = 1; // list_item_row_single_view.xml
  private final static int VIEWTYPE_SINGLE_ICON           = 2; // list_item_row_single_icon_view.xml
  private final static int VIEWTYPE_MULTI                 = 3; // list_item_row_multi_view.xml
  private final static int VIEWTYPE_MULTI_SELECTABLE      = 4; // list_item_row_multi_selectable_view.xml
  private final static int VIEWTYPE_COURSE_NAME           = 5; // list_item_row_course_name_view.xml
  private final static int VIEWTYPE_COURSE_DESCRIPTION    = 6; // list_item_row_course_description_view.xml
  private final static int VIEWTYPE_EMPTY                 = 7; // list_item_row_empty_item_view.xml
  private final static int VIEWTYPE_CHECKABLE_MULTI_LINE  = 8; // list_item_row_single_checkbox_view.xml
  private final static int VIEWTYPE_SELECTABLE_MULTI_LINE = 9; // list_item_row_single_selectable_view.xml

  /**
   * Left null by the one-argument constructor, which also registers no change observer, so it must
   * be assigned before RecyclerView asks for the count.
   */
  public ObservableList<ListItem> items;

  public RowRecyclerAdapter(Context context) {
    inflater = LayoutInflater.from(context);
  }

  public RowRecyclerAdapter(Context context, ObservableList<ListItem> items) {
    inflater = LayoutInflater.from(context);
    this.items = items;
    // From here any list change triggers a full rebind through ListChangeObserver.
    items.addOnListChangedCallback(new ListChangeObserver(this));
  }

  @Override public int getItemCount() {
    // Throws if items is still null.
    return items.size();
  }

  @Override public int getItemViewType(int position) {
    ListItem item = items.get(position);

    // Checks run top to bottom and the first match wins: an empty marker beats a header, which
    // beats course name, course description and the description tests. Example: an item with no
    // description, iconResId 0, and both checkable and selectable set is type 8.
    if (item.isNoItem) {
      return VIEWTYPE_EMPTY;
    } else if (item.section) {
      return VIEWTYPE_HEADER;
    } else if (items.get(position).courseName != null) {
      return VIEWTYPE_COURSE_NAME;
    } else if (items.get(position).courseDescription != null) {
      return VIEWTYPE_COURSE_DESCRIPTION;
    } else if (items.get(position).description == null) {
      // A non-zero icon resource overrides checkable and selectable.
      if (items.get(position).iconResId == 0) {
        if (items.get(position).checkable) {
          return VIEWTYPE_CHECKABLE_MULTI_LINE;
        } else if (items.get(position).selectable) {
          return VIEWTYPE_SELECTABLE_MULTI_LINE;
        } else {
          return VIEWTYPE_SINGLE;
        }
      } else {
        return VIEWTYPE_SINGLE_ICON;
      }
    } else if (!items.get(position).selectable) {
      return VIEWTYPE_MULTI;
    } else {
      return VIEWTYPE_MULTI_SELECTABLE;
    }

  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    // The instanceof chain has to stay in step with onCreateViewHolder, since each holder class
    // stands for exactly one layout.
    if(viewHolder instanceof HeaderViewHolder) {
      ((HeaderViewHolder)viewHolder).binding.setViewModel(items.get(position));
    } else if(viewHolder instanceof SingleViewHolder){
      ((SingleViewHolder)viewHolder).binding.setItem(items.get(position));
      // Linked rows get a listener; other rows have it cleared so a recycled holder does not keep
      // a previous row's listener and position.
      if (observer != null && items.get(position).link) {
        ((SingleViewHolder)viewHolder).binding.mRoot
            .setOnClickListener(new PositionClickListener(this, position, 0));
      } else {
        ((SingleViewHolder)viewHolder).binding.mRoot.setOnClickListener(null);
      }
    } else if(viewHolder instanceof SingleIconViewHolder){
      ((SingleIconViewHolder)viewHolder).binding.setViewModel(items.get(position));
      // Icon rows and course-name rows both use ToggleClickListener, told apart only by kind.
      if (observer != null) {
        ((SingleIconViewHolder)viewHolder).binding.mRoot
            .setOnClickListener(new ToggleClickListener(this, position, 0));
      }
    } else if(viewHolder instanceof CheckboxViewHolder){
      ((CheckboxViewHolder)viewHolder).binding.setViewModel(items.get(position));
      if (observer != null) {
        ((CheckboxViewHolder)viewHolder).binding.mRoot
            .setOnClickListener(new ActionClickListener(this, position, 0));
      }
      // The checked-change listener goes on the check_box view inside the row, separately from the
      // row's click listener.
      if (checkedListener != null) {
        ((AppCompatCheckBox)((CheckboxViewHolder)viewHolder).binding.mRoot.findViewById(R.id.check_box))
            .setOnCheckedChangeListener(new CheckedChangeListener(this, position));
      }
    } else if(viewHolder instanceof MultiViewHolder){
      ((MultiViewHolder)viewHolder).binding.setViewModel(items.get(position));
      // Same link rule as single rows: unlinked rows have their listener cleared.
      if (observer != null && items.get(position).link) {
        ((MultiViewHolder)viewHolder).binding.mRoot
            .setOnClickListener(new ViewClickListener(this, position));
      } else {
        ((MultiViewHolder)viewHolder).binding.mRoot.setOnClickListener(null);
      }
    } else if(viewHolder instanceof MultiSelectableViewHolder){
      ((MultiSelectableViewHolder)viewHolder).binding.setData(items.get(position));
      if (observer != null) {
        ((MultiSelectableViewHolder)viewHolder).binding.mRoot
            .setOnClickListener(new ViewClickListenerAlt(this, position));
      }
    } else if(viewHolder instanceof SelectableViewHolder){
      ((SelectableViewHolder)viewHolder).binding.setViewModel(items.get(position));
      // Selectable rows share PositionClickListener with linked single rows, distinguished only by
      // kind 1.
      if (observer != null) {
        ((SelectableViewHolder)viewHolder).binding.mRoot
            .setOnClickListener(new PositionClickListener(this, position, 1));
      }
    } else if(viewHolder instanceof CourseNameViewHolder){
      ((CourseNameViewHolder)viewHolder).binding.setItem(items.get(position));
      if (observer != null) {
        ((CourseNameViewHolder)viewHolder).binding.mRoot
            .setOnClickListener(new ToggleClickListener(this, position, 1));
      }
    } else if(viewHolder instanceof CourseDescriptionViewHolder){
      ((CourseDescriptionViewHolder)viewHolder).binding.setItem(items.get(position));
      if (observer != null) {
        ((CourseDescriptionViewHolder)viewHolder).binding.mRoot
            .setOnClickListener(new ActionClickListener(this, position, 1));
      }
    } else if(viewHolder instanceof EmptyViewHolder){
      ((EmptyViewHolder)viewHolder).binding.setItem(items.get(position));
    }
  }

  /**
   * Each viewType maps to one layout and one holder class.
   */
  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    if (viewType == VIEWTYPE_HEADER) {
      return new HeaderViewHolder((MessageTextBinding) DataBindingUtil
          .c(inflater,R.layout.list_item_row_header, viewGroup));
    } else if (viewType == VIEWTYPE_SINGLE) {
      return new SingleViewHolder((ItemTextBinding) DataBindingUtil
          .c(inflater,R.layout.list_item_row_single_view, viewGroup));
    } else if (viewType == VIEWTYPE_SINGLE_ICON) {
      return new SingleIconViewHolder((ImageTextBinding) DataBindingUtil
          .c(inflater,R.layout.list_item_row_single_icon_view, viewGroup));
    } else if (viewType == VIEWTYPE_MULTI) {
      return new MultiViewHolder((TextRowBinding) DataBindingUtil
          .c(inflater,R.layout.list_item_row_multi_view, viewGroup));
    } else if (viewType == VIEWTYPE_MULTI_SELECTABLE) {
      return new MultiSelectableViewHolder((ItemSettingBinding) DataBindingUtil
          .c(inflater, R.layout.list_item_row_multi_selectable_view, viewGroup));
    } else if (viewType == VIEWTYPE_COURSE_NAME) {
      return new CourseNameViewHolder((ItemTextBindingBase) DataBindingUtil
          .c(inflater,R.layout.list_item_row_course_name_view, viewGroup));
    } else if (viewType == VIEWTYPE_COURSE_DESCRIPTION) {
      return new CourseDescriptionViewHolder((TextLabelBinding) DataBindingUtil
          .c(inflater, R.layout.list_item_row_course_description_view, viewGroup));
    } else if (viewType == VIEWTYPE_EMPTY) {
      return new EmptyViewHolder((SingleTextBinding) DataBindingUtil
          .c(inflater, R.layout.list_item_row_empty_item_view, viewGroup));
    } else if (viewType == VIEWTYPE_CHECKABLE_MULTI_LINE) {
      return new CheckboxViewHolder((CheckRowBinding) DataBindingUtil
          .c(inflater, R.layout.list_item_row_single_checkbox_view, viewGroup));
    } else if (viewType == VIEWTYPE_SELECTABLE_MULTI_LINE) {
      return new SelectableViewHolder((CheckableItemBinding) DataBindingUtil
          .c(inflater, R.layout.list_item_row_single_selectable_view, viewGroup));
    } else {
      // Reached only if a value outside 0 to 9 arrives, meaning getItemViewType and this mapping
      // fell out of step.
      throw new IllegalArgumentException("Invalid viewType = " + viewType);
    }
  }

  /** RecyclerView.ViewHolder classes. */
  public final static class HeaderViewHolder extends RecyclerView.ViewHolder {

    /**
     * Binding whose root view is the holder's itemView, kept so onBindViewHolder can set data
     * without lookups.
     */
    public final MessageTextBinding binding;

    public HeaderViewHolder(MessageTextBinding binding) {
      super(binding.mRoot);
      this.binding = binding;
    }
  }

  /**
   * Holder for type 1 rows; its root's click listener is set or cleared on every bind.
   */
  public final static class SingleViewHolder extends RecyclerView.ViewHolder {

    public final ItemTextBinding binding;

    public SingleViewHolder(ItemTextBinding binding) {
      super(binding.mRoot);
      this.binding = binding;
    }
  }

  public final static class SingleIconViewHolder extends RecyclerView.ViewHolder {

    public final ImageTextBinding binding;

    public SingleIconViewHolder(ImageTextBinding binding) {
      super(binding.mRoot);
      this.binding = binding;
    }
  }

  public final static class MultiViewHolder extends RecyclerView.ViewHolder {

    public final TextRowBinding binding;

    public MultiViewHolder(TextRowBinding binding) {
      super(binding.mRoot);
      this.binding = binding;
    }
  }

  public final static class MultiSelectableViewHolder extends RecyclerView.ViewHolder {

    public final ItemSettingBinding binding;

    public MultiSelectableViewHolder(ItemSettingBinding binding) {
      super(binding.mRoot);
      this.binding = binding;
    }
  }

  public final static class CourseNameViewHolder extends RecyclerView.ViewHolder {

    public final ItemTextBindingBase binding;

    public CourseNameViewHolder(ItemTextBindingBase binding) {
      super(binding.mRoot);
      this.binding = binding;
    }
  }

  public final static class CourseDescriptionViewHolder extends RecyclerView.ViewHolder {

    public final TextLabelBinding binding;

    public CourseDescriptionViewHolder(TextLabelBinding binding) {
      super(binding.mRoot);
      this.binding = binding;
    }
  }
  
  /**
   * Holder for type 7 rows; bound with data only and never given a listener.
   */
  public final static class EmptyViewHolder extends RecyclerView.ViewHolder {

    public final SingleTextBinding binding;

    public EmptyViewHolder(SingleTextBinding binding) {
      super(binding.mRoot);
      this.binding = binding;
    }
  }

  /**
   * Holder for type 8 rows, whose layout contains the check_box view looked up in
   * onBindViewHolder.
   */
  public final static class CheckboxViewHolder extends RecyclerView.ViewHolder {

    public final CheckRowBinding binding;

    public CheckboxViewHolder(CheckRowBinding binding) {
      super(binding.mRoot);
      this.binding = binding;
    }
  }

  public final static class SelectableViewHolder extends RecyclerView.ViewHolder {

    public final CheckableItemBinding binding;

    public SelectableViewHolder(CheckableItemBinding binding) {
      super(binding.mRoot);
      this.binding = binding;
    }
  }

  /** Receiver of checkbox changes; implementations are cast to their concrete type. */
  public interface CheckStateHolder {}

  /**
   * Assigned to observer; every listener class the adapter attaches calls onChildClick with the
   * clicked view's parent, the view and the position captured at bind time.
   */
  public interface OnChildClickListener {
    /**
     * Called when a view has been clicked.
     *
     * @param parent The parent of the clicked view
     * @param v      The view that was clicked
     * @param position position of child view that was clicked
     */
    void onChildClick(View parent, View v, int position);
  }
}
