/*
 * Builds the series list from the application's series models and reports a lost chair connection.
 * The constructor adds one ListItem for each run of equal model ids, in source order.
 * connectionListener marks the connection lost and posts a message event on every disconnect.
 * onCleared unhooks the listener from the shared BLE client only if it is still installed there.
 */
package viewmodel.firmware;

import android.app.Application;
import org.greenrobot.eventbus.EventBus;
import android.util.Log;

import androidx.databinding.ObservableArrayList;

import chair.ble.BleGattClient;

import java.util.ArrayList;
import java.util.List;

import app.chair.callback.ClearSessionMessageAction;
import app.chair.model.ListItem;
import app.base.BaseViewModel;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.SeriesModel;

public final class SeriesListViewModel extends BaseViewModel {

  public final ObservableArrayList<ListItem> seriesList;

  public final BleGattClient.ConnectionWatcher connectionListener = new BleGattClient.ConnectionWatcher() {

    private final String TAG = "c";

    @Override
    public final void onConnectionStateChange(final BleGattClient.ConnectionState connectionstate) {
      Log.i(TAG, "onConnectionStateChange");
      // Sets connectionLost without checking it first, unlike showUpdateFailure.
      if (connectionstate == BleGattClient.ConnectionState.Disconnected) {
        ChairApplication app = ChairApplication.instance;
        app.connectionLost = true;
        app.connectionLost = true;
        EventBus.getDefault().post(new ClearSessionMessageAction(context.getString(R.string.error),
                context.getString(R.string.error_message_not_connected_massage_chair), 999));
      }
    }
  };

  public SeriesListViewModel(final Application application) {
    super(application);

    seriesList = new ObservableArrayList<>();

    // Starting from 0, ids 3,3,5,3 give three entries (3, 5, 3), and a leading item with id 0 adds
    // none.
    int modelId = 0;
    final List<ListItem> items = new ArrayList<>();
    // one entry for each run of equal model ids
    for (SeriesModel item : ChairApplication.instance.chairModels.getSeriesModels()) {
      if (modelId != item.getModelId()) {
        modelId = item.getModelId();
        items.add(new ListItem(item, item.getRegisteredDeviceName(), null, null, true, false));
      }
    }
    seriesList.clear();
    // A single addAll gives bound observers one range insert rather than one notice per item.
    seriesList.addAll(items);
  }

  @Override
  public final void onCleared() {
    super.onCleared();
    // The identity check leaves in place a watcher that another screen installed after this one.
    if (ChairApplication.instance.bleClient.connectionListener == connectionListener) {
      ChairApplication.instance.bleClient.connectionListener = null;
    }
  }
}
