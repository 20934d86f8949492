/*
 * Binds a swipe-to-refresh list of music to a MusicViewModel. The observable musicList is wrapped
 * in a new MusicAdapter, the isMusicLoading observable drives the refresh indicator, and a pull to
 * refresh calls loadMusics through onRefresh. Bits in dirtyFlags mark what changed: 0x1 is the
 * list, 0x2 is the loading flag, 0x4 is a replaced view model and 0x8 is the first bind.
 * executeBindings consumes these bits under the lock. Tapping a row posts a DetailMusicAction
 * carrying the tapped Music and the view model's activityName.
 */
package app.binding;

import android.view.View;
import org.greenrobot.eventbus.EventBus;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Objects;

import app.chair.callback.DetailMusicAction;
import adapter.MusicAdapter;
import app.binding.callback.CourseRefreshListener;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.Music;
import app.course2.MusicViewModel;
import app.util.ClickGuard;

public final class MusicListBinding extends ListBindingBase implements
    CourseRefreshListener.RefreshCallback {
  @Nullable
  public MusicItemClickListener itemClickHandler;
  /**
   * Created once in the constructor with this binding as its callback, so pulls arrive at
   * onRefresh. It is attached to refreshLayout only on the first bind.
   */
  @NonNull
  public final CourseRefreshListener refreshHandler;

  public long dirtyFlags = -1;

  public MusicListBinding(@NonNull final View root) {
    this(root, ViewDataBinding.k(null, root, 3, null));
  }

  private MusicListBinding(@NonNull final View root, @NonNull final Object[] bindings) {
    // The bindings array holds the root layout at slot 0, the refresh layout at 1 and the list at
    // 2.
    super(root
        , (ListView) bindings[2]
        , (SwipeRefreshLayout) bindings[1]
    );
    this.listView.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.refreshLayout.setTag(null);

    root.setTag(R.id.dataBinding, this);
    this.refreshHandler = new CourseRefreshListener(this);

    synchronized (this) {
      // 0x8 is the first-bind bit and the only bit that installs the refresh listener.
      dirtyFlags = 0x8L;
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
    final MusicViewModel viewModelLocal = this.viewModel;

    androidx.databinding.k_2<Music> fieldViewModelMusicList = null;
    boolean viewModelIsMusicLoadingGet = false;
    MusicItemClickListener viewModelCreateItemClickListener = null;
    Boolean observableFieldViewModelIsMusicLoadingGet = null;

    // Each branch mask includes 0x4 and 0x8. Example: when only isMusicLoading changes,
    // dirtyFlagsLocal is 0x2. That matches 0xe alone, so the refresh indicator is updated and the
    // adapter is left alone.
    if ((dirtyFlagsLocal & 0xfL) != 0) {
      if ((dirtyFlagsLocal & 0xcL) != 0 && viewModelLocal != null) {
        viewModelCreateItemClickListener = this.itemClickHandler;
        if (viewModelCreateItemClickListener == null) {
          viewModelCreateItemClickListener = new MusicItemClickListener();
          this.itemClickHandler = viewModelCreateItemClickListener;
        }
        viewModelCreateItemClickListener.viewModel = viewModelLocal;
      }
      if ((dirtyFlagsLocal & 0xdL) != 0) {
        if (viewModelLocal != null) {
          fieldViewModelMusicList = viewModelLocal.musicList;
        }
        updateRegistration(0, fieldViewModelMusicList);
      }
      if ((dirtyFlagsLocal & 0xeL) != 0) {
        androidx.databinding.l_2 observableFieldViewModelIsMusicLoading = null;
        if (viewModelLocal != null) {
          observableFieldViewModelIsMusicLoading = viewModelLocal.isMusicLoading;
        }
        updateRegistration(1, observableFieldViewModelIsMusicLoading);

        if (observableFieldViewModelIsMusicLoading != null) {
          observableFieldViewModelIsMusicLoadingGet = (Boolean) observableFieldViewModelIsMusicLoading.j;
        }
        // safeUnbox turns a null Boolean, from a missing view model or an unset value, into false.
        viewModelIsMusicLoadingGet = ViewDataBinding.safeUnbox(observableFieldViewModelIsMusicLoadingGet);
      }
    }
    // A new MusicAdapter is built every time the list bit is set, over the observable list itself.
    // With no view model it is given a null list.
    if ((dirtyFlagsLocal & 0xdL) != 0) {
      final ListView listViewLocal = this.listView;
      final MusicAdapter musicAdapter = new MusicAdapter(listViewLocal.getContext(), fieldViewModelMusicList);
      listViewLocal.setAdapter(musicAdapter);
    }
    if ((dirtyFlagsLocal & 0xcL) != 0) {
      // Passing null when there is no view model removes the item click listener.
      this.listView.setOnItemClickListener(viewModelCreateItemClickListener);
    }
    if ((dirtyFlagsLocal & 0xeL) != 0) {
      this.refreshLayout.setRefreshing(viewModelIsMusicLoadingGet);
    }
    if ((dirtyFlagsLocal & 0x8L) != 0) {
      this.refreshLayout.setOnRefreshListener(refreshHandler);
    }
  }
  @Override
  public final boolean onFieldChange(final int localFieldId
      , final Object object
      , final int fieldId) {
    // Slot 0 is musicList and slot 1 is isMusicLoading, matching the updateRegistration calls
    // above.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelMusicList((androidx.databinding.k_2<Music>) object, fieldId);
      case 1 :
        return onChangeViewModelIsMusicLoading((androidx.databinding.l_2) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelMusicList(final androidx.databinding.k_2<Music> viewModelMusicList, final int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelIsMusicLoading(final androidx.databinding.l_2 viewModelIsMusicLoading, final int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

    @Override
    public final void onRefresh(){
        final MusicViewModel rootViewModel = this.viewModel;
        final boolean viewModelNonNull = (rootViewModel) != (null);
        if (viewModelNonNull) {
            rootViewModel.loadMusics();
        }
    }

  @Override
  public final void setViewModel(@Nullable final MusicViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      // Bit 0x4 reaches every branch of executeBindings; property id 4 is then notified and a
      // rebind is requested.
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(4);
    requestRebind();
  }
  public static class MusicItemClickListener implements AdapterView.OnItemClickListener{
    @Nullable
    public MusicViewModel viewModel;
  
      @Override
      public void onItemClick(AdapterView param0, View param1, int param2, long param3) {
          final MusicViewModel viewModel = this.viewModel;
          // Throws NullPointerException if a row is tapped before a view model is attached.
          Objects.requireNonNull(viewModel);
          if (ClickGuard.canClick(param0)) {
              // param2 is the row position and is used directly as an index into musicList. This
              // works because the adapter is built over that same list.
              EventBus.getDefault().post(new DetailMusicAction(viewModel.musicList.get(param2), viewModel.activityName));
          }
      }
  }
}
