package app.animation;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Sets a drawable resource as an ImageView's background and starts it when it is a frame
 * animation.
 */
public final class AnimationBindingAdapter {

  private AnimationBindingAdapter() {}

  public static void setAnimationResource(ImageView view, int resId) {
    view.setBackgroundResource(resId);
    Drawable background = view.getBackground();
    if (background instanceof AnimationDrawable) {
      ((AnimationDrawable) background).start();
    }
  }
}
