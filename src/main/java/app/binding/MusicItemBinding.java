/*
 * Declares a music row with a cover image and a title, together with the Music entity it shows. A
 * subclass implements setMusic and refreshState.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import jp.co.melnetro.chairapp.model.entity.Music;

public abstract class MusicItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView coverImage;
    
  @NonNull
  public final TextView titleView;
    
  @Nullable
  public Music music;

  public MusicItemBinding(@NonNull final View root
      , final ImageView coverImage
      , final TextView titleView
  ) {
    // Passes no binding component and zero local observable slots, so this level registers nothing
    // itself.
    super(null, root, 0);
    this.coverImage = coverImage;
    this.titleView = titleView;
  }

  public abstract void refreshState();
  public abstract void setMusic(@Nullable final Music music);

}
