/*
 * Turns one stored chair into four detail rows, rebuilt from scratch on each setDevice call and
 * always in the same order: name, serial number, version, connection time.
 */
package app.settings;

import android.app.Application;

import androidx.databinding.ObservableArrayList;

import app.base.BaseViewModel;
import app.chair.model.ListItem;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.DbChairDevice;
import util.DateFormatters;

/**
 * A stored chair's details as rows: name, serial number, program version and last connection.
 * The serial number row (tag "serial_number") leads to its registration screen.
 */
public class ChairDeviceListViewModel extends BaseViewModel {
    public final ObservableArrayList<ListItem> items = new ObservableArrayList<>();
    public DbChairDevice device;

    public ChairDeviceListViewModel(Application application) {
        super(application);
    }

    public void setDevice(DbChairDevice device, boolean isConnectedDevice) {
        this.device = device;
        // Clearing first lets a second call replace the rows instead of appending four more.
        items.clear();
        items.add(new ListItem("name", context.getString(R.string.chair_detail_name), String.valueOf(device.getName()), null));
        // Only the connected chair's row gets the "serial_number" tag; any other chair gets
        // "serial", so its row does not lead to registration.
        items.add(new ListItem(isConnectedDevice ? "serial_number" : "serial", context.getString(R.string.chair_detail_serial_number),
                String.valueOf(device.getSerialNumber()), null));
        // A missing version or connection date shows as an empty value rather than the text
        // "null".
        items.add(new ListItem("version", context.getString(R.string.version),
                device.getOperationProgramVersion() == null ? "" : device.getOperationProgramVersion().version, null));
        items.add(new ListItem("connected_at", context.getString(R.string.chair_detail_connected_at),
                device.getConnectedAt() == null ? "" : DateFormatters.getDateTimeFormat().format(device.getConnectedAt()), null));
    }
}
