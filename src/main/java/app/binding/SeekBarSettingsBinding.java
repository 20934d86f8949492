package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.ViewDataBinding;

import app.course.CourseViewModel;

/**
 * Base binding for a settings layout with two frames, a child view and ten seek bars. The views
 * are fixed once built; only settingsViewModel changes.
 */
public abstract class SeekBarSettingsBinding extends ViewDataBinding
{
  public final FrameLayout firstFrame;
  public final FrameLayout secondFrame;
  public final View childView;
  public final AppCompatSeekBar firstSeekBar;
  public final AppCompatSeekBar secondSeekBar;
  public final AppCompatSeekBar thirdSeekBar;
  public final AppCompatSeekBar fourthSeekBar;
  public final AppCompatSeekBar fifthSeekBar;
  public final AppCompatSeekBar sixthSeekBar;
  public final AppCompatSeekBar seventhSeekBar;
  public final AppCompatSeekBar eighthSeekBar;
  public final AppCompatSeekBar ninthSeekBar;
  public final AppCompatSeekBar tenthSeekBar;
  /**
   * データ連携
   */
  public CourseViewModel settingsViewModel;

  /**
   * The views are positional arguments, and the ten seek bars share one type. Swapping two of them
   * still compiles but binds the wrong bar.
   */
  public SeekBarSettingsBinding(final View v, final FrameLayout firstFrame, final FrameLayout secondFrame, final View childView, final AppCompatSeekBar firstSeekBar, final AppCompatSeekBar secondSeekBar, final AppCompatSeekBar thirdSeekBar, final AppCompatSeekBar fourthSeekBar, final AppCompatSeekBar fifthSeekBar, final AppCompatSeekBar sixthSeekBar, final AppCompatSeekBar seventhSeekBar, final AppCompatSeekBar eighthSeekBar, final AppCompatSeekBar ninthSeekBar, final AppCompatSeekBar tenthSeekBar) {
    // Reserves 11 observed-field slots in ViewDataBinding, so subclasses may use indexes 0 to 10.
    super(null, v, 11);
    this.firstFrame = firstFrame;
    this.secondFrame = secondFrame;
    this.childView = childView;
    this.firstSeekBar = firstSeekBar;
    this.secondSeekBar = secondSeekBar;
    this.thirdSeekBar = thirdSeekBar;
    this.fourthSeekBar = fourthSeekBar;
    this.fifthSeekBar = fifthSeekBar;
    this.sixthSeekBar = sixthSeekBar;
    this.seventhSeekBar = seventhSeekBar;
    this.eighthSeekBar = eighthSeekBar;
    this.ninthSeekBar = ninthSeekBar;
    this.tenthSeekBar = tenthSeekBar;
  }
/**
 * データ連携処理
 */
  public abstract void setViewModel(final CourseViewModel p0);
}
