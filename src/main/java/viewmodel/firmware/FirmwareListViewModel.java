/*
 * Loads the firmware files for the connected chair's model and exposes observable fields for data
 * binding. fetchFirmwareFiles runs the request on the io scheduler and delivers results on the
 * main thread to callback objects built with this view model. It keeps the subscription in
 * disposables.
 */
package viewmodel.firmware;

import android.app.Application;

import androidx.databinding.ObservableField;

import app.base.BaseViewModel;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.model.entity.ChairDevice;
import jp.co.melnetro.chairapp.model.entity.FirmwareFile;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.IChairApi;

import app.callbacks.CallbackDispatcher;
import app.callbacks.j0_2;
import app.course.DisposeAction;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class FirmwareListViewModel extends BaseViewModel {

  public FirmwareFile firmware;

  public final ObservableField<Boolean> loading = new ObservableField<>();
  public final ObservableField<String> name = new ObservableField<>();
  public final ObservableField<String> version = new ObservableField<>();
  public final ObservableField<String> releaseDate = new ObservableField<>();
  public final ObservableField<String> description = new ObservableField<>();
  public final ObservableField<Boolean> available = new ObservableField<>();

  public FirmwareListViewModel(final Application application) {
    super(application);
  }

  public final void fetchFirmwareFiles() {
    ChairDevice device = ChairApplication.instance.chairDevice;
    // With no connected device it returns before loading is set, so no request is made.
    if (device == null) {
      return;
    }

    final IChairApi api = ChairService.getInterface();
    loading.set(true);
    // Adding the subscription to disposables ties the request to this view model's lifetime, so
    // clearing them stops later delivery.
    disposables.add(api.getFwFiles(device.getModelId())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new j0_2(this, 19), new CallbackDispatcher(this, 22),
            new DisposeAction(disposables, 12)));
  }

}
