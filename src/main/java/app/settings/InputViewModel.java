/*
 * Two bound text inputs, both starting as empty strings.
 */
package app.settings;

import android.app.Application;

import androidx.databinding.ObservableField;

import app.base.BaseViewModel;

public final class InputViewModel extends BaseViewModel {

  public final ObservableField<String> firstText = new ObservableField<>("");
  public final ObservableField<String> secondText = new ObservableField<>("");

  public InputViewModel(Application app) {
    super(app);
  }
}
