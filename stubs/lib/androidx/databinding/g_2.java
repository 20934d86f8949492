// Stand-in for androidx.databinding.DataBindingUtil under its obfuscated name: a thin subclass, the work is in
// DataBindingUtil.
package androidx.databinding;

public class g_2 extends DataBindingUtil {
}
