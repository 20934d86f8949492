// Stand-in for androidx.databinding.ObservableArrayList of the data-binding runtime: the list is k_2 (the
// obfuscated name most callers use); this is its second name.
package androidx.databinding;

public class ObservableArrayList<T> extends k_2<T> {
}
