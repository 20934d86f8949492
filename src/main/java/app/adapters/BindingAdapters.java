package app.adapters;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import java.util.WeakHashMap;

import app.chair.model.ListItem;
import app.ui.ListChangeObserver;
import app.ui.RowRecyclerAdapter;

/**
 * What the bindings set on views: texts (through the data-binding text adapter) and the rows of a
 * RecyclerView, which a RowRecyclerAdapter shows.
 */
public final class BindingAdapters {

  private static final Map<TextView, TextWatcher> CALLBACK_WATCHERS = new WeakHashMap<>();

  private BindingAdapters() {}

  /** Called after the text of a view changed. */
  public interface BindingCallback {
    void afterTextChanged(Editable s);
  }

  public static void setText(TextView view, CharSequence text) {
    q0.g_2.b(view, text);
  }

  public static String getText(TextView view) {
    return q0.g_2.a(view);
  }

  public static void setTextWatcher(TextView view, InverseBindingListener listener) {
    q0.g_2.c(view, listener);
  }

  public static void addTextWatcher(TextView view, InverseBindingListener listener) {
    setTextWatcher(view, listener);
  }

  /** Keeps one watcher per view that tells the callback after each change of the text. */
  public static void setTextCallback(TextView view, BindingCallback callback) {
    TextWatcher watcher = callback == null ? null : new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        callback.afterTextChanged(s);
      }
    };
    TextWatcher old = watcher == null ? CALLBACK_WATCHERS.remove(view) : CALLBACK_WATCHERS.put(view, watcher);
    if (old != null) {
      view.removeTextChangedListener(old);
    }
    if (watcher != null) {
      view.addTextChangedListener(watcher);
    }
  }

  /** Shows the items in the view's RowRecyclerAdapter, which redraws on each change of the list. */
  public static void setItems(RecyclerView view, ObservableList<ListItem> items) {
    RowRecyclerAdapter adapter = adapter(view);
    if (items != null && adapter.items != items) {
      adapter.items = items;
      items.addOnListChangedCallback(new ListChangeObserver(adapter));
      adapter.notifyDataSetChanged();
    }
  }

  public static void setOnChildClickListener(RecyclerView view,
                                             RowRecyclerAdapter.OnChildClickListener listener) {
    RowRecyclerAdapter adapter = adapter(view);
    adapter.observer = listener;
    adapter.notifyDataSetChanged();
  }

  public static void setItemListener(RecyclerView view, RowRecyclerAdapter.OnChildClickListener listener) {
    setOnChildClickListener(view, listener);
  }

  public static void setOnItemClickListener(RecyclerView view,
                                            RowRecyclerAdapter.OnChildClickListener listener) {
    setOnChildClickListener(view, listener);
  }

  /** The view's RowRecyclerAdapter; a new one, with no rows yet, when none is attached. */
  private static RowRecyclerAdapter adapter(RecyclerView view) {
    if (view.getAdapter() == null) {
      if (view.getLayoutManager() == null) {
        view.setLayoutManager(new LinearLayoutManager(view.getContext()));
      }
      view.setAdapter(new RowRecyclerAdapter(view.getContext(), new ObservableArrayList<>()));
    }
    return (RowRecyclerAdapter) view.getAdapter();
  }
}
