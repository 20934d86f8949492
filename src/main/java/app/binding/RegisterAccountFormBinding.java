/*
 * Abstract base that keeps the views of an account registration form as final fields. These are
 * the submit frame, the mail, confirmation, country-code and phone cells, their text fields and
 * input layouts, two dividers, two radio buttons and an underlined text view. The constructor
 * stores the views a subclass has already found, and mViewModel holds the
 * RegisterAccountNameViewModel that subclasses bind.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.viewmodel.RegisterAccountNameViewModel;
import jp.co.bravivex.commons.widget.UnderLineTextView;

public abstract class RegisterAccountFormBinding extends ViewDataBinding
{
  public final FrameLayout submitButton;
  public final FrameLayout confirmMailAddressCell;
  public final FrameLayout countryCodeCell;
  public final FrameLayout mailAddressCell;
  public final FrameLayout phoneNumberCell;
  public final View countryCodeDivider;
  public final View mailAddressDivider;
  public final TextInputEditText accountNameEditText;
  public final TextInputEditText confirmMailAddressEditText;
  public final TextInputEditText mailAddressEditText;
  public final TextInputEditText phoneNumberEditText;
  public final TextInputLayout accountNameLayout;
  public final TextInputLayout confirmMailAddressLayout;
  public final TextInputLayout mailAddressLayout;
  public final TextInputLayout phoneNumberLayout;

  public final TextView countryCodeTextView;
  public final ConstraintLayout countryCodeButton;
  public final AppCompatRadioButton mailAddressRadioButton;
  public final AppCompatRadioButton phoneNumberRadioButton;
  public final UnderLineTextView notReceiveAuthCodeTextView;
  /**
   * データ連携
   */
  public RegisterAccountNameViewModel mViewModel;

  /**
   * Fields are filled by argument position, and the parameter names do not match the fields. So
   * phoneNumberEdit becomes confirmMailAddressEditText, passwordEdit becomes phoneNumberEditText,
   * phoneRadio becomes mailAddressRadioButton and mailRadio becomes phoneNumberRadioButton;
   * callers must pass views in the order these assignments read them.
   */
  public RegisterAccountFormBinding(final View v, final FrameLayout firstFrame, final FrameLayout secondFrame, final FrameLayout thirdFrame, final FrameLayout accountNameFrame, final FrameLayout phoneNumberFrame, final FrameLayout mailAddressFrame, final FrameLayout passwordFrame, final View divider, final View mailDivider, final View phoneDivider, final TextInputEditText accountNameEdit, final TextInputEditText phoneNumberEdit, final TextInputEditText mailAddressEdit, final TextInputEditText passwordEdit, final TextInputLayout accountNameLayout, final TextInputLayout phoneNumberLayout, final TextInputLayout mailAddressLayout, final TextInputLayout passwordLayout, final TextView hintText, final ConstraintLayout contactLayout, final AppCompatRadioButton phoneRadio, final AppCompatRadioButton mailRadio, final TextView accountNameHint, final UnderLineTextView linkText) {
    super(null, v, 10);
    this.submitButton = firstFrame;
    this.confirmMailAddressCell = secondFrame;
    this.countryCodeCell = thirdFrame;
    // The accountNameFrame argument fills mailAddressCell, and phoneNumberFrame fills
    // phoneNumberCell.
    this.mailAddressCell = accountNameFrame;
    this.phoneNumberCell = phoneNumberFrame;
    // The mailDivider argument fills countryCodeDivider, and phoneDivider fills
    // mailAddressDivider.
    this.countryCodeDivider = mailDivider;
    this.mailAddressDivider = phoneDivider;
    this.accountNameEditText = accountNameEdit;
    this.confirmMailAddressEditText = phoneNumberEdit;
    this.mailAddressEditText = mailAddressEdit;
    this.phoneNumberEditText = passwordEdit;
    this.accountNameLayout = accountNameLayout;
    this.confirmMailAddressLayout = phoneNumberLayout;
    this.mailAddressLayout = mailAddressLayout;
    this.phoneNumberLayout = passwordLayout;
    // hintText fills countryCodeTextView, and contactLayout fills countryCodeButton.
    this.countryCodeTextView = hintText;
    this.countryCodeButton = contactLayout;
    this.mailAddressRadioButton = phoneRadio;
    this.phoneNumberRadioButton = mailRadio;
    this.notReceiveAuthCodeTextView = linkText;
  }

}
