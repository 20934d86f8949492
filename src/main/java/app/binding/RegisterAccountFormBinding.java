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

/**
 * Base binding for the account name and contact form: name, phone, mail and password inputs with
 * their layouts, plus the phone and mail radio buttons that pick the contact type.
 */
public abstract class RegisterAccountFormBinding extends ViewDataBinding
{
  public final FrameLayout firstFrame;
  public final FrameLayout secondFrame;
  public final FrameLayout thirdFrame;
  public final FrameLayout accountNameFrame;
  public final FrameLayout phoneNumberFrame;
  public final View mailDivider;
  public final View phoneDivider;
  public final TextInputEditText accountNameEdit;
  public final TextInputEditText phoneNumberEdit;
  public final TextInputEditText mailAddressEdit;
  public final TextInputEditText passwordEdit;
  public final TextInputLayout accountNameLayout;
  public final TextInputLayout phoneNumberLayout;
  public final TextInputLayout mailAddressLayout;
  public final TextInputLayout passwordLayout;

  public final TextView hintText;
  public final ConstraintLayout contactLayout;
  public final AppCompatRadioButton phoneRadio;
  public final AppCompatRadioButton mailRadio;
  public final UnderLineTextView linkText;
  /**
   * データ連携
   */
  public RegisterAccountNameViewModel mViewModel;

  /**
   * All 25 views are positional. Many share a type, so swapping two still compiles but wires the
   * wrong view.
   */
  public RegisterAccountFormBinding(final View v, final FrameLayout firstFrame, final FrameLayout secondFrame, final FrameLayout thirdFrame, final FrameLayout accountNameFrame, final FrameLayout phoneNumberFrame, final FrameLayout mailAddressFrame, final FrameLayout passwordFrame, final View divider, final View mailDivider, final View phoneDivider, final TextInputEditText accountNameEdit, final TextInputEditText phoneNumberEdit, final TextInputEditText mailAddressEdit, final TextInputEditText passwordEdit, final TextInputLayout accountNameLayout, final TextInputLayout phoneNumberLayout, final TextInputLayout mailAddressLayout, final TextInputLayout passwordLayout, final TextView hintText, final ConstraintLayout contactLayout, final AppCompatRadioButton phoneRadio, final AppCompatRadioButton mailRadio, final TextView accountNameHint, final UnderLineTextView linkText) {
    // Reserves 10 observed-field slots, so subclasses may use indexes 0 to 9.
    super(null, v, 10);
    this.firstFrame = firstFrame;
    this.secondFrame = secondFrame;
    this.thirdFrame = thirdFrame;
    this.accountNameFrame = accountNameFrame;
    this.phoneNumberFrame = phoneNumberFrame;
    this.mailDivider = mailDivider;
    this.phoneDivider = phoneDivider;
    this.accountNameEdit = accountNameEdit;
    this.phoneNumberEdit = phoneNumberEdit;
    this.mailAddressEdit = mailAddressEdit;
    this.passwordEdit = passwordEdit;
    this.accountNameLayout = accountNameLayout;
    this.phoneNumberLayout = phoneNumberLayout;
    this.mailAddressLayout = mailAddressLayout;
    this.passwordLayout = passwordLayout;
    this.hintText = hintText;
    this.contactLayout = contactLayout;
    this.phoneRadio = phoneRadio;
    this.mailRadio = mailRadio;
    this.linkText = linkText;
  }

}
