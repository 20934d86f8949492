// Stand-in for the data-binding adapters' SeekBarBindingAdapter under its obfuscated name
// (a = setOnSeekBarChangeListener with only the progress listener, b = setProgress).
package q0;

import android.widget.SeekBar;
import androidx.databinding.InverseBindingListener;

public class e_2 {
  public static void a(SeekBar view, InverseBindingListener progressAttrChanged) {
    if (progressAttrChanged == null) {
      view.setOnSeekBarChangeListener(null);
      return;
    }
    view.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        progressAttrChanged.onChange();
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }
    });
  }

  public static void b(SeekBar view, int progress) {
    if (view.getProgress() != progress) {
      view.setProgress(progress);
    }
  }
}
