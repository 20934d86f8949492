/*
 * Holds one firmware file for a screen, with no other state or behaviour.
 */
package viewmodel.firmware;

import android.app.Application;

import jp.co.melnetro.chairapp.model.entity.FirmwareFile;
import app.base.BaseViewModel;

public final class FirmwareInfoViewModel extends BaseViewModel {

  public FirmwareFile firmware;

  public FirmwareInfoViewModel(final Application application) {
    super(application);
  }
}
