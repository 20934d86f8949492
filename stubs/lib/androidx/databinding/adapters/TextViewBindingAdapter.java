// Stand-in for androidx.databinding.adapters.TextViewBindingAdapter of the data-binding adapters: a second name
// of q0.g_2, which does the work.
package androidx.databinding.adapters;

import android.widget.TextView;

public class TextViewBindingAdapter {
  public static void setText(TextView view, CharSequence text) {
    q0.g_2.b(view, text);
  }
}
