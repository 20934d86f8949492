// Stand-in for androidx.databinding.ObservableArrayList of the data-binding runtime, under the obfuscated name
// the view models use: an ArrayList whose changes are told to its ObservableList callbacks.
package androidx.databinding;

import java.util.ArrayList;
import java.util.Collection;

/**
 * An ArrayList that reports every insert, removal, replacement and removeRange it overrides to
 * registered list callbacks, through a CallbackRegistry, as a start index and item count. Other
 * mutators, such as removeAll, are not overridden and notify nothing.
 */
public class k_2<T> extends ArrayList<T> implements ObservableList<T> {
  private static final int CHANGED = 0, INSERTED = 1, REMOVED = 2;
  private final transient CallbackRegistry<OnListChangedCallback, ObservableList, int[]> callbacks =
      new CallbackRegistry<>(new CallbackRegistry.NotifierCallback<OnListChangedCallback, ObservableList, int[]>() {
        @Override
        public void onNotifyCallback(OnListChangedCallback callback, ObservableList sender, int kind, int[] range) {
          switch (kind) {
            case CHANGED -> callback.onItemRangeChanged(sender, range[0], range[1]);
            case INSERTED -> callback.onItemRangeInserted(sender, range[0], range[1]);
            default -> callback.onItemRangeRemoved(sender, range[0], range[1]);
          }
        }
      });

  @Override
  public void addOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback) {
    callbacks.add(callback);
  }

  @Override
  public void removeOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback) {
    callbacks.remove(callback);
  }

  private void notify(int kind, int start, int count) {
    callbacks.notifyCallbacks(this, kind, new int[] {start, count});
  }

  @Override
  public boolean add(T item) {
    super.add(item);
    notify(INSERTED, size() - 1, 1);
    return true;
  }

  @Override
  public void add(int index, T item) {
    super.add(index, item);
    notify(INSERTED, index, 1);
  }

  @Override
  public boolean addAll(Collection<? extends T> items) {
    int start = size();
    boolean added = super.addAll(items);
    if (added) {
      notify(INSERTED, start, size() - start);
    }
    return added;
  }

  @Override
  public boolean addAll(int index, Collection<? extends T> items) {
    int start = size();
    boolean added = super.addAll(index, items);
    if (added) {
      notify(INSERTED, index, size() - start);
    }
    return added;
  }

  @Override
  public void clear() {
    int count = size();
    super.clear();
    if (count != 0) {
      notify(REMOVED, 0, count);
    }
  }

  @Override
  public T remove(int index) {
    T item = super.remove(index);
    notify(REMOVED, index, 1);
    return item;
  }

  @Override
  public boolean remove(Object item) {
    int index = indexOf(item);
    if (index < 0) {
      return false;
    }
    remove(index);
    return true;
  }

  @Override
  public T set(int index, T item) {
    T old = super.set(index, item);
    notify(CHANGED, index, 1);
    return old;
  }

  @Override
  protected void removeRange(int from, int to) {
    super.removeRange(from, to);
    notify(REMOVED, from, to - from);
  }
}
