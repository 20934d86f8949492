/*
 * Holds the form state for entering account information: a draft Account plus, for each profile
 * field, a display text and an error flag. The constructor reads the stored display unit
 * preference, builds an empty Account with it, and fills each profile text with a "not set" or
 * "please register" placeholder. Each update method writes the value into the Account first. It
 * then rebuilds the matching text from that value and clears the field's error flag, so the bound
 * text follows what the Account holds.
 */
package app.viewmodel;

import android.app.Application;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.databinding.ObservableField;

import util.DateFormatters;

import app.chair.model.ClothesSize;
import app.chair.model.DisplayUnitType;
import app.chair.model.Sex;
import app.chair.model.ShoeSize;

import java.util.Date;

import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.Account;

import app.base.BaseViewModel;

public final class AccountInformationViewModel extends BaseViewModel {
    public final ObservableField<String> authCode = new ObservableField<>("");
    public final ObservableField<String> authCodeError = new ObservableField<>("");
    public final ObservableField<String> accountName = new ObservableField<>("");
    public final ObservableField<String> phoneNumberMailAddress = new ObservableField<>("");
    public final ObservableField<String> passwordMessage = new ObservableField<>("");
    public final ObservableField<Boolean> passwordError = new ObservableField<>(false);
    public final ObservableField<Boolean> nicknamePending = new ObservableField<>(false);
    public final ObservableField<Boolean> contactMailVisible = new ObservableField<>(true);
    public final ObservableField<Boolean> contactPhoneVisible = new ObservableField<>(true);
    /**
     * Draft account built in the constructor; the update methods write into it in place rather
     * than replacing it.
     */
    public final Account account;
    public final ObservableField<String> sexText = new ObservableField<>("");
    public final ObservableField<Boolean> sexError = new ObservableField<>(false);
    public final ObservableField<String> heightText = new ObservableField<>("");
    public final ObservableField<Boolean> heightError = new ObservableField<>(false);
    public final ObservableField<String> weightText = new ObservableField<>("");
    public final ObservableField<Boolean> weightError = new ObservableField<>(false);
    public final ObservableField<String> birthdayText = new ObservableField<>("");
    public final ObservableField<Boolean> birthdayError = new ObservableField<>(false);
    public final ObservableField<String> clothesSizeText = new ObservableField<>("");
    public final ObservableField<Boolean> clothesSizeError = new ObservableField<>(false);
    public final ObservableField<String> shoeSizeText = new ObservableField<>("");
    public final ObservableField<Boolean> shoeSizeError = new ObservableField<>(false);
    /**
     * Starts with no value; the constructor fills it with the label of the unit read from
     * preferences.
     */
    public final ObservableField<String> displayUnitText = new ObservableField<>();
    /**
     * Set to true by markPasswordRegistered; nothing in this class sets it back to false.
     */
    public boolean validated;
    public final ObservableField<Boolean> utilizationOfHistory = new ObservableField<>(false);
    public final ObservableField<Boolean> usageOfHealthcare = new ObservableField<>(true);
    public final ObservableField<Boolean> usageOfHealthcareVisible = new ObservableField<>(true);

    public AccountInformationViewModel(Application application) {
        super(application);

        // A missing "display_unit" preference reads as 0 and is mapped by ordinal. The same
        // DisplayUnitType both labels the toggle and goes into the Account, so later
        // unit-dependent labels use it.
        DisplayUnitType toggleSwitchChecked = DisplayUnitType.fromOrdinal(PreferenceManager.getDefaultSharedPreferences(context).getInt("display_unit", 0));
        displayUnitText.set(toggleSwitchChecked.getLabel(context));

        // Starts with blank strings, null optional values and zero height and weight; the display
        // unit from preferences is the last argument.
        account = new Account(0L, "", "", 1, null, null, "",
                false, true, null, 0.0F, 0.0F, null,
                null, null, toggleSwitchChecked);
        // Placeholders that stay until the matching update method runs.
        passwordMessage.set(context.getString(R.string.please_register));
        sexText.set(context.getString(R.string.not_set));
        heightText.set(context.getString(R.string.not_set));
        weightText.set(context.getString(R.string.not_set));
        birthdayText.set(context.getString(R.string.not_set));
        clothesSizeText.set(context.getString(R.string.not_set));
        shoeSizeText.set(context.getString(R.string.not_set));
    }

    public final void updateAccountName(String name) {
        authCodeError.set(name);
    }

    // Contact type 1 is a mail address, anything else a phone number.
    public final void updateContact(int contactType, String contact) {
        // Only one of mail address or phone number is written, chosen by the type. The other keeps
        // whatever value it already had in the Account.
        account.setContactType(contactType);
        if (contactType == 1) {
            account.setMailAddress(contact);
        } else {
            account.setPhoneNumber(contact);
        }
        // The display text shows the raw contact whichever field it went into.
        phoneNumberMailAddress.set(contact);
    }

    public final void markPasswordRegistered(String password) {
        passwordMessage.set(password);
        passwordError.set(true);
        validated = true;
    }

    public final void updatePassword(String password) {
        account.setPassword(password);
        // TextUtils.isEmpty treats both null and "" as empty, so clearing the password brings back
        // "please register". Only this status message goes into passwordMessage, not the password
        // itself.
        passwordMessage.set(!TextUtils.isEmpty(password) ? context.getString(R.string.registered) : context.getString(R.string.please_register));
        passwordError.set(false);
    }

    public final void updateSexType(Sex sex) {
        account.setSexType(sex);
        // A null sex clears the choice and shows "not set" again.
        sexText.set(sex != null ? sex.getLabel(context) : context.getString(R.string.not_set));
        sexError.set(false);
    }

    public final void updateHeight(float height) {
        account.setHeight(height);
        // The text comes from the Account's own formatter instead of the float argument, so the
        // Account decides how height is rendered.
        heightText.set(account.getHeightString(context));
        heightError.set(false);
    }

    public final void updateBodyWeight(float bodyWeight) {
        account.setBodyWeight(bodyWeight);
        // Rendered by the Account, as for height.
        weightText.set(account.getBodyWeightString(context));
        weightError.set(false);
    }

    public final void updateBirthday(Date birthday) {
        account.setBirthday(birthday);
        // A null date shows "not set"; otherwise the shared format from DateFormatters is used.
        birthdayText.set(birthday != null ? DateFormatters.getDateFormat().format(birthday) : context.getString(R.string.not_set));
        birthdayError.set(false);
    }

    public final void updateClothesSize(ClothesSize clothesSize) {
        account.setClothesSizeType(clothesSize);
        clothesSizeText.set(clothesSize != null ? clothesSize.getLabel(context) : context.getString(R.string.not_set));
        clothesSizeError.set(false);
    }

    public final void updateShoeSize(ShoeSize shoeSize) {
        account.setShoeSizeType(shoeSize);
        // The label depends on the display unit stored in the Account, which came from preferences
        // when this object was built.
        shoeSizeText.set(shoeSize != null ? shoeSize.getLabel(context, account.getDisplayUnitType()) : context.getString(R.string.not_set));
        shoeSizeError.set(false);
    }
}
