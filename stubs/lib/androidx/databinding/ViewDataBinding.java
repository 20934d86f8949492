// Stand-in for androidx.databinding.ViewDataBinding of the data-binding runtime (not served by any registry).
// The bindings use two names for several members (obfuscated k/n/q/r/d/p/o/e/h/l and the real ones); the runtime
// calls one name and the other is a thin delegate, so a binding may override either.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import java.lang.ref.WeakReference;

public abstract class ViewDataBinding extends BaseObservable {
  private static final String BINDING_TAG_PREFIX = "binding_";
  private static final Handler MAIN = new Handler(Looper.getMainLooper());

  public final View m;
  public final View mRoot;
  private final WeakListener[] localFieldObservers;
  private boolean pendingRebind;
  private final Runnable rebindRunnable = () -> {
    synchronized (this) {
      pendingRebind = false;
    }
    // The pass runs even when the root is not attached to a window, whereas the library waits for
    // attachment first.
    executePendingBindings();
  };

  protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
    this.m = root;
    this.mRoot = root;
    this.localFieldObservers = new WeakListener[localFieldCount];
  }

  public View getRoot() {
    return mRoot;
  }

  /** mapBindings: the root's layout tag, the binding_N tags and the ids of viewsWithIds give each view its slot. */
  protected static Object[] k(Object bindingComponent, View root, int numBindings, SparseIntArray viewsWithIds) {
    // Views of included layouts fill slots like any other view here, whereas the library's mapper
    // also takes the included layouts and builds nested bindings for them.
    Object[] bindings = new Object[numBindings];
    mapBindings(root, bindings, viewsWithIds, true);
    return bindings;
  }

  private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
    Object tag = view.getTag();
    String tagString = tag instanceof String ? (String) tag : null;
    int index = -1;
    if (isRoot && tagString != null && tagString.startsWith("layout")) {
      index = Integer.parseInt(tagString.substring(tagString.lastIndexOf('_') + 1));
    } else if (tagString != null && tagString.startsWith(BINDING_TAG_PREFIX)) {
      index = Integer.parseInt(tagString.substring(BINDING_TAG_PREFIX.length()));
    } else if (view.getId() != View.NO_ID && viewsWithIds != null) {
      index = viewsWithIds.get(view.getId(), -1);
    }
    if (index >= 0 && index < bindings.length && bindings[index] == null) {
      bindings[index] = view;
    }
    if (view instanceof ViewGroup group) {
      for (int i = 0; i < group.getChildCount(); i++) {
        mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
      }
    }
  }

  public void n() {
    requestRebind();
  }

  /** Schedules one pass of the pending bindings on the main thread. */
  protected void requestRebind() {
    synchronized (this) {
      if (pendingRebind) {
        return;
      }
      pendingRebind = true;
    }
    // The pass is posted to a main-looper Handler, not to a Choreographer frame callback as in the
    // library, so it runs when the main looper next processes messages.
    MAIN.post(rebindRunnable);
  }

  public void executePendingBindings() {
    if (h()) {
      e();
    }
  }

  public void e() {
    executeBindings();
  }

  public void executeBindings() {
  }

  public boolean h() {
    return hasPendingBindings();
  }

  public boolean hasPendingBindings() {
    // This is abstract in the library; here a binding that overrides neither this nor h reports
    // nothing pending, so executePendingBindings skips the pass.
    return false;
  }

  public boolean l(int localFieldId, Object object, int fieldId) {
    return onFieldChange(localFieldId, object, fieldId);
  }

  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // This is abstract in the library; unless a binding overrides this or l, no field change
    // schedules a rebind.
    return false;
  }

  public void d(int fieldId) {
    notifyPropertyChanged(fieldId);
  }

  protected boolean q(int localFieldId, Observable observable) {
    return updateRegistration(localFieldId, observable);
  }

  protected boolean r(int localFieldId, ObservableList<?> observable) {
    return updateRegistration(localFieldId, observable);
  }

  protected boolean updateRegistration(int localFieldId, Observable observable) {
    return register(localFieldId, observable);
  }

  protected boolean updateRegistration(int localFieldId, ObservableList<?> observable) {
    return register(localFieldId, observable);
  }

  /** Watches the value holder in a slot: null drops the slot's listener, another object moves it. */
  private boolean register(int localFieldId, Object observable) {
    WeakListener listener = localFieldObservers[localFieldId];
    if (listener != null && listener.target == observable) {
      return false;
    }
    if (listener != null) {
      listener.unregister();
      localFieldObservers[localFieldId] = null;
    }
    if (observable == null) {
      return listener != null;
    }
    listener = new WeakListener(this, localFieldId);
    localFieldObservers[localFieldId] = listener;
    listener.register(observable);
    return true;
  }

  public static boolean p(Boolean value) {
    return safeUnbox(value);
  }

  public static int o(Integer value) {
    return safeUnbox(value);
  }

  public static boolean safeUnbox(Boolean value) {
    return value != null && value;
  }

  public static int safeUnbox(Integer value) {
    return value == null ? 0 : value;
  }

  /** Listener of one slot; holds the binding weakly, since view models outlive the views they fill. */
  private static final class WeakListener {
    private final WeakReference<ViewDataBinding> binding;
    private final int localFieldId;
    private Object target;
    private final Observable.OnPropertyChangedCallback propertyCallback = new Observable.OnPropertyChangedCallback() {
      @Override
      public void onPropertyChanged(Observable sender, int fieldId) {
        changed(sender, fieldId);
      }
    };
    private final ObservableList.OnListChangedCallback<ObservableList<Object>> listCallback =
        new ObservableList.OnListChangedCallback<ObservableList<Object>>() {
          @Override
          public void onChanged(ObservableList<Object> sender) {
            changed(sender, 0);
          }

          @Override
          public void onItemRangeChanged(ObservableList<Object> sender, int start, int count) {
            changed(sender, 0);
          }

          @Override
          public void onItemRangeInserted(ObservableList<Object> sender, int start, int count) {
            changed(sender, 0);
          }

          @Override
          public void onItemRangeMoved(ObservableList<Object> sender, int from, int to, int count) {
            changed(sender, 0);
          }

          @Override
          public void onItemRangeRemoved(ObservableList<Object> sender, int start, int count) {
            changed(sender, 0);
          }
        };

    WeakListener(ViewDataBinding binding, int localFieldId) {
      this.binding = new WeakReference<>(binding);
      this.localFieldId = localFieldId;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void register(Object observable) {
      target = observable;
      if (observable instanceof ObservableList list) {
        list.addOnListChangedCallback(listCallback);
      } else {
        ((Observable) observable).addOnPropertyChangedCallback(propertyCallback);
      }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void unregister() {
      if (target instanceof ObservableList list) {
        list.removeOnListChangedCallback(listCallback);
      } else if (target != null) {
        ((Observable) target).removeOnPropertyChangedCallback(propertyCallback);
      }
      target = null;
    }

    private void changed(Object sender, int fieldId) {
      ViewDataBinding owner = binding.get();
      if (owner == null) {
        unregister();
        return;
      }
      if (sender == target && owner.l(localFieldId, sender, fieldId)) {
        owner.requestRebind();
      }
    }
  }
}
