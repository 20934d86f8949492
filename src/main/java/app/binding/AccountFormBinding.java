/*
 * Declares the view fields and the view-model slot for an account form with name, email and
 * password inputs, two gender radio buttons, an error text and a policy link. A concrete subclass
 * supplies the views and implements the binding logic. The constructor receives all views in one
 * call and stores the ones it exposes as final fields, so callers reach them directly without
 * looking them up. viewModel stays null until something assigns it, and how a new view model is
 * stored and rebound is left to setViewModel in the subclass.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import jp.co.bravivex.commons.widget.UnderLineTextView;
import app.settings.CountryCodeViewModel;

public abstract class AccountFormBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;
    
  @NonNull
  public final FrameLayout headerContainer;
    
  @NonNull
  public final FrameLayout nameContainer;
    
  @NonNull
  public final FrameLayout emailContainer;
    
  @NonNull
  public final FrameLayout passwordContainer;
    
  @NonNull
  public final androidx.appcompat.widget.AppCompatRadioButton femaleRadio;
    
  @NonNull
  public final androidx.appcompat.widget.AppCompatRadioButton maleRadio;
    
  @NonNull
  public final android.view.View divider1;
  @NonNull
  public final android.view.View divider2;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    
  @NonNull
  public final jp.co.bravivex.commons.widget.UnderLineTextView policyLink;
    
  @NonNull
  public final TextInputEditText emailInput;
  @NonNull
  public final TextInputEditText nameInput;
  @NonNull
  public final TextInputEditText passwordInput;
  @NonNull
  public final TextInputLayout emailLayout;
  @NonNull
  public final TextInputLayout nameLayout;
  @NonNull
  public final TextInputLayout passwordLayout;
  @NonNull
  public final TextView textViewError;
    
  /**
   * Null until assigned, and nothing in this class assigns it, so code reading it must handle the
   * unbound case.
   */
  @Nullable
  public CountryCodeViewModel viewModel;

  /**
   * The parameter order differs from the field order, and many neighbouring parameters share a
   * type. A caller must match this list position by position, because a swapped pair still
   * compiles but binds the wrong view.
   */
  public AccountFormBinding(@NonNull final View root
      , final FrameLayout container
      , final FrameLayout headerContainer
      , final FrameLayout nameContainer
      , final FrameLayout emailContainer
      , final FrameLayout passwordContainer
      , final FrameLayout phoneContainer
      , final FrameLayout spaceContainer
      , final android.view.View topDivider
      , final android.view.View divider1
      , final android.view.View divider2
      , final TextInputEditText emailInput
      , final TextInputEditText nameInput
      , final TextInputEditText passwordInput
      , final TextInputLayout emailLayout
      , final TextInputLayout nameLayout
      , final TextInputLayout passwordLayout
      , final TextView textViewError
      , final ConstraintLayout rootLayout
      , final androidx.appcompat.widget.AppCompatRadioButton femaleRadio
      , final androidx.appcompat.widget.AppCompatRadioButton maleRadio
      , final TextView textViewGuide
      , final TextView textViewSettingPolicy
      , final UnderLineTextView policyLink
  ) {
    // Passes no data binding component and gives ViewDataBinding a local field count of 8, the
    // number of observable slots a subclass may register.
    super(null, root, 8);
    this.container = container;
    this.headerContainer = headerContainer;
    this.nameContainer = nameContainer;
    this.emailContainer = emailContainer;
    this.passwordContainer = passwordContainer;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.emailInput = emailInput;
    this.nameInput = nameInput;
    this.passwordInput = passwordInput;
    this.emailLayout = emailLayout;
    this.nameLayout = nameLayout;
    this.passwordLayout = passwordLayout;
    this.textViewError = textViewError;
    this.rootLayout = rootLayout;
    this.femaleRadio = femaleRadio;
    this.maleRadio = maleRadio;
    this.policyLink = policyLink;
  }

  /**
   * Left to the subclass, which decides how a new view model is stored and which rebinding it
   * triggers.
   */
  public abstract void setViewModel(@Nullable final CountryCodeViewModel viewModel);

}
