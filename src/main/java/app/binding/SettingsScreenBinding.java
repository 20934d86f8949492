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

/**
 * Holds the views of the account settings layout, for a subclass to bind to an
 * AccountInformationViewModel through setViewModel.
 */
public abstract class SettingsScreenBinding extends ViewDataBinding {
    public AccountInformationViewModel viewModel;
    public final FrameLayout container;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout layoutSwitch;
    public final TextInputEditText password;
    public final TextInputLayout passwordLayout;
    public final TextView titleDevice;
    public final TextView description;
    public final TextView label;
    public final TextView value;
    public final TextView title;
    public final TextView buttonResetPassword;
    public final TextView status;
    public final TextView titleNotify;
    public final TextView descriptionEmail;
    public final TextView titleVibrate;
    public final ScrollView scale;
    public final SwitchCompat switchNotify;
    public final SwitchCompat switchVibrate;
    public final UnderLineTextView tos;

    public SettingsScreenBinding(View rootView, FrameLayout layout, ConstraintLayout contentLayout, ConstraintLayout layoutSwitch, TextInputEditText password, TextInputLayout inputLayout, TextView titleDevice, TextView description, TextView label, TextView value, TextView title, TextView buttonResetPassword, TextView status, TextView titleNotify, TextView descriptionEmail, TextView titleVibrate, TextView tosPrivacy, ScrollView scale, SwitchCompat switchNotify, SwitchCompat switchVibrate, UnderLineTextView tos)
    {
        // Reserves 22 observable slots for subclasses. Every view field is final and assigned once
        // below, so it never changes after construction. viewModel is not final and stays null
        // until assigned. The tos field takes the last constructor argument.
        super((Object) null, rootView, 22);
        this.container = layout;
        this.contentLayout = contentLayout;
        this.layoutSwitch = layoutSwitch;
        this.password = password;
        this.passwordLayout = inputLayout;
        this.titleDevice = titleDevice;
        this.description = description;
        this.label = label;
        this.value = value;
        this.title = title;
        this.buttonResetPassword = buttonResetPassword;
        this.status = status;
        this.titleNotify = titleNotify;
        this.descriptionEmail = descriptionEmail;
        this.titleVibrate = titleVibrate;
        this.tos = tos;
        this.scale = scale;
        this.switchNotify = switchNotify;
        this.switchVibrate = switchVibrate;
    }

    public abstract void setViewModel(AccountInformationViewModel viewModel);
}
