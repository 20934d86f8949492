/*
 * One click listener serves two fragment types, and the kind passed to the constructor chooses
 * which. Kind 0 treats the fragment as a TransferDialogFragment and closes it with RESULT_OK. Any
 * other kind treats it as a BodyMapFragment and requests a body-map course from the chair API.
 * That request sends the fragment's ratings and the device's default customize values. Its
 * subscription goes into the view model's CompositeDisposable, so clearing that container cancels
 * a request that is still in flight.
 */
package chair.dialog;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import io.reactivex.Observable;

import java.util.Objects;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.model.entity.ChairDevice;
import jp.co.melnetro.chairapp.model.entity.DefaultCustomizeData;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.IChairApi;
import jp.co.melnetro.chairapp.view.main.BodyMapFragment;

import app.binding.DrawRatingBinding;
import app.callback.MultiResponseHandler;
import app.course.ReleaseAction;
import app.viewmodel.course.AuthCodeErrorHandler;
import app.base.BaseViewModel;
import app.chair.callback.OpenDetailScreenAction;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.schedulers.Schedulers;
import app.util.ClickGuard;
import io.reactivex.internal.functions.Functions;

public final class FragmentClickListener implements View.OnClickListener {

	public final Fragment fragment;
	/**
	 * The fragment's real type must match this value, or the cast in onClick throws
	 * ClassCastException when the view is clicked.
	 */
	public final int kind;

	public FragmentClickListener(Fragment f, int id) {
		kind = id;
		fragment = f;
	}

	 @Override
	 public final void onClick(View v) {
		 switch (kind) {
			 case 0: // TransferDialogFragment
				 TransferDialogFragment dialogFragment = (TransferDialogFragment) fragment;
				 int prevDismissCode = TransferDialogFragment.DEFAULT_VALUE;
				 // When resultDelivered is already true, for example after a second tap on the
				 // root view, the click neither delivers nor dismisses again.
				 if (!dialogFragment.resultDelivered) {
					 dialogFragment.deliverResult(Activity.RESULT_OK, null);
					 dialogFragment.dismiss();
				 }
				 break;
			 default: // BodyMapFragment
				 BodyMapFragment f = (BodyMapFragment) fragment;

				 final Object lockObject = BodyMapFragment.lock;
				 Objects.requireNonNull(f);
				 // Nothing happens unless ClickGuard.canClick(v) accepts this click and
				 // FeatureGate.isOpen() returns true.
				 if (ClickGuard.canClick(v)) {
					 if (gate.FeatureGate.isOpen()) {
						 BaseViewModel viewModel = ((DrawRatingBinding) f.binding).viewModel;
						 // The array must hold at least ten entries, because indices 0 to 9 are
						 // passed in order and a shorter array throws
						 // ArrayIndexOutOfBoundsException.
						 int[] ratings = f.ratings;
						 Objects.requireNonNull(viewModel);
						 ChairDevice device = ChairApplication.instance.chairDevice;
						 DefaultCustomizeData defaultCustomize = device.getDefaultCustomize();
						 // The event is posted before the request is built, so it goes out
						 // whatever the request later returns.
						 EventBus.getDefault().post(new OpenDetailScreenAction(viewModel.fragmentName));
						 IChairApi api = ChairService.getInterface();
						 CompositeDisposable disposables = viewModel.disposables;
						 // Request the course on the IO scheduler and deliver the result on the main thread
						 Observable course = api.getBodyMapCourse(device.getModelId(), ratings[0], ratings[1], ratings[2],
								 ratings[3], ratings[4], ratings[5], ratings[6], ratings[7], ratings[8], ratings[9],
								 defaultCustomize.getBackLine1(), defaultCustomize.getBackLine2(),
								 defaultCustomize.getBackLine3(), defaultCustomize.getBackLine4(),
								 defaultCustomize.getBackLine5(), defaultCustomize.getBackLine6(),
								 defaultCustomize.getBackLine7(), defaultCustomize.getBackLine8(),
								 defaultCustomize.getAirShoulder(), defaultCustomize.getAirArm(),
								 defaultCustomize.getAirWaist(), defaultCustomize.getAirWaistSide(),
								 defaultCustomize.getAirButtocks(), defaultCustomize.getAirThigh(),
								 defaultCustomize.getAirCalves(), defaultCustomize.getAirAnkle())
								 .subscribeOn(Schedulers.io())
								 .observeOn(AndroidSchedulers.mainThread());
						 MultiResponseHandler onSuccess = new MultiResponseHandler(viewModel, defaultCustomize, 5);
						 AuthCodeErrorHandler onError = new AuthCodeErrorHandler(viewModel, 7);
						 CompositeDisposable viewModelDisposables = viewModel.disposables;
						 Objects.requireNonNull(viewModelDisposables);
						 ReleaseAction releaseCallback = new ReleaseAction(viewModelDisposables, 2);
						 // In RxJava's LambdaObserver, onSuccess receives each item and onError
						 // receives a failure. releaseCallback runs on completion, and the empty
						 // consumer ignores the subscription callback.
						 LambdaObserver observer = new LambdaObserver<>(onSuccess, onError, releaseCallback, Functions.emptyConsumer());
						 course.subscribe(observer);
						 // Adding the observer to the view model's disposables ties the request to
						 // the view model's lifetime. ReleaseAction holds the same container.
						 disposables.add(observer);
					 }
				 }
				 break;
		 }
	 }

}
