/*
 * Loads the manual list for the current chair device's model from the web service into bound
 * observables. The device is taken from the application singleton at construction, and loadManuals
 * starts the request. The callbacks receive this view model, so the results are applied there.
 */
package app.settings;

import android.app.Application;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;

import app.base.BaseViewModel;
import app.callbacks.ConnectErrorAction;
import app.callbacks.DispatchCallback2;
import app.chair.model.ListItem;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.model.entity.ChairDevice;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;

public final class ManualViewModel extends BaseViewModel {

  public final ObservableField<Boolean> loading = new ObservableField<>();
  public final ObservableField<Boolean> failed = new ObservableField<>();
  public final ObservableArrayList<ListItem> manuals = new ObservableArrayList<>();
  /**
   * Read once at construction. loadManuals calls getModelId on it, so a chair device must be
   * present before that call.
   */
  public final ChairDevice device;

  public ManualViewModel(Application app) {
    super(app);

    this.device = ChairApplication.instance.chairDevice;

    // The failure flag starts FALSE, while the loading flag stays null until loadManuals sets it.
    this.failed.set(Boolean.FALSE);
  }

  public void loadManuals() {
    // The loading flag is raised before the request starts, so the view shows progress while the
    // call runs.
    loading.set(Boolean.TRUE);
    // The request runs on the io scheduler and delivers on the main thread to handlers that are
    // given this view model. On completion, clear is called on disposables.
    disposables.add(ChairService.getInterface()
        .getManuals(device.getModelId())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ConnectErrorAction(this, 10),
            new DispatchCallback2(this, 19), disposables::clear));
  }
}
