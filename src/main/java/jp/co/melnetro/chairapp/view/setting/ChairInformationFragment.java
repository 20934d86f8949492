/*
 * Lists the registered chair devices from a DeviceListViewModel and offers a menu action to
 * register a new chair. The list loads when the view is created and reloads whenever an
 * UpdateChairDeviceEvent arrives, which DetailChairDeviceFragment posts after deleting a device.
 * The registration action navigates to the pairing screen with is_auto_connect and is_reset both
 * false.
 */
package jp.co.melnetro.chairapp.view.setting;

import android.os.Bundle;
import android.util.Log;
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

import app.binding.RecyclerBinding;

import app.dialog.BaseBindingFragment;

import app.chair.callback.UpdateChairDeviceEvent;

import jp.co.melnetro.chairapp.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.settings.DeviceListViewModel;

public class ChairInformationFragment extends BaseBindingFragment<RecyclerBinding> {

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutId = R.layout.chair_information_fragment;
        // Needed so that onCreateOptionsMenu runs and adds the registration action.
        setHasOptionsMenu(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.chair_registration, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Only the registration item is handled; any other id returns false.
        if (id == R.id.action_chair_registration) {
            Bundle args = new Bundle();
            // Both flags are false, so the pairing screen opens as a plain manual registration
            // rather than as an auto connect or reset.
            args.putBoolean("is_auto_connect", false);
            args.putBoolean("is_reset", false);
            Navigation.findNavController(binding.m).navigate(R.id.action_chairInformationFragment_to_pairingFragment, args);
            return true;
        }
        return false;
    }

    @Override
    public final void onViewCreated(View view) {
        DeviceListViewModel viewModel = new ViewModelProvider(this).get(DeviceListViewModel.class);
        viewModel.activityName = requireActivity().getClass().getCanonicalName();
        viewModel.fragmentName = ChairInformationFragment.class.getCanonicalName();
        binding.setViewModel(viewModel);

        // load chair devices
        viewModel.loadDevices();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateChairDeviceEvent(UpdateChairDeviceEvent event) {
        if (binding != null) {
            // Reloads from the view model already bound in onViewCreated. A null binding only logs
            // a warning.
            binding.viewModel.loadDevices();
        } else {
            Log.w("ChairInformationFragment", "onUpdateChairDeviceEvent binding is null.");
        }
    }
}
