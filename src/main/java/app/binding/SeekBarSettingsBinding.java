/*
 * Abstract base that keeps an adjust button, a reset button, a cover view and ten seek bars, one
 * per body area named by its field, with a CourseViewModel that subclasses receive through
 * setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.ViewDataBinding;

import app.course.CourseViewModel;

public abstract class SeekBarSettingsBinding extends ViewDataBinding
{
  /**
   * firstFrame fills layoutAdjustButton, and secondFrame fills layoutResetButton.
   */
  public final FrameLayout layoutAdjustButton;
  public final FrameLayout layoutResetButton;
  public final View viewAdjustCover;
  public final AppCompatSeekBar seekBarArm;
  public final AppCompatSeekBar seekBarCalves;
  public final AppCompatSeekBar seekBarButtocks;
  public final AppCompatSeekBar seekBarHand;
  public final AppCompatSeekBar seekBarLeg;
  public final AppCompatSeekBar seekBarNeck;
  public final AppCompatSeekBar seekBarShoulder;
  public final AppCompatSeekBar seekBarThigh;
  public final AppCompatSeekBar seekBarWaist;
  public final AppCompatSeekBar seekBarAnkle;
  /**
   * データ連携
   */
  public CourseViewModel settingsViewModel;

  /**
   * The ten seek bars are assigned in argument order: arm, calves, buttocks, hand, leg, neck,
   * shoulder, thigh, waist, ankle. Callers must pass them in that order, and childView becomes
   * viewAdjustCover.
   */
  public SeekBarSettingsBinding(final View v, final FrameLayout firstFrame, final FrameLayout secondFrame, final View childView, final AppCompatSeekBar firstSeekBar, final AppCompatSeekBar secondSeekBar, final AppCompatSeekBar thirdSeekBar, final AppCompatSeekBar fourthSeekBar, final AppCompatSeekBar fifthSeekBar, final AppCompatSeekBar sixthSeekBar, final AppCompatSeekBar seventhSeekBar, final AppCompatSeekBar eighthSeekBar, final AppCompatSeekBar ninthSeekBar, final AppCompatSeekBar tenthSeekBar) {
    super(null, v, 11);
    this.layoutAdjustButton = firstFrame;
    this.layoutResetButton = secondFrame;
    this.viewAdjustCover = childView;
    this.seekBarArm = firstSeekBar;
    this.seekBarCalves = secondSeekBar;
    this.seekBarButtocks = thirdSeekBar;
    this.seekBarHand = fourthSeekBar;
    this.seekBarLeg = fifthSeekBar;
    this.seekBarNeck = sixthSeekBar;
    this.seekBarShoulder = seventhSeekBar;
    this.seekBarThigh = eighthSeekBar;
    this.seekBarWaist = ninthSeekBar;
    this.seekBarAnkle = tenthSeekBar;
  }
/**
 * データ連携処理
 */
  public abstract void setViewModel(final CourseViewModel p0);
}
