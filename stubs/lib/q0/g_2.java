// Stand-in for the data-binding adapters' TextViewBindingAdapter under its obfuscated name
// (a = getTextString, b = setText, c = setTextWatcher with only the after-change listener).
package q0;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;
import androidx.databinding.InverseBindingListener;
import java.util.Map;
import java.util.WeakHashMap;

public class g_2 {
  private static final Map<TextView, TextWatcher> WATCHERS = new WeakHashMap<>();

  public static String a(TextView view) {
    return view.getText().toString();
  }

  /** Sets the text unless the view already shows the same characters (keeps the cursor while typing). */
  public static void b(TextView view, CharSequence text) {
    CharSequence oldText = view.getText();
    if (text == oldText || (text == null && oldText.length() == 0)) {
      return;
    }
    if (text != null && oldText != null && text.toString().contentEquals(oldText)) {
      return;
    }
    view.setText(text);
  }

  /** Keeps one watcher per view that tells the listener after each change of the text. */
  public static void c(TextView view, InverseBindingListener textAttrChanged) {
    TextWatcher watcher = null;
    if (textAttrChanged != null) {
      watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          textAttrChanged.onChange();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
      };
    }
    TextWatcher old;
    synchronized (WATCHERS) {
      old = watcher == null ? WATCHERS.remove(view) : WATCHERS.put(view, watcher);
    }
    if (old != null) {
      view.removeTextChangedListener(old);
    }
    if (watcher != null) {
      view.addTextChangedListener(watcher);
    }
  }
}
