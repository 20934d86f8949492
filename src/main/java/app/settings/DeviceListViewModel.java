/*
 * Loads every stored chair device into an observable list of list items for a device list view.
 * loadDevices must be called to fill the list; the constructor leaves it empty.
 */
package app.settings;

import android.app.Application;

import java.util.List;

import androidx.databinding.ObservableArrayList;

import app.base.BaseViewModel;
import app.cache.ChairDeviceStore;
import app.chair.model.ListItem;
import jp.co.melnetro.chairapp.model.entity.DbChairDevice;

public final class DeviceListViewModel extends BaseViewModel {

  public final ObservableArrayList<ListItem> devices = new ObservableArrayList<>();

  public DeviceListViewModel(Application app) {
    super(app);
  }

  public void loadDevices() {
    List<DbChairDevice> list = ChairDeviceStore.getAllChairDevices(context);
    // Clearing first means repeated calls replace the list instead of appending duplicates. With
    // no stored devices, the list ends up empty.
    devices.clear();
    for (DbChairDevice item : list) {
      // Each item carries the device entity along with its name and serial number as the two
      // display texts.
      devices.add(new ListItem(item, item.getName(), item.getSerialNumber(), null, true, false));
    }
  }
}
