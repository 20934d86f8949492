// Stand-in for the data-binding runtime's InverseBindingListener under its obfuscated name (a() = onChange()):
// the real interface comes from databinding-common; this name only forwards to it.
package androidx.databinding;

public interface h_2 extends InverseBindingListener {
  void a();

  @Override
  default void onChange() {
    a();
  }
}
