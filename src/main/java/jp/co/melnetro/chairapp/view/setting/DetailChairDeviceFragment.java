/*
 * Shows one stored chair device, passed in as a Parcels-wrapped DbChairDevice, and offers deletion
 * only when it is not the connected chair. onViewCreated unwraps the device, compares its MAC
 * address with the connected BLE device to set isConnectedDevice, and binds a
 * ChairDeviceListViewModel. Delete posts a ShowDialogEvent with id 1001. Confirming it removes the
 * row from chair_device, posts an UpdateChairDeviceEvent and pops the screen. When that event
 * arrives here, it reloads the device by MAC address and refreshes both the arguments and the view
 * model.
 */
package jp.co.melnetro.chairapp.view.setting;

import android.app.Activity;
import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import dialog.ShowDialogEvent;

import app.cache.ChairDeviceStore;

import app.binding.ListFragmentBinding;

import app.dialog.BaseBindingFragment;

import app.chair.callback.UpdateChairDeviceEvent;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.DbChairDevice;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.parceler.Parcels;

import app.settings.ChairDeviceListViewModel;

import app.util.ClickGuard;

public class DetailChairDeviceFragment extends BaseBindingFragment<ListFragmentBinding> {

    /**
     * Set in onViewCreated and used afterwards as the lookup key in onUpdateChairDeviceEvent. It
     * stays null when no device was passed.
     */
    public String macAddress;
    /**
     * Defaults to false. It decides whether the delete menu is inflated and is passed to every
     * setDevice call.
     */
    public boolean isConnectedDevice;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutId = R.layout.detail_chair_device_fragment;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view) {
        setHasOptionsMenu(true);

        Bundle args = getArguments();
        DbChairDevice device = null;
        if (args != null) {
            device = (DbChairDevice) Parcels.unwrap(args.getParcelable("DbChairDevice"));
        }
        // Without a device no view model is bound and macAddress stays null.
        if (device == null) {
            // do not display
            return;
        }
        macAddress = device.getMacAddress();
        // Matching addresses mark this as the connected chair, which hides the delete action.
        if (macAddress.equals(ChairApplication.instance.chairDevice.getBleDevice().getAddress())) {
            isConnectedDevice = true;
        }
        ChairDeviceListViewModel viewModel = new ViewModelProvider(this).get(ChairDeviceListViewModel.class);
        viewModel.activityName = requireActivity().getClass().getCanonicalName();
        viewModel.fragmentName = DetailChairDeviceFragment.class.getCanonicalName();
        viewModel.setDevice(device, isConnectedDevice);
        binding.setViewModel(viewModel);
    }

    @Override
    public final void onDialogResult(int dialogId, int resultCode, @Nullable Bundle bundle) {
        // Only dialog 1001 is handled here; other ids go to the base class.
        if (dialogId == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                ChairDeviceListViewModel viewModel = binding.mViewModel;
                View view = getView();
                // If ClickGuard.canClick returns false, the confirmed delete does nothing.
                if (ClickGuard.canClick(view)) {
                    // delete chair device from database
                    Application application = viewModel.context;
                    // The device id is passed as a string for the "?" placeholder. For example, id
                    // 7 deletes the row where _id = "7". The try-with-resources block closes the
                    // database once the delete finishes.
                    String[] whereArgs = {String.valueOf(viewModel.device.getId())};
                    try (SQLiteDatabase db = new ChairDeviceStore.ChairDeviceDbHelper(application).getWritableDatabase()) {
                        db.delete("chair_device", "_id =?", whereArgs);
                    }
                    // Posted before leaving so that listeners such as ChairInformationFragment
                    // reload their device list.
                    EventBus.getDefault().post(new UpdateChairDeviceEvent());
                    Navigation.findNavController(view).popBackStack();
                }
            }
        } else {
            super.onDialogResult(dialogId, resultCode, bundle);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateChairDeviceEvent(UpdateChairDeviceEvent event) {
        DbChairDevice device = ChairDeviceStore.getChairDeviceByMacAddress(getContext(), macAddress);
        // A null lookup result leaves both the arguments and the view model unchanged.
        if (device != null) {
            Bundle args = getArguments();
            if (args != null) {
                // update device info
                args.putParcelable("DbChairDevice", Parcels.wrap(device));
            }
            if (binding != null) {
                binding.mViewModel.setDevice(device, isConnectedDevice);
            }
        }
    }

    @Override
    public final void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Only a chair that is not connected gets a menu; the connected one shows no delete
        // action.
        if (!isConnectedDevice) {
            // display delete button when not connected
            inflater.inflate(R.menu.delete_only, menu);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_delete) {
            // 1001 is the dialog id that onDialogResult checks before deleting.
            EventBus.getDefault().post(new ShowDialogEvent(getString(R.string.delete),
                    getString(R.string.message_chair_device_delete), 1001,
                    DetailChairDeviceFragment.class.getCanonicalName()));
            return true;
        }
        return false;
    }

}
