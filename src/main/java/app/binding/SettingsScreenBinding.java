/*
 * Abstract binding base for an account information layout that holds nineteen final view
 * references, among them text labels, an auth-code input, two switches and a ScrollView, plus an
 * AccountInformationViewModel field. All view references are filled once from constructor
 * arguments, and subclasses supply setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import jp.co.bravivex.commons.widget.UnderLineTextView;

import app.viewmodel.AccountInformationViewModel;

public abstract class SettingsScreenBinding extends ViewDataBinding {
    /**
     * Not set by the constructor and assigned nowhere in this class, so it stays null until
     * something assigns it.
     */
    public AccountInformationViewModel viewModel;
    public final FrameLayout buttonRegister;
    public final ConstraintLayout cellHeight;
    public final ConstraintLayout cellUsageOfHealthcare;
    public final TextInputEditText editTextAuthCode;
    public final TextInputLayout inputLayoutAuthCode;
    public final TextView labelValueAccountName;
    public final TextView labelValueBirthday;
    public final TextView labelValueClothesSize;
    public final TextView labelValueDisplayUnit;
    public final TextView labelValueHeight;
    public final TextView labelValuePassword;
    public final TextView labelValuePhoneNumberMailAddress;
    public final TextView labelValueSex;
    public final TextView labelValueShoeSize;
    public final TextView labelValueWeight;
    public final ScrollView scale;
    public final SwitchCompat switchUtilizationOfHistory;
    public final SwitchCompat switchUsageOfHealthcare;
    public final UnderLineTextView textNotReceiveAuthCode;

    /**
     * Parameter names do not match the fields they fill; each argument goes to the field at its
     * position, so buttonResetPassword becomes labelValuePassword, password becomes
     * editTextAuthCode and tos becomes textNotReceiveAuthCode.
     */
    public SettingsScreenBinding(View rootView, FrameLayout layout, ConstraintLayout contentLayout, ConstraintLayout layoutSwitch, TextInputEditText password, TextInputLayout inputLayout, TextView titleDevice, TextView description, TextView label, TextView value, TextView title, TextView buttonResetPassword, TextView status, TextView titleNotify, TextView descriptionEmail, TextView titleVibrate, TextView tosPrivacy, ScrollView scale, SwitchCompat switchNotify, SwitchCompat switchVibrate, UnderLineTextView tos)
    {
        super((Object) null, rootView, 22);
        this.buttonRegister = layout;
        this.cellHeight = contentLayout;
        this.cellUsageOfHealthcare = layoutSwitch;
        this.editTextAuthCode = password;
        this.inputLayoutAuthCode = inputLayout;
        this.labelValueAccountName = titleDevice;
        this.labelValueBirthday = description;
        this.labelValueClothesSize = label;
        this.labelValueDisplayUnit = value;
        this.labelValueHeight = title;
        this.labelValuePassword = buttonResetPassword;
        this.labelValuePhoneNumberMailAddress = status;
        this.labelValueSex = titleNotify;
        this.labelValueShoeSize = descriptionEmail;
        this.labelValueWeight = titleVibrate;
        this.textNotReceiveAuthCode = tos;
        // The last three assignments run out of parameter order, but each argument still reaches
        // its own field: scale to scale, switchNotify to switchUtilizationOfHistory and
        // switchVibrate to switchUsageOfHealthcare.
        this.scale = scale;
        this.switchUtilizationOfHistory = switchNotify;
        this.switchUsageOfHealthcare = switchVibrate;
    }

    public abstract void setViewModel(AccountInformationViewModel viewModel);
}
