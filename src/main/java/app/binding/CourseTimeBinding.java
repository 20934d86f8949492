/*
 * Fills one list row from a ListItem. The course name goes into primaryText, and the course time,
 * formatted with R.string.course_time_format, goes into secondaryText, which is hidden when the
 * time is zero. setItem sets bit 0x1 and the constructor sets 0x2 for the first bind.
 * executeBindings clears both bits under the lock and redraws both texts when either bit is set.
 * No observables are registered, so only setItem and the first bind cause updates.
 */
package app.binding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.chair.model.ListItem;
import jp.co.melnetro.chairapp.R;

public final class CourseTimeBinding extends ItemTextBindingBase {
  /**
   * Registers the divider at slot 3; slots 1 and 2 hold the two texts handed to the base class.
   */
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  public long dirtyFlags = -1;

  static {
    viewIdMap.put(R.id.divider, 3);
  }

  public CourseTimeBinding(@NonNull final View root) {
    this(root, ViewDataBinding.k(null, root, 4, viewIdMap));
  }

  private CourseTimeBinding(@NonNull final View root, @NonNull final Object[] bindings) {
    super(root
        , (TextView) bindings[1]
        , (TextView) bindings[2]
    );
    final View divider = (View) bindings[3];
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.primaryText.setTag(null);
    this.secondaryText.setTag(null);

    root.setTag(R.id.dataBinding, this);

    synchronized (this) {
      // 0x2 marks the first bind, so the first executeBindings passes the 0x3 mask even with no
      // item set.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlagsLocal;
    synchronized (this) {
      dirtyFlagsLocal = dirtyFlags;
      dirtyFlags = 0;
    }
    final ListItem itemLocal = this.item;

    int fieldItemCourseTime = 0, viewVisibility = 0;
    boolean itemIsCourseTimeEqualsZero;
    String fieldItemCourseName = null;
    String fieldItemCourseTimeStr = null;

    if ((dirtyFlagsLocal & 0x3L) != 0) {
      // With a null item the name stays null and the time stays 0, so the row shows no name and
      // hides the time.
      if (itemLocal != null) {
        fieldItemCourseName = itemLocal.courseName;
        fieldItemCourseTime = itemLocal.courseTime;
      }

      final Context context = this.m.getContext();
      final Object courseTimeValue = Integer.valueOf(fieldItemCourseTime);
      // Example: a courseTime of 15 is boxed and formatted through the string resource. The text
      // is built even for 0, although it is then hidden.
      fieldItemCourseTimeStr = (String) context.getString(R.string.course_time_format, courseTimeValue);
      itemIsCourseTimeEqualsZero = (fieldItemCourseTime == 0);

      if ((dirtyFlagsLocal & 0x3L) != 0) {
        if (itemIsCourseTimeEqualsZero) {
          dirtyFlagsLocal |= 0x8L;
        }
        else {
          dirtyFlagsLocal |= 0x4L;
        }
      }

      // the course time is hidden when it is zero
      viewVisibility = (itemIsCourseTimeEqualsZero) ? View.GONE : View.VISIBLE;
    }

    if ((dirtyFlagsLocal & 0x3L) != 0) {
      q0.g_2.b(this.primaryText, fieldItemCourseName);
      q0.g_2.b(this.secondaryText, fieldItemCourseTimeStr);
      this.secondaryText.setVisibility(viewVisibility);
    }
  }
  @Override
  public final boolean onFieldChange(final int localFieldId
      , final Object object
      , final int fieldId) {
    // Always false, because this binding watches no observable fields.
    return false;
  }

  @Override
  public final void setItem(@Nullable final ListItem item) {
    // Bit 0x1 and property id 1 drive the redraw of both texts.
    this.item = item;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    requestRebind();
  }

}
