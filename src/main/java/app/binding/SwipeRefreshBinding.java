/*
 * Declares the views of a swipe-to-refresh screen, plus the FirmwareListViewModel it shows. The
 * views are a container, the refresh layout and four text views. A subclass implements
 * setViewModel and the binding logic.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import viewmodel.firmware.FirmwareListViewModel;

public abstract class SwipeRefreshBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;
    
  @NonNull
  public final SwipeRefreshLayout refreshLayout;
    
  @NonNull
  public final TextView subtitle;
  @NonNull
  public final TextView summary;
  @NonNull
  public final TextView title;
    
  @NonNull
  public final TextView footer;
    
  @Nullable
  public FirmwareListViewModel viewModel;

  public SwipeRefreshBinding(@NonNull final View root
      , final FrameLayout container
      , final TextView title
      , final SwipeRefreshLayout refreshLayout
      , final TextView subtitle
      , final TextView summary
      , final TextView footer
  ) {
    // Passes no binding component and reserves 6 local observable slots for a subclass to
    // register.
    super(null, root, 6);
    this.container = container;
    this.title = title;
    this.refreshLayout = refreshLayout;
    this.subtitle = subtitle;
    this.summary = summary;
    this.footer = footer;
  }

  /**
   * Left to the subclass, which decides how the view model is stored and which rebinding it
   * triggers.
   */
  public abstract void setViewModel(@Nullable final FirmwareListViewModel viewModel);

}
