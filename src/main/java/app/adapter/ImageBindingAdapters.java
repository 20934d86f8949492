package app.adapter;

import android.widget.ImageView;

/**
 * Shows a drawable resource in an ImageView from a binding.
 */
public final class ImageBindingAdapters {

  private ImageBindingAdapters() {}

  public static void setImageResource(ImageView view, int resId) {
    view.setImageResource(resId);
  }
}
