/*
 * Binds a RecyclerView of series to a ModelSelectViewModel. The models observable list is handed
 * to BindingAdapters.setItems, and a row listener to BindingAdapters.setOnItemClickListener.
 * dirtyFlags uses 0x1 for a change in models, 0x2 for a new view model and 0x4 for the first bind.
 * Tapping a row derives a model id from the tapped series and posts a progress dialog event. It
 * then resets the view model's connection state and starts a Bluetooth LE connection to the chair
 * device.
 */
package app.binding;

import android.view.View;
import org.greenrobot.eventbus.EventBus;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import app.chair.callback.ProgressDialogAction;
import app.adapters.BindingAdapters;
import app.chair.model.ListItem;
import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.SeriesModel;
import app.course.ModelSelectViewModel;
import app.ui.RowRecyclerAdapter;
import app.util.ClickGuard;

public final class SeriesListBinding extends RecyclerBindingBase {
  @Nullable
  public SeriesClickListener clickHandler;

  public long dirtyFlags = -1;

  public SeriesListBinding(@NonNull final View root) {
    this(root, ViewDataBinding.k(null, root, 2, null));
  }

  private SeriesListBinding(@NonNull final View root, @NonNull final Object[] bindings) {
    super(root
        , (RecyclerView) bindings[1]
    );
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.recyclerView.setTag(null);

    root.setTag(R.id.dataBinding, this);

    synchronized (this) {
      // 0x4 marks the first bind, which passes both masks below.
      dirtyFlags = 0x4L;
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
    final long dirtyFlagsLocal;
    synchronized (this) {
      dirtyFlagsLocal = dirtyFlags;
      dirtyFlags = 0;
    }
    final ModelSelectViewModel viewModelLocal = this.viewModel;

    androidx.databinding.k_2<ListItem> fieldViewModelModels = null;
    SeriesClickListener viewModelCreateItemClickListener = null;

    // The null check wraps both steps, so with no view model both the listener and the list stay
    // null and are passed on as null.
    if ((dirtyFlagsLocal & 0x7L) != 0) {
      if (viewModelLocal != null) {
        if ((dirtyFlagsLocal & 0x6L) != 0) {
          viewModelCreateItemClickListener = this.clickHandler;
          if (viewModelCreateItemClickListener == null) {
            viewModelCreateItemClickListener = new SeriesClickListener();
            this.clickHandler = viewModelCreateItemClickListener;
          }
          viewModelCreateItemClickListener.viewModel = viewModelLocal;
        }

        fieldViewModelModels = viewModelLocal.models;
      }
      // Points slot 0 at the current models list, or stops watching when there is none.
      updateRegistration(0, fieldViewModelModels);
    }
    // Example: a change in models alone gives 0x1. That matches 0x7 but not 0x6, so the items are
    // reset and the listener is left in place.
    if ((dirtyFlagsLocal & 0x7L) != 0) {
      BindingAdapters.setItems(this.recyclerView, fieldViewModelModels);
    }
    if ((dirtyFlagsLocal & 0x6L) != 0) {
      BindingAdapters.setOnItemClickListener(this.recyclerView, viewModelCreateItemClickListener);
    }
  }
  @Override
  public final boolean onFieldChange(final int localFieldId
      , final Object object
      , final int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelModels((androidx.databinding.k_2<ListItem>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelModels(final androidx.databinding.k_2<ListItem> viewModelModels, final int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void setViewModel(@Nullable final ModelSelectViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    // Bit 0x2 reaches both masks; property id 4 is then notified and a rebind is requested.
    notifyPropertyChanged(4);
    requestRebind();
  }
  public static class SeriesClickListener implements RowRecyclerAdapter.OnChildClickListener{
    @Nullable
    public ModelSelectViewModel viewModel;
  
      @Override
      public void onChildClick(View param0, View param1, int param2) {
          final ModelSelectViewModel viewModel = this.viewModel;
          // Throws NullPointerException if a row is tapped before a view model is attached.
          Objects.requireNonNull(viewModel);
          // When ClickGuard allows the click, the tapped row's tag is cast to SeriesModel.
          // Example: a serial number id of 3 gives a selectedModelId of 3 << 24 = 50331648.
          if (ClickGuard.canClick(param0)) {
              // the series serial number goes into the top byte of the model id
              viewModel.selectedModelId = ((SeriesModel) viewModel.models.get(param2).tag).getSerialNumberId() << 24;
              // The progress event carries the registering message, the value 1100 and the
              // fragment name, and it is posted before the connection attempt starts.
              EventBus.getDefault().post(new ProgressDialogAction(viewModel.context.getString(R.string.progress_status_registering), 1100, viewModel.fragmentName));
              // The retry count and both state flags are reset and the application's auto-connect
              // flag is cleared before connect, so the connection callback starts from a fresh
              // attempt.
              viewModel.retryCount = 3;
              viewModel.finished = false;
              viewModel.servicesDiscovered = false;
              ChairApplication.instance.autoConnectEnabled = false;
              viewModel.chairConnection.connect(viewModel.chairDevice.getBleDevice(), viewModel.connectionCallback);
          }
      }
  }
}
