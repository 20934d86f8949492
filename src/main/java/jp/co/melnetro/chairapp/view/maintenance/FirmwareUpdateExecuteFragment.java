/*
 * Shows the firmware update execution screen for a firmware file passed in the fragment arguments,
 * and starts downloading that file once the view exists. onViewCreated unwraps the file and fills
 * a FirmwareUpdateViewModel. It then posts an OpenDetailScreenAction on the default EventBus and
 * subscribes to the download on an IO thread, with results delivered on the main thread. The
 * subscription is kept in the view model's disposables, so it belongs to the view model rather
 * than to the view. onDialogResult handles two dialog request codes and passes any other code to
 * the base class.
 */
package jp.co.melnetro.chairapp.view.maintenance;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.callbacks.AccountLoadedHandler;
import app.callbacks.CallbackDispatcher;

import app.viewmodel.course.DismissRunnable;

import app.binding.TextBindingBase;

import app.chair.callback.OpenDetailScreenAction;

import java.util.Objects;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.FirmwareFile;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.IChairApi;

import viewmodel.firmware.FirmwareUpdateViewModel;

import org.greenrobot.eventbus.EventBus;

import app.dialog.BaseBindingFragment;

import org.parceler.Parcels;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.functions.Functions;

public class FirmwareUpdateExecuteFragment extends BaseBindingFragment<TextBindingBase> {
    /**
     * Request code for a dialog whose result finishes the hosting activity in onDialogResult.
     */
    private static final int SCREEN_IDENTIFIER = 1100;
    /**
     * Request code for a dialog whose result pops the back stack to the firmware update
     * information screen.
     */
    private static final int DID_NOT_PASS_THE_CERTIFICATION_TEST_IDENTIFIER = 1101;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutId = R.layout.firmware_update_execute_fragment;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onViewCreated(final View view) {
        // ファームウェアファイルをパラメーターから受け取る(必須)
        FirmwareFile firmwareFile = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            firmwareFile = (FirmwareFile) Parcels.unwrap(bundle.getParcelable("FirmwareFile"));
        }
        // Without a firmware file there is nothing to download, so the view is left without a view
        // model or binding.
        if (firmwareFile == null) {
            return;
        }
        // ViewModelを作る
        FirmwareUpdateViewModel viewModel = new ViewModelProvider(this).get(FirmwareUpdateViewModel.class);
        viewModel.activityName = requireActivity().getClass().getCanonicalName();
        viewModel.fragmentName = getClass().getCanonicalName();
        viewModel.firmware = firmwareFile;
        EventBus.getDefault().post(new OpenDetailScreenAction(viewModel.fragmentName));

        IChairApi api = ChairService.getInterface();

        CompositeDisposable compositeDisposable = viewModel.disposables;
        // subscribeOn runs the download on the IO scheduler and observeOn delivers the callbacks
        // on the main thread, where the view model can be touched.
        Observable com = api.downloadFile(viewModel.firmware.getUrl())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        AccountLoadedHandler onSuccess = new AccountLoadedHandler(viewModel, 18);
        CallbackDispatcher onError = new CallbackDispatcher(viewModel, 21);
        CompositeDisposable disposablesForDismiss = viewModel.disposables;
        // Throws NullPointerException at once if the view model has no disposables container,
        // before the completion handler is built with it.
        Objects.requireNonNull(disposablesForDismiss);
        DismissRunnable onCancel = new DismissRunnable(disposablesForDismiss, 11);
        // The observer combines onNext, onError and onComplete handlers built from the view model
        // with an empty onSubscribe consumer; DismissRunnable runs on completion and is given the
        // view model's disposables.
        LambdaObserver observer = new LambdaObserver<>(onSuccess, onError, onCancel, Functions.emptyConsumer());
        com.subscribe(observer);
        // Adding the observer to the view model's disposables lets the download be disposed
        // together with the view model.
        compositeDisposable.add(observer);

        // BindingにViewModelを設定する
        binding.setViewModel(viewModel);
        viewModel.device = ChairApplication.instance.chairDevice;
        viewModel.bleManager = ChairApplication.instance.bleClient;
        // Clears the BLE client's connection listener, which the model selection screen points at
        // its own view model's listener.
        ChairApplication.instance.bleClient.connectionListener = null;
    }

    @Override
    public final void onDialogResult(int requestCode, int resultCode, Bundle args) {
        // A result for SCREEN_IDENTIFIER ends the whole activity whatever the result code;
        // getActivity is null-checked because it may return null.
        if (requestCode == SCREEN_IDENTIFIER) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        } else if (requestCode == DID_NOT_PASS_THE_CERTIFICATION_TEST_IDENTIFIER) {
            // popBackStack with inclusive false keeps the information screen itself and removes
            // every destination above it.
            NavController controller = Navigation.findNavController(((TextBindingBase) binding).contentView);
            controller.popBackStack(R.id.firmwareUpdateInformationFragment, false);
        } else {
            super.onDialogResult(requestCode, resultCode, args);
        }
    }

}
