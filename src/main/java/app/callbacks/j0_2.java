package app.callbacks;

import io.reactivex.functions.Consumer;
import jp.co.melnetro.chairapp.model.entity.FirmwareFile;
import jp.co.melnetro.chairapp.service.webapi.v1.FwFileGetResponse;
import retrofit2.Response;
import viewmodel.firmware.FirmwareListViewModel;

/**
 * Runs one result step chosen by kind. Kind 19: the firmware files of the chair's model arrived
 * (newest first); the newest is the one offered for the update.
 */
public final class j0_2 implements Consumer<Response<FwFileGetResponse>> {
    public final Object target;
    public final int kind;

    public j0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(Response<FwFileGetResponse> response) {
        FirmwareListViewModel viewModel = (FirmwareListViewModel) this.target;
        viewModel.loading.set(false);
        FwFileGetResponse body = response.body();
        if (!response.isSuccessful() || body == null || body.fwFiles == null || body.fwFiles.isEmpty()) {
            viewModel.available.set(false);
            return;
        }
        FirmwareFile newest = body.fwFiles.get(0);
        viewModel.firmware = newest;
        viewModel.version.set(newest.version);
        viewModel.description.set(newest.releaseInformation);
        viewModel.available.set(true);
    }
}
