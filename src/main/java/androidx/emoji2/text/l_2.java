package androidx.emoji2.text;

import app.course.DeviceConnectViewModel;
import chair.ble.BleGattClient;
import chair.ble.ChairException;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.view.connection.PairingFragment;
import viewmodel.firmware.FirmwareUpdateViewModel;

/**
 * Runs one deferred step chosen by kind. Kind 4: an operation or an awaited chair command timed
 * out; the session listener gets ChairException(4), or the connection listener when no session
 * listener is set. Kind 5: the pairing screen's poll once its checks have passed: loads the
 * server's chair models if not loaded yet, then starts the scan for chairs and the pruning of
 * chairs no longer seen.
 */
public final class l_2 implements Runnable {
    public final Object target;
    public final int kind;

    public l_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 5: {
                PairingFragment fragment = (PairingFragment) this.target;
                if (!fragment.isPollingScheduled || fragment.binding == null) {
                    return;
                }
                DeviceConnectViewModel viewModel = fragment.binding.viewModel;
                if (viewModel.models == null) {
                    viewModel.disposables.add(ChairService.getInterface().getBaseModels().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                        if (response.body() != null) {
                            viewModel.models = response.body().baseModels;
                        }
                    }, Throwable::printStackTrace));
                }
                if (!viewModel.bleController.scanning) {
                    try {
                        viewModel.bleController.startScan(viewModel.emptyListener);
                    } catch (ChairException e) {
                        return;
                    }
                    viewModel.scanning.set(Boolean.TRUE);
                    viewModel.handler.postDelayed(viewModel.pruneRunnable, 3000);
                }
                break;
            }
            case 6: {
                // Ten seconds after the chair verified the whole firmware program: the update is done.
                FirmwareUpdateViewModel.finishUpdateSuccess(((FirmwareUpdateViewModel.ReconnectTask) this.target).owner);
                break;
            }
            default: {
                BleGattClient cli = (BleGattClient) this.target;
                BleGattClient.ClientListener lis = cli.listener;
                if (lis != null) { lis.onError(new ChairException(4)); }
                else if (cli.connectionListener != null) { cli.connectionListener.onError(); }
                break;
            }
        }
    }
}
