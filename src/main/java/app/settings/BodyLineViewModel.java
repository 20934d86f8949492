/*
 * View-model state for a body line settings screen, exposed through data-binding observables. The
 * constructor reads the current chair device and the account's stored setting to choose the texts
 * shown before and after optimization. The three level lists start empty and are filled elsewhere.
 */
package app.settings;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;

import app.base.BaseViewModel;
import app.cache.AccountSettingStore;
import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.AccountSetting;
import jp.co.melnetro.chairapp.model.entity.ChairDevice;

public final class BodyLineViewModel extends BaseViewModel {

  /**
   * Each of the three level lists starts empty; binding adapters observing them are notified as
   * items are added.
   */
  public final ObservableArrayList<Integer> bodyLineLevel1 = new ObservableArrayList<>();
  public final ObservableArrayList<Integer> bodyLineLevel2 = new ObservableArrayList<>();
  public final ObservableArrayList<Integer> bodyLineLevel3 = new ObservableArrayList<>();
  /**
   * Starts null, whereas the enabled flag below starts TRUE.
   */
  public final ObservableField<Boolean> bodyLineReady = new ObservableField<>();
  public final ObservableField<Boolean> bodyLineEnabled = new ObservableField<>(Boolean.TRUE);
  public final ObservableField<String> bodyLineBeforeText = new ObservableField<>();
  public final ObservableField<String> bodyLineAfterText = new ObservableField<>();

  public BodyLineViewModel(Application app) {
    super(app);

    ChairDevice device = ChairApplication.instance.chairDevice;

    // With no chair device present, both texts stay null.
    if (device != null) {
      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
      long accountId = prefs.getLong("account_id", 0L);
      AccountSetting setting = AccountSettingStore.getAccountSetting(context, accountId,
          device.getModelId());
      // The auto-optimization flag selects the before-optimization string; without it, the
      // now-optimization string is used. The after text is the same in both cases.
      if (setting.isAutoOptimization()) {
        bodyLineBeforeText.set(context.getString(R.string.body_line_before_optimization));
      } else {
        bodyLineBeforeText.set(context.getString(R.string.body_line_now_optimization));
      }
      bodyLineAfterText.set(context.getString(R.string.body_line_after_optimization));
    }
  }
}
