/*
 * Checks Bluetooth prerequisites for pairing with a chair and routes the user once a connection is
 * confirmed. onViewCreated builds a DeviceConnectViewModel, may reset shared chair state, then
 * calls requestBluetoothPermissions, which prompts for runtime permissions at most once and
 * otherwise runs checkAndShowErrors. That check queues permission, Bluetooth and location errors
 * and shows them one dialog at a time. Each 1104 result shows the next, and an empty queue
 * schedules pollRunnable on the main handler. Lifecycle callbacks and 1106 routing cancel the
 * poll, while onDialogResult and onResult turn result codes into navigation events or activity
 * changes.
 */
package jp.co.melnetro.chairapp.view.connection;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.emoji2.text.l_2;
import androidx.lifecycle.ViewModelProvider;

import app.dialog.BaseBindingFragment;
import app.dialog.FragmentTargetFilter;

import app.binding.ProgressListBinding;

import app.callbacks.DispatchCallback2;

import app.util.ClickGuard;

import androidx.core.content.ContextCompat;

import androidx.activity.result.contract.ActivityResultContracts;

import chair.dialog.ConnectionDialogFragment;

import app.chair.callback.HostNavigationAction;
import app.chair.callback.InformationNavigationAction;
import app.chair.callback.MainActivityAction;
import app.chair.callback.DismissDialogAction;
import app.chair.callback.RegisterSerialNumberAction;
import event.RestartPollingEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.concurrent.LinkedBlockingQueue;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.DbChairDevice;
import jp.co.melnetro.chairapp.view.common.MeasBodyInformationActivity;
import jp.co.melnetro.chairapp.view.main.MainActivity;

import org.greenrobot.eventbus.ThreadMode;

import app.course.DeviceConnectViewModel;

import dialog.ErrorDialogEvent;
import screen.FinishEvent;

import app.cache.ChairDeviceStore;

import util.ChairUtils;

public class PairingFragment extends BaseBindingFragment<ProgressListBinding> {

    /**
     * Holds the pending error dialogs from the last checkAndShowErrors run. The first is posted at
     * once and each later one on the next 1104 dialog result.
     */
    public final LinkedBlockingQueue<ErrorDialogEvent> errorQueue = new LinkedBlockingQueue<>();
    /**
     * Set only below API 31, in onViewCreated. While it is null, the location-provider check is
     * skipped.
     */
    public LocationManager locationManager;
    /**
     * Set when the permission request launches. While it is true, onResume does not call
     * requestBluetoothPermissions.
     */
    public boolean permissionRequestInFlight;
    /**
     * Set by RestartPollingEvent or by a 1105 result with unknown data. The next onResume skips
     * the connection-lost check and then clears it.
     */
    public boolean restartPending;
    /**
     * True from the moment a 1106 error is routed until a 1106 or 1107 dialog result arrives. In
     * that window, requestBluetoothPermissions does not run the checks.
     */
    public boolean isRecheckPending;
    /**
     * Cleared just before the permission prompt launches, so the prompt is shown at most once per
     * fragment instance.
     */
    public boolean shouldRequestPermission = true;

    /**
     * True while pollRunnable is posted: set beside each postDelayed and cleared in cancelPolling.
     */
    public boolean isPollingScheduled;

    /**
     * Bound to the main looper, so the poll runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public boolean autoRetryDisabled = false;

    // ポーリングタスク
    public final l_2 pollRunnable = new l_2(this, 5);

    /**
     * From API 31, both BLUETOOTH_CONNECT and BLUETOOTH_SCAN must be granted; below it, both fine
     * and coarse location must be granted. A single missing permission makes the result false.
     */
    public final boolean hasBluetoothPermissions(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED;
        }
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public final void requestBluetoothPermissions() {

        // コンテキストがnullの場合は処理しない
        Context context = getContext();
        // With no context, neither the prompt nor the checks run.
        if (context == null) {
            return;
        }

        // 未許可の1回目の直呼びのみ
        if (shouldRequestPermission) {
            // When permissions are already granted, the prompt is skipped and the checks run
            // directly unless a 1106 recheck is pending. shouldRequestPermission stays true in
            // this case.
            if (hasBluetoothPermissions(context)) {
                if (!isRecheckPending) {
                    checkAndShowErrors();
                }
                return;
            }
            shouldRequestPermission = false;

            // 許可を要求
            String[] permissions;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                permissions = new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN};
            } else {
                permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            }
            permissionRequestInFlight = true;
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                    new DispatchCallback2(this, 3)).launch(permissions);
        } else if (!isRecheckPending) {
            checkAndShowErrors();
        }
    }

    public final void checkAndShowErrors() {

        // Clearing first discards errors from a previous pass. Because of this, the early return
        // while connecting leaves the queue empty.
        errorQueue.clear();

        // 既に接続処理中の場合
        DeviceConnectViewModel viewModel = binding.viewModel;
        if (viewModel.connecting) {
            return;
        }

        // パーミッションをチェック
        Context context = getContext();
        // With no context, the permission check is skipped rather than reported.
        if (context != null) {
            if (!hasBluetoothPermissions(context)) {
                errorQueue.offer(new ErrorDialogEvent(
                        getString(R.string.error),
                        getString(R.string.error_message_permission_denied),
                        1104,
                        PairingFragment.class.getCanonicalName()));
            }
        }

        // Bluetooth設定をチェック
        BluetoothAdapter adapter = ChairApplication.instance.bleClient.adapter;
        boolean isEnable = false;
        // A null adapter counts as Bluetooth disabled and queues the Bluetooth setting error.
        if (adapter != null) {
            isEnable = adapter.isEnabled();
        }
        if (!isEnable) {
            errorQueue.offer(new ErrorDialogEvent(
                    getString(R.string.error),
                    getString(R.string.error_message_bluetooth_setting),
                    1104,
                    PairingFragment.class.getCanonicalName()));
        }

        // GPS設定をチェック
        if (locationManager != null && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            // Location counts as off only when both the GPS and network providers are disabled.
            // The check is skipped when locationManager is null, which is always the case from API
            // 31.
            errorQueue.offer(new ErrorDialogEvent(
                    getString(R.string.error),
                    getString(R.string.error_message_gps_setting),
                    1104,
                    PairingFragment.class.getCanonicalName()));
        }

        // Example: with Bluetooth off and location off, two errors are queued. The Bluetooth error
        // is posted now and the location one after its 1104 dialog closes. The next 1104 result
        // then finds the queue empty and schedules the poll.
        ErrorDialogEvent errorDialogEvent = errorQueue.poll();
        if (errorDialogEvent != null) {

            // エラーがある場合は最初のエラーを表示
            EventBus.getDefault().post(errorDialogEvent);
        } else {

            // エラーがない場合はポーリングチェックを開始
            isPollingScheduled = true;
            mainHandler.postDelayed(pollRunnable, 1000);
        }
    }

    /**
     * For routed events, a 1106 error marks a recheck as pending and stops polling before the base
     * class decides the return value.
     */
    @Override
    public final boolean isParentHidden(FragmentTargetFilter event) {

        if (event instanceof ErrorDialogEvent) {
            ErrorDialogEvent error = (ErrorDialogEvent) event;
            if (error.requestCode == 1106) {
                isRecheckPending = true;
                cancelPolling();
            }
        }
        return super.isParentHidden(event);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.layoutId = R.layout.pairing_fragment;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onDialogResult(int requestCode, int result, Bundle data) {

        // 999 is the connection-lost error that onResume posts.
        if (requestCode == 999) {
            Activity activity = getActivity();
            // active is true only when the fragment was created with is_reset false, and then the
            // host finishes with result code -2. Otherwise tokenExpired is set, which makes a
            // ConnectionActivity host open LoginActivity from its finish.
            if (binding.viewModel.active) {
                if (activity == null) {
                    return;
                }
                activity.setResult(-2);
            } else {
                if (activity == null) {
                    return;
                }
                ChairApplication.instance.tokenExpired = true;
            }
            activity.finish();
        } else if (requestCode == 1104) {

            // Shows the next queued error, or starts polling once every queued error has been
            // answered.
            ErrorDialogEvent errorDialogEvent = errorQueue.poll();
            if (errorDialogEvent != null) {

                // エラーがある場合は最初のエラーを表示
                EventBus.getDefault().post(errorDialogEvent);
            } else {

                // エラーがない場合はポーリングチェックを開始
                isPollingScheduled = true;
                mainHandler.postDelayed(pollRunnable, 1000);
            }
        } else if (requestCode == 1107 || requestCode == 1106) {
            // Clearing isRecheckPending before rerunning the checks lets errorQueue be rebuilt
            // from the current settings.
            isRecheckPending = false;
            checkAndShowErrors();
        } else if (requestCode == 1101) {
            if (result == DialogInterface.BUTTON_POSITIVE) {
                DeviceConnectViewModel viewModel = binding.viewModel;
                if (ClickGuard.canClick(getView())) {
                    ChairApplication.instance.chairDevice = viewModel.chairDevice;
                    boolean isFirmwareUpdateCheck;
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(viewModel.context);
                    // A missing authority_id reads as 0. Only a stored 2 together with
                    // programDownloaded opens the firmware path through HostNavigationAction with
                    // 1.
                    long authorityId = prefs.getLong("authority_id", 0);
                    isFirmwareUpdateCheck = authorityId == 2L && viewModel.programDownloaded;
                    if (isFirmwareUpdateCheck) {
                        Log.i("h", "OpenFirmwareUpdateEvent");
                        EventBus.getDefault().post(new HostNavigationAction(viewModel.activityName, 1));
                        EventBus.getDefault().post(new DismissDialogAction());
                    } else if (viewModel.chairDevice.getSerialNumber() == 0 || (viewModel.chairDevice.getSerialNumber() != 0 && viewModel.chairDevice.getModelId() == 0)) {
                        // Reached when either the serial number or the model id is 0.
                        Log.i("h", "OpenRegisterSerialNumberEvent");
                        EventBus.getDefault().post(new RegisterSerialNumberAction(viewModel.fragmentName));
                        EventBus.getDefault().post(new DismissDialogAction());
                    } else {

                        // ローカルDBの「チェア機器テーブル」に追加
                        DbChairDevice chairDevice = ChairDeviceStore.getChairDeviceByMacAddress(viewModel.context, viewModel.chairDevice.getBleDevice().getAddress());
                        // Chair devices are looked up by BLE MAC address. An unknown address
                        // inserts a row with id 0, while a known one has its name, formatted
                        // serial number, program version and connection date overwritten.
                        if (chairDevice == null) {
                            DbChairDevice entity = new DbChairDevice(0,
                                    viewModel.chairDevice.getRegisteredName(),
                                    viewModel.chairDevice.getBleDevice().getAddress(),
                                    ChairUtils.formatSerialNumber(viewModel.context, ChairApplication.instance.chairModels, viewModel.chairDevice.getSerialNumber()),
                                    viewModel.chairDevice.getOperationProgramVersion(),
                                    viewModel.chairDevice.getLastConnectionDate());
                            ChairDeviceStore.saveChairDevice(viewModel.context, entity);
                        } else {
                            chairDevice.setName(viewModel.chairDevice.getRegisteredName());
                            chairDevice.setSerialNumber(ChairUtils.formatSerialNumber(viewModel.context, ChairApplication.instance.chairModels, viewModel.chairDevice.getSerialNumber()));
                            chairDevice.setOperationProgramVersion(viewModel.chairDevice.getOperationProgramVersion());
                            chairDevice.setConnectedAt(viewModel.chairDevice.getLastConnectionDate());
                            ChairDeviceStore.updateChairDevice(viewModel.context, chairDevice);
                        }
                        // With customizeData, the chair takes it as its default customization and
                        // the flow ends. When active is false the main screen opens; when it is
                        // true a FinishEvent with RESULT_OK is posted.
                        if (viewModel.customizeData != null) {

                            // ユーザーデータと紐付け
                            viewModel.chairDevice.setDefaultCustomize(viewModel.customizeData);
                            if (!viewModel.active) {
                                Log.i("h", "OpenMainEvent");
                                EventBus.getDefault().post(new MainActivityAction(viewModel.activityName));
                            } else {
                                Log.i("h", "FinishEvent");
                                EventBus.getDefault().post(new FinishEvent(Activity.RESULT_OK, viewModel.activityName));
                            }
                        } else {
                            // 身体情報をチェア機器に転送
                            Log.i("h", "OpenMeasBodyInformationEvent");
                            // Without customizeData, the user is sent on to transfer body
                            // information first.
                            EventBus.getDefault().post(new InformationNavigationAction(viewModel.activityName, 1));
                            EventBus.getDefault().post(new DismissDialogAction());
                        }
                    }
                }
            }
        } else {
            super.onDialogResult(requestCode, result, data);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Polling stops whenever the fragment leaves the foreground, and the scan state is reset
        // while binding still exists.
        cancelPolling();

        // フラグメントが生きている場合
        ProgressListBinding progressListBinding = binding;
        if (progressListBinding != null) {

            // DeviceConnectViewModel をリセット
            progressListBinding.viewModel.resetScan();
        }
    }

    @Override
    public final void onResume() {

        super.onResume();

        // ポーリングチェックを一旦停止
        cancelPolling();

        // ダイアログ表示中の場合
        if (!restartPending && getHelper().currentDialog instanceof ConnectionDialogFragment) {

            // 接続が切れた場合
            if (!ChairApplication.instance.bleClient.isConnected()) {

                // 割り込む処理がなければ
                DeviceConnectViewModel viewModel = binding.viewModel;
                // Only handled when restartPending is false, a ConnectionDialogFragment is
                // current, the BLE link is down and no connection attempt is running. The error is
                // posted only if the transfer has not finished.
                if (!viewModel.connecting) {
                    if (!viewModel.transferFinished) {
                        ChairApplication.instance.connectionLost = true;

                        // エラーダイアログを表示
                        EventBus.getDefault().post(new ErrorDialogEvent(
                                viewModel.context.getString(R.string.error),
                                viewModel.context.getString(R.string.error_message_not_connected_massage_chair),
                                999,
                                viewModel.fragmentName,
                                4));
                    }
                    // Returning here skips the permission request and any restart of polling,
                    // whether or not the error was posted.
                    return;
                }
            }
        }
        // restartPending applies to a single resume only.
        restartPending = false;
        // While a permission prompt launched earlier is outstanding, no second request or check is
        // started.
        if (!permissionRequestInFlight) {
            requestBluetoothPermissions();
        }
    }

    @Override
    public final void onViewCreated(View view) {

        // 引数からチェア接続方法を取得
        Bundle arguments = getArguments();
        boolean isAutoConnect = true;
        boolean isReset = true;
        if (arguments != null) {
            // Both arguments default to true when absent, so a fragment without arguments
            // auto-connects and resets the shared chair state.
            isAutoConnect = arguments.getBoolean("is_auto_connect", true);
            isReset = arguments.getBoolean("is_reset", true);
        }

        // GPS設定を対象APIバージョン判定後に取得
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // Location is checked only below API 31, matching the permission set in
            // hasBluetoothPermissions.
            locationManager = (LocationManager) ChairApplication.instance.getSystemService(Context.LOCATION_SERVICE);
        }

        // ビューモデルを生成
        DeviceConnectViewModel viewModel = new ViewModelProvider(this).get(DeviceConnectViewModel.class);
        viewModel.activityName = requireActivity().getClass().getCanonicalName();
        viewModel.fragmentName = PairingFragment.class.getCanonicalName();
        viewModel.busy = isAutoConnect;
        // active is the inverse of is_reset. It later chooses between finishing with -2 or setting
        // tokenExpired, and between posting FinishEvent or opening the main screen.
        viewModel.active = !isReset;
        binding.setViewModel(viewModel);

        // 接続情報をリセット
        if (isReset) {
            // A reset drops the globally held chair device and transfer flag and disconnects the
            // BLE controller before the checks start.
            ChairApplication.instance.chairDevice = null;
            ChairApplication.instance.transferInProgress = false;
            viewModel.bleController.disconnect();
        }

        requestBluetoothPermissions();
    }

    /**
     * ConnectionActivity posts this when drawer menu id 1 is selected, and here it only marks
     * restartPending for the next onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRestartPollingEvent(RestartPollingEvent data) {
        restartPending = true;
    }

    @Override
    public final void onResult(int resultCode, int data) {

        // Only resultCode 1105 is handled, and nothing happens when no activity is attached.
        if (resultCode == 1105) {

            // Data 1201 starts MainActivity and sets RESULT_OK. Data 1202 starts
            // MeasBodyInformationActivity on the meas_body_information graph with the back key
            // disabled. Both then finish the host, while any other value keeps it open and sets
            // restartPending.
            Activity activity = getActivity();

            // 自動接続完了後
            if (data == 1201) {
                if (activity == null) {
                    return;
                }
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.setResult(Activity.RESULT_OK);
            }

            // 身体情報転送後
            else if (data == 1202) {
                if (activity == null) {
                    return;
                }
                Intent intent = new Intent(activity, MeasBodyInformationActivity.class);
                intent.putExtra("nav_graph_id",
                        R.navigation.meas_body_information);
                intent.putExtra("root_fragment_id",
                        R.id.measBodyInformationFragment);
                intent.putExtra("terminate_fragment_id",
                        R.id.measBodyInformationFragment);
                intent.putExtra("back_key_enabled", false);
                intent.putExtra("action_handle_enabled", true);
                activity.startActivity(intent);
            } else {
                restartPending = true;
                return;
            }
            activity.finish();
        }
    }

    /**
     * Clears the scheduled flag and removes any pending pollRunnable. Removing a callback that is
     * not queued does nothing, so repeated calls from onPause, onResume, onDestroy and
     * isParentHidden are harmless.
     */
    public final void cancelPolling() {
        this.isPollingScheduled = false;
        mainHandler.removeCallbacks(pollRunnable);
    }

    @Override
    public final void onDestroy() {
        // Polling stops before the base class tears down, so a queued poll does not fire after
        // destruction.
        cancelPolling();
        super.onDestroy();
    }

}
