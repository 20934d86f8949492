// Stand-in for the data-binding adapters' checked-change listener under its obfuscated name: writes a compound
// button's checked state back through the two-way listener.
package q0;

import android.widget.CompoundButton;
import androidx.databinding.InverseBindingListener;

public class a_2 implements CompoundButton.OnCheckedChangeListener {
  private final InverseBindingListener listener;

  public a_2(InverseBindingListener listener) {
    this.listener = listener;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    listener.onChange();
  }
}
