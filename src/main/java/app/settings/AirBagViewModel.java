/*
 * View-model state for an air bag settings screen, exposed as data-binding observable fields. The
 * constructor reads the current chair device and the account's stored setting, and uses them to
 * choose the texts shown before and after optimization. The 24 pressure levels and 8 air values
 * start empty and are filled elsewhere. Only the constructor holds logic; after construction the
 * fields are plain state that a bound view reads and writes.
 */
package app.settings;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.databinding.ObservableField;

import app.base.BaseViewModel;
import app.cache.AccountSettingStore;
import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.AccountSetting;
import jp.co.melnetro.chairapp.model.entity.ChairDevice;

public final class AirBagViewModel extends BaseViewModel {

  /**
   * The enabled and visible flags start as TRUE, so a bound view shows the air bag controls as
   * usable until something else clears them.
   */
  public final ObservableField<Boolean> airBagEnabled = new ObservableField<>(Boolean.TRUE);
  public final ObservableField<Boolean> airBagVisible = new ObservableField<>(Boolean.TRUE);
  /**
   * Starts null, unlike the flags above, so a binding reading it before it is set gets null rather
   * than false.
   */
  public final ObservableField<Boolean> airBagActive = new ObservableField<>();
  public final ObservableField<String> afterOptimizationText = new ObservableField<>();
  public final ObservableField<String> beforeOptimizationText = new ObservableField<>();
  /**
   * Starts FALSE, so no optimization is shown as running when the screen first binds.
   */
  public final ObservableField<Boolean> optimizing = new ObservableField<>(Boolean.FALSE);
  /**
   * The 24 pressure level fields have no initial value and stay null until set from outside this
   * class.
   */
  public final ObservableField<Integer> pressureLevel1 = new ObservableField<>();
  public final ObservableField<Integer> pressureLevel2 = new ObservableField<>();
  public final ObservableField<Integer> pressureLevel3 = new ObservableField<>();
  public final ObservableField<Integer> pressureLevel4 = new ObservableField<>();
  public final ObservableField<Integer> pressureLevel5 = new ObservableField<>();
  public final ObservableField<Integer> pressureLevel6 = new ObservableField<>();
  public final ObservableField<Integer> pressureLevel7 = new ObservableField<>();
  public final ObservableField<Integer> pressureLevel8 = new ObservableField<>();
  public final ObservableField<Integer> pressureLevel9 = new ObservableField<>();
  public final ObservableField<Integer> pressureLevel10 = new ObservableField<>();
  public final ObservableField<Integer> pressureLevel11 = new ObservableField<>();
  public final ObservableField<Integer> pressureLevel12 = new ObservableField<>();
  public final ObservableField<Integer> pressureLevel13 = new ObservableField<>();
  public final ObservableField<Integer> pressureLevel14 = new ObservableField<>();
  public final ObservableField<Integer> pressureLevel15 = new ObservableField<>();
  public final ObservableField<Integer> pressureLevel16 = new ObservableField<>();
  public final ObservableField<Integer> pressureLevel17 = new ObservableField<>();
  public final ObservableField<Integer> pressureLevel18 = new ObservableField<>();
  public final ObservableField<Integer> pressureLevel19 = new ObservableField<>();
  public final ObservableField<Integer> pressureLevel20 = new ObservableField<>();
  public final ObservableField<Integer> pressureLevel21 = new ObservableField<>();
  public final ObservableField<Integer> pressureLevel22 = new ObservableField<>();
  public final ObservableField<Integer> pressureLevel23 = new ObservableField<>();
  public final ObservableField<Integer> pressureLevel24 = new ObservableField<>();
  /**
   * The 8 air value fields likewise stay null until set from outside this class.
   */
  public final ObservableField<Integer> airValue1 = new ObservableField<>();
  public final ObservableField<Integer> airValue2 = new ObservableField<>();
  public final ObservableField<Integer> airValue3 = new ObservableField<>();
  public final ObservableField<Integer> airValue4 = new ObservableField<>();
  public final ObservableField<Integer> airValue5 = new ObservableField<>();
  public final ObservableField<Integer> airValue6 = new ObservableField<>();
  public final ObservableField<Integer> airValue7 = new ObservableField<>();
  public final ObservableField<Integer> airValue8 = new ObservableField<>();

  public AirBagViewModel(Application app) {
    super(app);

    // The device comes from the application singleton; when no chair device is present, both
    // optimization texts stay null.
    ChairDevice device = ChairApplication.instance.chairDevice;

    if (device != null) {
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
      // A missing "account_id" entry reads as 0, and that 0 is passed on as the account id.
      long accountId = prefs.getLong("account_id", 0L);
      AccountSetting setting = AccountSettingStore.getAccountSetting(context, accountId,
          device.getModelId());
      // The account setting's auto-optimization flag picks the "before" text: with it on, the
      // before-optimization string is used, otherwise the now-optimization string.
      if (setting.isAutoOptimization()) {
        beforeOptimizationText.set(context.getString(R.string.air_bag_before_optimization));
      } else {
        beforeOptimizationText.set(context.getString(R.string.air_bag_now_optimization));
      }
      // The "after" text is set in both branches, so it does not depend on the auto-optimization
      // flag.
      afterOptimizationText.set(context.getString(R.string.air_bag_after_optimization));
    }
  }
}
