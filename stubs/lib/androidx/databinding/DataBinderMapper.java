// Stand-in for androidx.databinding.DataBinderMapper of the data-binding runtime (obfuscated member names as the
// mappers use them: b = getDataBinder(View, layoutId), c = getDataBinder(View[], layoutId)).
package androidx.databinding;

import android.view.View;
import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
  public abstract ViewDataBinding b(View view, int layoutId);

  public abstract ViewDataBinding c(View[] views, int layoutId);

  public List<DataBinderMapper> collectDependencies() {
    return Collections.emptyList();
  }
}
