// Stand-in for androidx.databinding.DataBindingUtil of the data-binding runtime, with the obfuscated member names
// its callers use: a = bind(View, layoutId), b = bindToAddedViews(parent, startChildren, layoutId),
// c = inflate(inflater, layoutId, parent) without attaching. g_2 is its second name.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
  private static DataBinderMapper mapper;

  private static synchronized DataBinderMapper mapper() {
    if (mapper == null) {
      mapper = new DataBinderMapperImpl();
    }
    return mapper;
  }

  @SuppressWarnings("unchecked")
  public static <T extends ViewDataBinding> T a(View root, int layoutId) {
    return (T) mapper().b(root, layoutId);
  }

  @SuppressWarnings("unchecked")
  public static <T extends ViewDataBinding> T b(ViewGroup parent, int startChildren, int layoutId) {
    int added = parent.getChildCount() - startChildren;
    if (added == 1) {
      return a(parent.getChildAt(startChildren), layoutId);
    }
    View[] children = new View[added];
    for (int i = 0; i < added; i++) {
      children[i] = parent.getChildAt(i + startChildren);
    }
    return (T) mapper().c(children, layoutId);
  }

  public static <T extends ViewDataBinding> T c(LayoutInflater inflater, int layoutId, ViewGroup parent) {
    return a(inflater.inflate(layoutId, parent, false), layoutId);
  }
}
