/*
 * View-model state for entering a phone country code and a number split across six digit fields.
 * The constructor fills the country code text and number from the device's default locale using
 * libphonenumber; the digit fields and the length start out empty or at defaults.
 */
package app.settings;

import android.app.Application;

import java.util.Locale;

import androidx.databinding.ObservableField;

import app.base.BaseViewModel;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

public final class CountryCodeViewModel extends BaseViewModel {

  /**
   * Starts at 2.
   */
  public final ObservableField<Integer> countryCodeLength = new ObservableField<>(2);
  public final ObservableField<String> countryCodeText = new ObservableField<>("");
  public final ObservableField<String> countryCodeNumber = new ObservableField<>("");
  public final ObservableField<String> digitField1 = new ObservableField<>("");
  public final ObservableField<String> digitField2 = new ObservableField<>("");
  public final ObservableField<String> digitField3 = new ObservableField<>("");
  public final ObservableField<String> digitField4 = new ObservableField<>("");
  public final ObservableField<String> digitField5 = new ObservableField<>("");
  public final ObservableField<String> digitField6 = new ObservableField<>("");
  /**
   * Not set by the constructor and stays null until assigned from outside.
   */
  public String countryCode;


  public CountryCodeViewModel(Application app) {
    super(app);

    // libphonenumber returns 0 for a region it does not know, and that 0 is then shown as "+0".
    // For region "JP" it returns 81.
    int code = PhoneNumberUtil.getInstance()
      .getCountryCodeForRegion(Locale.getDefault().getCountry());
    // For region "JP" with an English default locale, this gives "+81(Japan)", and the number
    // field gets "81". The country name follows the default locale's language.
    countryCodeText.set("+" + code + "(" +
      Locale.getDefault().getDisplayCountry() + ")");
    countryCodeNumber.set(String.valueOf(code));
  }
}
