/*
 * View-model logic for customizing a chair from body-measurement history. loadHistory requests the
 * history for the account's last measurement time, and the result handlers receive this view
 * model. The other methods then work on averageResponse: they copy its averages into a
 * last-measurement response, apply them as the device's default customization, or compare the two.
 * The customization is stored per account and model in two slots, selected by a boolean.
 * applyCustomize moves the record in the true slot to the false slot before saving the new one in
 * the true slot.
 */
package app.settings;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Locale;

import androidx.databinding.ObservableField;

import app.base.BaseViewModel;
import app.cache.AccountSettingStore;
import app.cache.DefaultCustomizeDao;
import app.callbacks.CallbackDispatcher;
import app.chair.callback.OptimizationStateEvent;
import app.chair.model.UserPreferences;
import org.greenrobot.eventbus.EventBus;
import app.callback.ApiResultHandler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.model.entity.AccountSetting;
import jp.co.melnetro.chairapp.model.entity.ChairDevice;
import jp.co.melnetro.chairapp.model.entity.DefaultCustomizeData;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.HistoryCoursesBodyInformationGetResponse;

public final class CustomizeViewModel extends BaseViewModel {

  public final ObservableField<Boolean> inProgress = new ObservableField<>();
  public final ObservableField<Boolean> hasHistory = new ObservableField<>();
  public final ObservableField<Boolean> hasError = new ObservableField<>(Boolean.FALSE);
  public final ObservableField<Boolean> autoOptimization = new ObservableField<>();
  /**
   * loadLastMeasurement, applyCustomize, isCustomizeUnchanged and copyDefaultToLast all
   * dereference this field. The constructor leaves it null, so it must be assigned before any of
   * them is called.
   */
  public HistoryCoursesBodyInformationGetResponse averageResponse;
  /**
   * Rebuilt as a new object on each loadLastMeasurement call.
   */
  public HistoryCoursesBodyInformationGetResponse lastResponse;
  /**
   * Set by applyCustomize to the false-slot record as it was before that call moves the true-slot
   * record into the false slot.
   */
  public DefaultCustomizeData defaultCustomize;
  /**
   * Read once at construction. The constructor calls getModelId on it without a null check, so a
   * chair device must be present when this view model is created.
   */
  public final ChairDevice device;

  public CustomizeViewModel(Application app) {
    super(app);

    this.device = ChairApplication.instance.chairDevice;

    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    long accountId = prefs.getLong("account_id", 0L);
    AccountSetting setting = AccountSettingStore.getAccountSetting(context, accountId,
        device.getModelId());
    // Copies the stored auto-optimization flag into the observable for the bound view.
    autoOptimization.set(setting.isAutoOptimization());
  }

  /**
   * Builds lastResponse from the 16 average values (8 back lines and 8 air areas) of
   * averageResponse. It then fills the last-values from the stored false-slot customization when
   * one exists, and sets hasLast to match.
   */
  public void loadLastMeasurement() {
    lastResponse = new HistoryCoursesBodyInformationGetResponse();
    lastResponse.setAverageBackLine1(averageResponse.getAverageBackLine1());
    lastResponse.setAverageBackLine2(averageResponse.getAverageBackLine2());
    lastResponse.setAverageBackLine3(averageResponse.getAverageBackLine3());
    lastResponse.setAverageBackLine4(averageResponse.getAverageBackLine4());
    lastResponse.setAverageBackLine5(averageResponse.getAverageBackLine5());
    lastResponse.setAverageBackLine6(averageResponse.getAverageBackLine6());
    lastResponse.setAverageBackLine7(averageResponse.getAverageBackLine7());
    lastResponse.setAverageBackLine8(averageResponse.getAverageBackLine8());
    lastResponse.setAverageAirShoulder(averageResponse.getAverageAirShoulder());
    lastResponse.setAverageAirArm(averageResponse.getAverageAirArm());
    lastResponse.setAverageAirWaist(averageResponse.getAverageAirWaist());
    lastResponse.setAverageAirWaistSide(averageResponse.getAverageAirWaistSide());
    lastResponse.setAverageAirButtocks(averageResponse.getAverageAirButtocks());
    lastResponse.setAverageAirCalves(averageResponse.getAverageAirCalves());
    lastResponse.setAverageAirThigh(averageResponse.getAverageAirThigh());
    lastResponse.setAverageAirAnkle(averageResponse.getAverageAirAnkle());

    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    // The false slot holds the customization that was in use before the most recent
    // applyCustomize.
    DefaultCustomizeData customize = DefaultCustomizeDao
        .loadCustomize(context, prefs.getLong("account_id", 0L),
            device.getModelId(), false);
    if (customize != null) {
      lastResponse.setLastBackLine1(customize.getBackLine1());
      lastResponse.setLastBackLine2(customize.getBackLine2());
      lastResponse.setLastBackLine3(customize.getBackLine3());
      lastResponse.setLastBackLine4(customize.getBackLine4());
      lastResponse.setLastBackLine5(customize.getBackLine5());
      lastResponse.setLastBackLine6(customize.getBackLine6());
      lastResponse.setLastBackLine7(customize.getBackLine7());
      lastResponse.setLastBackLine8(customize.getBackLine8());
      lastResponse.setLastAirShoulder(customize.getAirShoulder());
      lastResponse.setLastAirArm(customize.getAirArm());
      lastResponse.setLastAirWaist(customize.getAirWaist());
      lastResponse.setLastAirWaistSide(customize.getAirWaistSide());
      lastResponse.setLastAirButtocks(customize.getAirButtocks());
      lastResponse.setLastAirCalves(customize.getAirCalves());
      lastResponse.setLastAirThigh(customize.getAirThigh());
      lastResponse.setLastAirAnkle(customize.getAirAnkle());
      lastResponse.setHasLast(true);
    } else {
      // Without a stored record, the last-values are left unset and hasLast is false.
      lastResponse.setHasLast(false);
    }
  }

  public void applyCustomize(boolean preview) {
    DefaultCustomizeData customize = device.getDefaultCustomize();

    // The preview values must be captured before the writes below overwrite customize with the
    // averages; otherwise the preview would just repeat the averages.
    if (preview) {
      averageResponse.setPreviewBackLine1(customize.getBackLine1());
      averageResponse.setPreviewBackLine2(customize.getBackLine2());
      averageResponse.setPreviewBackLine3(customize.getBackLine3());
      averageResponse.setPreviewBackLine4(customize.getBackLine4());
      averageResponse.setPreviewBackLine5(customize.getBackLine5());
      averageResponse.setPreviewBackLine6(customize.getBackLine6());
      averageResponse.setPreviewBackLine7(customize.getBackLine7());
      averageResponse.setPreviewBackLine8(customize.getBackLine8());
      averageResponse.setPreviewAirShoulder(customize.getAirShoulder());
      averageResponse.setPreviewAirArm(customize.getAirArm());
      averageResponse.setPreviewAirWaist(customize.getAirWaist());
      averageResponse.setPreviewAirWaistSide(customize.getAirWaistSide());
      averageResponse.setPreviewAirButtocks(customize.getAirButtocks());
      averageResponse.setPreviewAirCalves(customize.getAirCalves());
      averageResponse.setPreviewAirThigh(customize.getAirThigh());
      averageResponse.setPreviewAirAnkle(customize.getAirAnkle());
      averageResponse.setHasPreview(true);
    }

    customize.setBackLine1(averageResponse.getAverageBackLine1());
    customize.setBackLine2(averageResponse.getAverageBackLine2());
    customize.setBackLine3(averageResponse.getAverageBackLine3());
    customize.setBackLine4(averageResponse.getAverageBackLine4());
    customize.setBackLine5(averageResponse.getAverageBackLine5());
    customize.setBackLine6(averageResponse.getAverageBackLine6());
    customize.setBackLine7(averageResponse.getAverageBackLine7());
    customize.setBackLine8(averageResponse.getAverageBackLine8());
    customize.setAirShoulder(averageResponse.getAverageAirShoulder());
    customize.setAirArm(averageResponse.getAverageAirArm());
    customize.setAirWaist(averageResponse.getAverageAirWaist());
    customize.setAirWaistSide(averageResponse.getAverageAirWaistSide());
    customize.setAirButtocks(averageResponse.getAverageAirButtocks());
    customize.setAirCalves(averageResponse.getAverageAirCalves());
    customize.setAirThigh(averageResponse.getAverageAirThigh());
    customize.setAirAnkle(averageResponse.getAverageAirAnkle());

    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    // Loaded before the slot rotation below, so it holds the earlier false-slot record rather than
    // the one about to be moved there.
    this.defaultCustomize = DefaultCustomizeDao
        .loadCustomize(context, prefs.getLong("account_id", 0L),
            device.getModelId(), false);

    DefaultCustomizeData currentCustomize = DefaultCustomizeDao
        .loadCustomize(context, prefs.getLong("account_id", 0L),
            device.getModelId(),
            true);
    // Copies the current true-slot record into the false slot. This keeps one previous
    // customization, which loadLastMeasurement later reads. If there is no current record, the
    // false slot is left as it is.
    if (currentCustomize != null) {
      DefaultCustomizeDao
          .saveCustomize(context, prefs.getLong("account_id", 0L),
              device.getModelId(),
              false, currentCustomize);
    }

    // Saves the customization now holding the averages into the true slot. This must run after the
    // rotation above, or the previous record would be lost.
    DefaultCustomizeDao
            .saveCustomize(context, prefs.getLong("account_id", 0L), device.getModelId(),
                true,
                customize);

    // Sets averageResponse's last-values from device.getDefaultCustomize(), read again after the
    // overwrite above.
    copyDefaultToLast(averageResponse);
  }

  /**
   * Requests the history for the account's last body measurement time. That time is formatted with
   * the service's date pattern in the US locale.
   */
  public void loadHistory() {
    SimpleDateFormat dateFormat = new SimpleDateFormat(ChairService.getDateFormat(),
        Locale.US);
    UserPreferences preferences = new UserPreferences(context);
    AccountSetting setting = AccountSettingStore
        .getAccountSetting(context, preferences.getAccountId(), device.getModelId());

    // The progress and error flags are reset, and the optimization state event is posted, before
    // the request starts, so the view reflects a fresh load.
    inProgress.set(Boolean.TRUE);
    hasError.set(Boolean.FALSE);
    EventBus.getDefault().post(new OptimizationStateEvent(false));
    // The request runs on the io scheduler and delivers on the main thread. The success and error
    // handlers both receive this view model. On completion, clear is called on disposables.
    disposables.add(ChairService.getInterface()
        .getHistoryBodyInformation(device.getModelId(), dateFormat.format(setting.getLastBodyMeasAt()))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ApiResultHandler(this, preferences, 8),
            new CallbackDispatcher(this, 24), disposables::clear));
  }

  /**
   * Returns true only if all 16 values in the device's default customization equal the matching
   * averages. The && chain stops at the first pair that differs.
   */
  public boolean isCustomizeUnchanged() {
    DefaultCustomizeData customize = device.getDefaultCustomize();

    return customize.getBackLine1() == averageResponse.getAverageBackLine1()
        && customize.getBackLine2() == averageResponse.getAverageBackLine2()
        && customize.getBackLine3() == averageResponse.getAverageBackLine3()
        && customize.getBackLine4() == averageResponse.getAverageBackLine4()
        && customize.getBackLine5() == averageResponse.getAverageBackLine5()
        && customize.getBackLine6() == averageResponse.getAverageBackLine6()
        && customize.getBackLine7() == averageResponse.getAverageBackLine7()
        && customize.getBackLine8() == averageResponse.getAverageBackLine8()
        && customize.getAirShoulder() == averageResponse.getAverageAirShoulder()
        && customize.getAirArm() == averageResponse.getAverageAirArm()
        && customize.getAirWaist() == averageResponse.getAverageAirWaist()
        && customize.getAirWaistSide() == averageResponse.getAverageAirWaistSide()
        && customize.getAirButtocks() == averageResponse.getAverageAirButtocks()
        && customize.getAirCalves() == averageResponse.getAverageAirCalves()
        && customize.getAirThigh() == averageResponse.getAverageAirThigh()
        && customize.getAirAnkle() == averageResponse.getAverageAirAnkle();
  }

  /**
   * Overwrites the response's last-values with the device's current default customization. Calling
   * it after loadLastMeasurement replaces the values that method took from the stored false slot.
   */
  public void copyDefaultToLast(HistoryCoursesBodyInformationGetResponse response) {
    DefaultCustomizeData customize = device.getDefaultCustomize();

    response.setLastBackLine1(customize.getBackLine1());
    response.setLastBackLine2(customize.getBackLine2());
    response.setLastBackLine3(customize.getBackLine3());
    response.setLastBackLine4(customize.getBackLine4());
    response.setLastBackLine5(customize.getBackLine5());
    response.setLastBackLine6(customize.getBackLine6());
    response.setLastBackLine7(customize.getBackLine7());
    response.setLastBackLine8(customize.getBackLine8());
    response.setLastAirShoulder(customize.getAirShoulder());
    response.setLastAirArm(customize.getAirArm());
    response.setLastAirWaist(customize.getAirWaist());
    response.setLastAirWaistSide(customize.getAirWaistSide());
    response.setLastAirButtocks(customize.getAirButtocks());
    response.setLastAirCalves(customize.getAirCalves());
    response.setLastAirThigh(customize.getAirThigh());
    response.setLastAirAnkle(customize.getAirAnkle());
  }
}
