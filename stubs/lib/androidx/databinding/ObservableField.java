// Stand-in for androidx.databinding.ObservableField of the data-binding runtime: the value holder is l_2
// (the obfuscated name most callers use); this is its second name.
package androidx.databinding;

public class ObservableField<T> extends l_2<T> {
  public ObservableField() {
  }

  public ObservableField(T value) {
    super(value);
  }
}
