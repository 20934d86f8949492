/*
 * Backs an account settings screen: observable fields hold the texts and flags a bound layout
 * shows, and account keeps the values that response handlers update. The constructor seeds the
 * account's display unit from the stored preference. loadAccount and each update method issue one
 * web API call through IChairApi on the io scheduler, observe on the Android main thread and track
 * the subscription in disposables. Each update method follows the same order: post
 * OpenDetailScreenAction, build a LambdaObserver from a response handler, an error handler chosen
 * by a kind number and a completion action, send patchAccount with a field name and a string
 * value, then track the observer.
 */
package app.settings;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import androidx.databinding.ObservableField;
import app.callback.ApiResultHandler;
import app.callback.MultiResponseHandler;
import app.callbacks.AccountLoadedHandler;
import app.chair.callback.OpenDetailScreenAction;
import app.chair.model.ClothesSize;
import app.chair.model.DisplayUnitType;
import app.chair.model.Sex;
import app.chair.model.ShoeSize;
import app.viewmodel.course.AuthCodeErrorHandler;
import app.viewmodel.course.DismissRunnable;
import util.DateFormatters;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.Account;
import jp.co.melnetro.chairapp.service.webapi.v1.AccountPatchRequest;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.IChairApi;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.schedulers.Schedulers;
import app.base.BaseViewModel;
import io.reactivex.internal.functions.Functions;

public final class AccountViewModel extends BaseViewModel {
    /**
     * Starts as null rather than false; loadAccount sets it true and LoadErrorHandler kind 1
     * resets it to false when loading fails.
     */
    public final ObservableField<Boolean> loading = new ObservableField<>();
    /**
     * Cleared by LoadErrorHandler kind 1 when loading fails.
     */
    public final ObservableField<Boolean> accountLoaded = new ObservableField<>(false);
    public final ObservableField<String> birthdayText = new ObservableField<>("");
    public final ObservableField<String> sexText = new ObservableField<>("");
    public final ObservableField<String> clothesSizeText = new ObservableField<>("");
    /**
     * HistoryUtilizationHandler sets this after the server accepts a change, and also stores the
     * value under is_utilization_of_history.
     */
    public final ObservableField<Boolean> utilizationOfHistory = new ObservableField<>(false);
    public final ObservableField<Boolean> saving = new ObservableField<>(false);
    public final ObservableField<String> shoeSizeText = new ObservableField<>("");
    /**
     * heightText and bodyWeightText are rewritten by BodyMeasureHandler after an OK response,
     * showing the not_set string when the saved value is 0.
     */
    public final ObservableField<String> heightText = new ObservableField<>("");
    public final ObservableField<String> bodyWeightText = new ObservableField<>("");
    public final ObservableField<String> accountNameText = new ObservableField<>("");
    public final ObservableField<String> phoneNumberMailAddressText = new ObservableField<>("");
    public final ObservableField<String> passwordText = new ObservableField<>("");
    public final ObservableField<String> errorMessage = new ObservableField<>();
    public final ObservableField<Boolean> editable = new ObservableField<>(true);
    /**
     * Local copy of the account; handlers write accepted values into it, for example setHeight and
     * setBodyWeight in BodyMeasureHandler.
     */
    public final Account account = new Account();
    public final ObservableField<String> displayUnitText = new ObservableField<>("");
    public final ObservableField<Boolean> usageOfHealthcare = new ObservableField<>(false);
    // The healthcare switch is shown once the account and its stored setting are loaded.
    public final ObservableField<Boolean> usageOfHealthcareVisible = new ObservableField<>(false);

    public AccountViewModel(Application application) {
        super(application);

        // display_unit holds the ordinal of a DisplayUnitType; when nothing is stored, ordinal 0
        // is used.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        int displayUnit = sharedPreferences.getInt("display_unit", 0);
        account.setDisplayUnitType(DisplayUnitType.fromOrdinal(displayUnit));
    }

    /**
     * Returns the not_set string for a missing birthday instead of formatting null; otherwise
     * formats with the shared DateFormatters format.
     */
    public final String formatBirthday(Date birthday) {
        if (birthday == null) {
            return this.context.getString(R.string.not_set);
        }
        return DateFormatters.getDateFormat().format(birthday);
    }

    /**
     * Sets loading before subscribing; AccountLoadedHandler receives the account, LoadErrorHandler
     * kind 1 clears loading and accountLoaded on failure, and DismissRunnable runs on completion.
     */
    public final void loadAccount() {
        IChairApi api = ChairService.getInterface();
        loading.set(true);
        this.disposables.add(api.getAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new AccountLoadedHandler(this, 20),
                        new LoadErrorHandler(this, 1),

                        new DismissRunnable(this.disposables, 15)
                ));
    }

    public final void updateBirthday(Date birthday) {
        // The patch value uses a fixed yyyy-MM-dd pattern with Locale.US, so the digits and layout
        // do not depend on the device locale.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        IChairApi api = ChairService.getInterface();
        // Posted before the request is sent; AccountErrorHandler and BodyMeasureHandler post
        // DismissDialogAction for the same fragmentName once the response or error arrives.
        EventBus.getDefault().post(new OpenDetailScreenAction(this.fragmentName));
        // LambdaObserver takes onNext, onError, onComplete and onSubscribe in that order:
        // MultiResponseHandler kind 9 handles the response, AccountErrorHandler kind 1 handles
        // failures, AuthCodeErrorHandler runs on completion, and the empty consumer ignores the
        // subscription.
        LambdaObserver observer = new LambdaObserver<>(
                new MultiResponseHandler(this, birthday, 9),
                new AccountErrorHandler(this, 1),

                new AuthCodeErrorHandler(this.disposables, 17), Functions.emptyConsumer()
        );
        // A null birthday is sent as a null value for the birthday field; the second request
        // argument is always null in these patch calls.
        api.patchAccount("birthday", new AccountPatchRequest(birthday != null ? dateFormat.format(birthday) : null, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
        // subscribeWith returns the same observer, so adding it to disposables lets the pending
        // request be disposed along with the view model's other subscriptions.
        this.disposables.add(observer);
    }

    public final void updateWeight(float weight) {
        IChairApi api = ChairService.getInterface();
        EventBus.getDefault().post(new OpenDetailScreenAction(this.fragmentName));
        // BodyMeasureHandler kind 1 takes the weight branch; LoadErrorHandler kind 3 falls to its
        // default case, which dismisses and shows a network or server error.
        LambdaObserver observer = new LambdaObserver<>(
                new BodyMeasureHandler(this, weight, 1),
                new LoadErrorHandler(this, 3),

                new DismissRunnable(this.disposables, 17), Functions.emptyConsumer()
        );
        // Zero means unset and is sent as null; other values use Float.toString, so 65.5f becomes
        // 65.5 and 70f becomes 70.0.
        api.patchAccount("weight", new AccountPatchRequest(weight != 0 ? String.valueOf(weight) : null, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
        this.disposables.add(observer);
    }

    public final void updateClothesSize(ClothesSize clothesSize) {
        IChairApi api = ChairService.getInterface();
        EventBus.getDefault().post(new OpenDetailScreenAction(this.fragmentName));
        // AccountErrorHandler kind 3 dismisses and shows a network or server error; the completion
        // action is AuthCodeErrorHandler with kind 19.
        LambdaObserver observer = new LambdaObserver<>(
                new MultiResponseHandler(this, clothesSize, 10),
                new AccountErrorHandler(this, 3),

                new AuthCodeErrorHandler(this.disposables, 19), Functions.emptyConsumer()
        );
        // The clothes size is sent as its code, or as null when no size is given.
        api.patchAccount("clothes_size", new AccountPatchRequest(clothesSize != null ? clothesSize.getCode() : null, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
        this.disposables.add(observer);
    }

    public final void updateHeight(float height) {
        IChairApi api = ChairService.getInterface();
        EventBus.getDefault().post(new OpenDetailScreenAction(this.fragmentName));
        // BodyMeasureHandler kind 0 takes the height branch, and LoadErrorHandler kind 0 reports
        // failures with the same dismiss-then-message steps as its default case.
        LambdaObserver observer = new LambdaObserver<>(
                new BodyMeasureHandler(this, height, 0),
                new LoadErrorHandler(this, 0),

                new DismissRunnable(this.disposables, 14), Functions.emptyConsumer()
        );
        // Same zero-means-unset rule as updateWeight: 0 becomes null, while 172.5f is sent as
        // 172.5.
        api.patchAccount("height", new AccountPatchRequest(height != 0 ? String.valueOf(height) : null, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
        this.disposables.add(observer);
    }

    public final void updateSex(Sex sex) {
        IChairApi api = ChairService.getInterface();
        EventBus.getDefault().post(new OpenDetailScreenAction(this.fragmentName));
        // AccountErrorHandler kind 4 has no case of its own and runs the default branch.
        LambdaObserver observer = new LambdaObserver<>(
                new MultiResponseHandler(this, sex, 11),
                new AccountErrorHandler(this, 4),

                new AuthCodeErrorHandler(this.disposables, 20), Functions.emptyConsumer()
        );
        api.patchAccount("sex", new AccountPatchRequest(sex != null ? sex.getCode() : null, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
        this.disposables.add(observer);
    }

    public final void updateShoeSize(ShoeSize shoeSize) {
        IChairApi api = ChairService.getInterface();
        EventBus.getDefault().post(new OpenDetailScreenAction(this.fragmentName));
        // ApiResultHandler kind 7 handles the response and LoadErrorHandler kind 2 the failures;
        // DismissRunnable kind 16 runs on completion.
        LambdaObserver observer = new LambdaObserver<>(
                new ApiResultHandler(this, shoeSize, 7),
                new LoadErrorHandler(this, 2),

                new DismissRunnable(this.disposables, 16), Functions.emptyConsumer()
        );
        // The shoe size is always sent in metric units
        api.patchAccount("shoe_size", new AccountPatchRequest(shoeSize != null ? shoeSize.getLabel(DisplayUnitType.Metric) : null, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
        this.disposables.add(observer);
    }
}
