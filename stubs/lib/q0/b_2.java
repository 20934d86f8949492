// Stand-in for the data-binding adapters' CompoundButtonBindingAdapter under its obfuscated name (a = setChecked).
package q0;

import android.widget.CompoundButton;

public class b_2 {
  public static void a(CompoundButton view, boolean checked) {
    if (view.isChecked() != checked) {
      view.setChecked(checked);
    }
  }
}
