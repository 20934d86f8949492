// Stand-in for androidx.databinding.adapters.CompoundButtonBindingAdapter of the data-binding adapters: a second
// name of q0.b_2, which does the work.
package androidx.databinding.adapters;

import android.widget.CompoundButton;

public class CompoundButtonBindingAdapter {
  public static void setChecked(CompoundButton view, boolean checked) {
    q0.b_2.a(view, checked);
  }
}
