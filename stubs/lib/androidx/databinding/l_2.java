// Stand-in for androidx.databinding.ObservableField of the data-binding runtime, under the obfuscated name the
// view models use (field j = the value, e(T) = set). ObservableField is a thin subclass of it.
package androidx.databinding;

public class l_2<T> extends BaseObservable {
  public T j;

  public l_2() {
  }

  public l_2(T value) {
    this.j = value;
  }

  public T get() {
    return j;
  }

  public void e(T value) {
    if (value != j) {
      j = value;
      notifyChange();
    }
  }

  public void set(T value) {
    e(value);
  }

  public void setValue(T value) {
    e(value);
  }
}
