/*
 * View-model state for a six-field text form, with two flags for what happens when it is
 * submitted. All six fields start as empty strings, and both flags default to false.
 */
package app.settings;

import android.app.Application;

import androidx.databinding.ObservableField;

import app.base.BaseViewModel;

public final class FormViewModel extends BaseViewModel {

  public final ObservableField<String> textField1 = new ObservableField<>("");
  public final ObservableField<String> textField2 = new ObservableField<>("");
  public final ObservableField<String> textField3 = new ObservableField<>("");
  public final ObservableField<String> textField4 = new ObservableField<>("");
  public final ObservableField<String> textField5 = new ObservableField<>("");
  public final ObservableField<String> textField6 = new ObservableField<>("");
  /**
   * Defaults to false; nothing in this class sets it.
   */
  public boolean changed;
  /** Set when a change has ended the session, so the completion logs in again. */
  public boolean loginRequired;

  public FormViewModel(Application app) {
    super(app);
  }
}
