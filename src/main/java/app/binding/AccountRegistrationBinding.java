/*
 * Binds an account-registration form to a RegisterAccountNameViewModel. The constructor finds the
 * form's views, and executeBindings copies the model's texts, error messages and contact type into
 * them, running only the sections whose dirty bits are set. onFieldChange turns each registered
 * model field's notification into one bit of dirtyFlags. The five InverseBindingListener fields
 * carry edited text back into the model. Five nested click listeners share the current view model:
 * the submit listener checks the inputs for the chosen contact type, turns a phone number into
 * E.164 when needed and sends the auth-code request, and the others switch the contact type or
 * post events through EventBus.
 */
package app.binding;

import android.text.TextUtils;
import org.greenrobot.eventbus.EventBus;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.InverseBindingListener;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Locale;

import app.adapters.BindingAdapters;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import app.chair.callback.CountryCodePickerAction;
import app.chair.callback.HelpNavigationAction;
import app.chair.callback.OpenDetailScreenAction;
import app.callbacks.DispatchCallback2;
import app.viewmodel.AccountNameCallback;
import app.viewmodel.RegisterAccountNameViewModel;
import app.viewmodel.course.AuthCodeErrorHandler;
import app.event.ItemDetailEvent;
import app.util.ClickGuard;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.LambdaObserver;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import io.reactivex.Observable;
import util.ChairUtils;

import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.service.webapi.v1.AuthCodePostRequest;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.IChairApi;
import jp.co.bravivex.commons.widget.UnderLineTextView;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.internal.functions.Functions;

public final class AccountRegistrationBinding extends RegisterAccountFormBinding {

    /**
     * Maps the ids of views that have no binding expression to slots 21 to 31 of the 32-slot array
     * that the constructor reads. The constructor casts slots 0 to 20 and also reads mapped slots
     * 24, 28, 29 and 31, so moving a view id to another slot here needs the matching cast index
     * changed below.
     */
    public static final SparseIntArray viewIdIndexes = new SparseIntArray();
    /**
     * Each click listener is created on the first executeBindings pass that has a view model and
     * the 0xc00 mask set, and is reused after that. Each such pass writes the current model into
     * the listener's viewModel field.
     */
    public RequestAuthCodeClickListener submitListener;
    public MailModeClickListener mailModeListener;
    public NotReceiveAuthCodeClickListener notReceiveAuthCodeListener;
    public PhoneModeClickListener phoneModeListener;
    public SendMailListener sendMailListener;
    /**
     * Writes accountNameEditText's text into viewModel.accountName through e, and does nothing
     * when there is no view model or that field is null. It reads mViewModel at each change, so it
     * keeps working after the model is replaced without being installed again.
     */
    public InverseBindingListener firstTextCallback = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String text = BindingAdapters.getText(accountNameEditText);
            RegisterAccountNameViewModel viewModel = mViewModel;
            if ((viewModel != null ? 1 : 0) != 0) {
                androidx.databinding.l_2<String> accountName = viewModel.accountName;
                if ((accountName == null ? 0 : 1) != 0) {
                    accountName.e(text);
                }
            }
        }
    };
    /**
     * Feeds confirmMailAddressEditText's text into accountNameHint rather than into a mail field.
     * The submit listener compares that value with the mail address in mail mode.
     */
    public InverseBindingListener secondTextCallback = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String text = BindingAdapters.getText(confirmMailAddressEditText);
            RegisterAccountNameViewModel viewModel = mViewModel;
            if ((viewModel != null ? 1 : 0) != 0) {
                androidx.databinding.l_2<String> accountNameHint = viewModel.accountNameHint;
                if ((accountNameHint == null ? 0 : 1) != 0) {
                    accountNameHint.e(text);
                }
            }
        }
    };
    /**
     * Writes mailAddressEditText's text into viewModel.mailAddress, which is both the value
     * checked in mail mode and the contact sent with the request.
     */
    public InverseBindingListener thirdTextCallback = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String text = BindingAdapters.getText(mailAddressEditText);
            RegisterAccountNameViewModel viewModel = mViewModel;
            if ((viewModel != null ? 1 : 0) != 0) {
                androidx.databinding.l_2<String> mailAddress = viewModel.mailAddress;
                if ((mailAddress == null ? 0 : 1) != 0) {
                    mailAddress.e(text);
                }
            }
        }
    };
    /**
     * Writes phoneNumberEditText's text into viewModel.phoneNumber. The submit listener later
     * joins it with the country code before parsing.
     */
    public InverseBindingListener fourthTextCallback = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String text = BindingAdapters.getText(phoneNumberEditText);
            RegisterAccountNameViewModel viewModel = mViewModel;
            if ((viewModel != null ? 1 : 0) != 0) {
                androidx.databinding.l_2<String> phoneNumber = viewModel.phoneNumber;
                if ((phoneNumber == null ? 0 : 1) != 0) {
                    phoneNumber.e(text);
                }
            }
        }
    };
    /**
     * Writes countryCodeTextView's text into viewModel.countryCodeText, skipping a missing model
     * or field like the other four listeners.
     */
    public InverseBindingListener fifthTextCallback = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String text = BindingAdapters.getText(countryCodeTextView);
            RegisterAccountNameViewModel viewModel = mViewModel;
            if ((viewModel != null ? 1 : 0) != 0) {
                androidx.databinding.l_2<String> countryCodeText = viewModel.countryCodeText;
                if ((countryCodeText == null ? 0 : 1) != 0) {
                    countryCodeText.e(text);
                }
            }
        }
    };
    /**
     * Holds the pending-change bits. Bits 0x1 to 0x200 stand for the ten registered fields in
     * updateRegistration order (0x1 phoneNumber, 0x2 accountNameError, 0x4 contactType, up to
     * 0x200 phoneNumberError). Bit 0x800 is set by the constructor for the first full pass, and
     * 0x400 is part of every section mask. The field starts at -1, and the constructor narrows it
     * to 0x800.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdIndexes.put(R.id.text_view_guide, 21);
        viewIdIndexes.put(R.id.cell_account_name, 22);
        viewIdIndexes.put(R.id.divider_account_name, 23);
        viewIdIndexes.put(R.id.check_box_phone_number, 24);
        viewIdIndexes.put(R.id.label_title, 25);
        viewIdIndexes.put(R.id.image_view_arrow, 26);
        viewIdIndexes.put(R.id.divider_phone_number, 27);
        viewIdIndexes.put(R.id.check_box_mail_address, 28);
        viewIdIndexes.put(R.id.divider_confirm_mail_address, 29);
        viewIdIndexes.put(R.id.space_middle, 30);
        viewIdIndexes.put(R.id.text_view_middle, 31);
    }

    /**
     * Passes the root view, the slot count 32 and viewIdIndexes to k, then hands the resulting
     * array to the private constructor.
     */
    public AccountRegistrationBinding(View view) {
        this(view, k(null, view, 32, viewIdIndexes));
    }

    /**
     * Casts array slots to the typed view fields of RegisterAccountFormBinding. The argument order
     * must follow that superclass constructor, and each index must point at the view of the
     * matching type.
     */
    private AccountRegistrationBinding(View view, Object[] bindings) {
        super(view,
                (FrameLayout) bindings[20],
                (FrameLayout) bindings[16],
                (FrameLayout) bindings[4],
                (FrameLayout) bindings[12],
                (FrameLayout) bindings[8],
                (FrameLayout) bindings[28],
                (FrameLayout) bindings[24],
                (View) bindings[29],
                (View) bindings[7],
                (View) bindings[15],
                (TextInputEditText) bindings[2],
                (TextInputEditText) bindings[18],
                (TextInputEditText) bindings[14],
                (TextInputEditText) bindings[10],
                (TextInputLayout) bindings[1],
                (TextInputLayout) bindings[17],
                (TextInputLayout) bindings[13],
                (TextInputLayout) bindings[9],
                (TextView) bindings[6],
                (ConstraintLayout) bindings[5],
                (AppCompatRadioButton) bindings[11],
                (AppCompatRadioButton) bindings[3],
                (TextView) bindings[31],
                (UnderLineTextView) bindings[19]);

        // Clears the tags of the bound views and of the root layout in slot 0 once the fields hold
        // them.
        submitButton.setTag(null);
        confirmMailAddressCell.setTag(null);
        countryCodeCell.setTag(null);
        mailAddressCell.setTag(null);
        phoneNumberCell.setTag(null);
        countryCodeDivider.setTag(null);
        mailAddressDivider.setTag(null);
        accountNameEditText.setTag(null);
        confirmMailAddressEditText.setTag(null);
        mailAddressEditText.setTag(null);
        phoneNumberEditText.setTag(null);
        accountNameLayout.setTag(null);
        confirmMailAddressLayout.setTag(null);
        mailAddressLayout.setTag(null);
        phoneNumberLayout.setTag(null);
        countryCodeTextView.setTag(null);
        countryCodeButton.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        mailAddressRadioButton.setTag(null);
        phoneNumberRadioButton.setTag(null);
        notReceiveAuthCodeTextView.setTag(null);

        // Stores this binding on the root view under the dataBinding id so it can be fetched back
        // from that view.
        view.setTag(jp.co.melnetro.chairapp.R.id.dataBinding, this);

        // Sets only bit 0x800. Every section mask in executeBindings contains it, so the first
        // pass writes all values, wires the click listeners and installs the text watchers.
        synchronized (this) {
            dirtyFlags = 2048L;
        }

        // Schedules that first pass instead of running executeBindings inside the constructor.
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        // Takes and clears the bits under the lock. A change reported while this pass runs
        // therefore sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }

        RequestAuthCodeClickListener submitListener = null;
        // With a null model, every field reference below becomes null. The texts pushed to the
        // views are then null, the contact value unboxes to 0, and the click listeners are
        // cleared.
        RegisterAccountNameViewModel viewModel = mViewModel;

        MailModeClickListener mailModeListener = null;
        NotReceiveAuthCodeClickListener notReceiveAuthCodeListener = null;
        PhoneModeClickListener phoneModeListener = null;
        SendMailListener sendMailListener = null;

        boolean hasPasswordHint, hasPhoneNumberError, hasMailAddressError, hasAccountNameError;
        hasPasswordHint = hasPhoneNumberError = hasMailAddressError = hasAccountNameError = false;

        String passwordHintValue, mailAddressValue, accountNameHintValue;
        String phoneNumberErrorValue, mailAddressErrorValue, accountNameErrorValue;
        String countryCodeTextValue, phoneNumberValue, accountNameValue;
        passwordHintValue = mailAddressValue = accountNameHintValue = null;
        phoneNumberErrorValue = mailAddressErrorValue = accountNameErrorValue = null;
        countryCodeTextValue = phoneNumberValue = accountNameValue = null;

        int phoneNumberTextViewVisibility, mailAddressTextViewVisibility;
        phoneNumberTextViewVisibility = mailAddressTextViewVisibility = View.VISIBLE;

        boolean phoneNumberChoicePosition, mailAddressChoicePosition;
        phoneNumberChoicePosition = mailAddressChoicePosition = false;

        // region 変更があった場合のみ実行
        if ((0xfffL & flags) != 0L) {
            // Each block registers its field under a fixed index so onFieldChange later gets that
            // same index, then reads the field's j value, or null when the model or field is
            // missing. Mask 0xc01 is bit 0x1 plus 0x400 and 0x800.
            if ((flags & 0xc01L) != 0L) {
                androidx.databinding.l_2 phoneNumber = viewModel != null ? viewModel.phoneNumber : null;
                updateRegistration(0, phoneNumber);
                phoneNumberValue = phoneNumber != null ? (String) phoneNumber.j : null;
            }

            if ((flags & 0xc02L) != 0L) {
                androidx.databinding.l_2 accountNameError = viewModel != null ? viewModel.accountNameError : null;
                updateRegistration(1, accountNameError);
                accountNameErrorValue = accountNameError != null ? (String) accountNameError.j : null;
                // The flag from ChairUtils.hasText decides setErrorEnabled on accountNameLayout
                // further down, and the message itself is passed to setError.
                hasAccountNameError = ChairUtils.hasText(accountNameErrorValue);
            }

            if ((flags & 0xc04L) != 0L) {
                androidx.databinding.l_2 contactType = viewModel != null ? viewModel.contactType : null;
                updateRegistration(2, contactType);
                // safeUnbox turns a missing value into 0. A value of 2 makes the phone cell,
                // country code cell and country code divider VISIBLE and the three mail views
                // GONE. A value of 1 does the reverse, and 0 or any other number hides all six.
                int signInContactType = safeUnbox(contactType != null ? (Integer) contactType.j : null);
                phoneNumberChoicePosition = signInContactType == 2;
                mailAddressChoicePosition = signInContactType == 1;

                if ((flags & 0xc04L) != 0L) {
                    if (phoneNumberChoicePosition)
                        flags |= 0x8000L;
                    else
                        flags |= 0x4000L;
                }

                if ((flags & 0xc04L) != 0L) {
                    if (mailAddressChoicePosition)
                        flags |= 0x2000L;
                    else
                        flags |= 0x1000L;
                }

                phoneNumberTextViewVisibility = phoneNumberChoicePosition ? View.VISIBLE : View.GONE;
                // These two visibilities and both choice flags are applied together in the 0xc04
                // block below, so they stay in step.
                mailAddressTextViewVisibility = mailAddressChoicePosition ? View.VISIBLE : View.GONE;
            }

            if ((flags & 0xc08L) != 0L) {
                androidx.databinding.l_2 mailAddressError = viewModel != null ? viewModel.mailAddressError : null;
                updateRegistration(3, mailAddressError);
                mailAddressErrorValue = mailAddressError != null ? (String) mailAddressError.j : null;
                hasMailAddressError = ChairUtils.hasText(mailAddressErrorValue);
            }

            if ((flags & 0xc10L) != 0L) {
                androidx.databinding.l_2 accountName = viewModel != null ? viewModel.accountName : null;
                updateRegistration(4, accountName);
                accountNameValue = accountName != null ? (String) accountName.j : null;
            }

            if ((flags & 0xc20L) != 0L) {
                // passwordHint is shown as the error of confirmMailAddressLayout, and its hasText
                // flag enables or disables that error.
                androidx.databinding.l_2 passwordHint = viewModel != null ? viewModel.passwordHint : null;
                updateRegistration(5, passwordHint);
                passwordHintValue = passwordHint != null ? (String) passwordHint.j : null;
                hasPasswordHint = ChairUtils.hasText(passwordHintValue);
            }

            if ((flags & 0xc40L) != 0L) {
                androidx.databinding.l_2 accountNameHint = viewModel != null ? viewModel.accountNameHint : null;
                updateRegistration(6, accountNameHint);
                // accountNameHint is the text of confirmMailAddressEditText, matching
                // secondTextCallback's direction.
                accountNameHintValue = accountNameHint != null ? (String) accountNameHint.j : null;
            }

            if ((flags & 0xc80L) != 0L) {
                androidx.databinding.l_2 mailAddress = viewModel != null ? viewModel.mailAddress : null;
                updateRegistration(7, mailAddress);
                mailAddressValue = mailAddress != null ? (String) mailAddress.j : null;
            }

            // Mask 0xd00 holds the country code bit 0x100, while the phone number error section
            // below uses 0xe00 with bit 0x200.
            if ((flags & 0xd00L) != 0L) {
                androidx.databinding.l_2 countryCodeText = viewModel != null ? viewModel.countryCodeText : null;
                updateRegistration(8, countryCodeText);
                countryCodeTextValue = countryCodeText != null ? (String) countryCodeText.j : null;
            }

            if ((flags & 0xe00L) != 0L) {
                androidx.databinding.l_2 phoneNumberError = viewModel != null ? viewModel.phoneNumberError : null;
                updateRegistration(9, phoneNumberError);
                phoneNumberErrorValue = phoneNumberError != null ? (String) phoneNumberError.j : null;
                hasPhoneNumberError = ChairUtils.hasText(phoneNumberErrorValue);
            }
        }
        // endregion

        if ((flags & 0xc00L) != 0L) {
            // This block is reached only when bit 0x400 or 0x800 is set, so a single field change
            // never rewires the click listeners.
            if (viewModel != null) {
                if (this.submitListener == null) this.submitListener = new RequestAuthCodeClickListener();
                submitListener = this.submitListener;
                submitListener.viewModel = viewModel;

                if (this.mailModeListener == null) this.mailModeListener = new MailModeClickListener();
                mailModeListener = this.mailModeListener;
                mailModeListener.viewModel = viewModel;

                if (this.notReceiveAuthCodeListener == null) this.notReceiveAuthCodeListener = new NotReceiveAuthCodeClickListener();
                notReceiveAuthCodeListener = this.notReceiveAuthCodeListener;
                notReceiveAuthCodeListener.viewModel = viewModel;

                if (this.phoneModeListener == null) this.phoneModeListener = new PhoneModeClickListener();
                phoneModeListener = this.phoneModeListener;
                phoneModeListener.viewModel = viewModel;

                if (this.sendMailListener == null) this.sendMailListener = new SendMailListener();
                sendMailListener = this.sendMailListener;
                sendMailListener.viewModel = viewModel;
            }

            // With no view model, these locals stay null, so each setOnClickListener call removes
            // the view's handler.
            submitButton.setOnClickListener(submitListener);
            countryCodeButton.setOnClickListener(sendMailListener);
            // The mail radio button gets the listener that writes 1 and the phone radio button the
            // one that writes 2. This matches the contact value 1 for mail and 2 for phone used
            // above.
            mailAddressRadioButton.setOnClickListener(phoneModeListener);
            phoneNumberRadioButton.setOnClickListener(mailModeListener);
            notReceiveAuthCodeTextView.setOnClickListener(notReceiveAuthCodeListener);
        }

        // region 変更があった場合のみ実行
        if ((flags & 0xc04L) != 0L) {
            // The three mail views share one visibility and the three phone views the other, so
            // switching the contact type swaps the two groups.
            confirmMailAddressCell.setVisibility(mailAddressTextViewVisibility);
            countryCodeCell.setVisibility(phoneNumberTextViewVisibility);
            mailAddressCell.setVisibility(mailAddressTextViewVisibility);
            phoneNumberCell.setVisibility(phoneNumberTextViewVisibility);
            countryCodeDivider.setVisibility(phoneNumberTextViewVisibility);
            mailAddressDivider.setVisibility(mailAddressTextViewVisibility);

            // Both buttons are set from the same contact value, so at most one is checked.
            // Example: 1 checks the mail button only, and 0 checks neither.
            CompoundButtonBindingAdapter.setChecked(mailAddressRadioButton, mailAddressChoicePosition);
            CompoundButtonBindingAdapter.setChecked(phoneNumberRadioButton, phoneNumberChoicePosition);
        }

        if ((0xc10L & flags) != 0L) BindingAdapters.setText(accountNameEditText, accountNameValue);

        // Text watchers are attached only on the 0x800 pass. The callbacks read mViewModel at each
        // change, so they need no rewiring when other bits change.
        if ((0x800L & flags) != 0L) {
            BindingAdapters.setTextWatcher(accountNameEditText, firstTextCallback);
            BindingAdapters.setTextWatcher(confirmMailAddressEditText, secondTextCallback);
            BindingAdapters.setTextWatcher(mailAddressEditText, thirdTextCallback);
            BindingAdapters.setTextWatcher(phoneNumberEditText, fourthTextCallback);
            BindingAdapters.setTextWatcher(countryCodeTextView, fifthTextCallback);
        }

        if ((0xc40L & flags) != 0L) BindingAdapters.setText(confirmMailAddressEditText, accountNameHintValue);

        if ((flags & 0xc80L) != 0L) BindingAdapters.setText(mailAddressEditText, mailAddressValue);

        if ((flags & 0xc01L) != 0L) BindingAdapters.setText(phoneNumberEditText, phoneNumberValue);

        // setErrorEnabled comes before setError for each layout. An empty error string from the
        // submit listener's reset takes whatever flag ChairUtils.hasText returns for it.
        if ((0xc02L & flags) != 0L) {
            accountNameLayout.setErrorEnabled(hasAccountNameError);
            accountNameLayout.setError(accountNameErrorValue);
        }

        // The confirmation layout's error comes from passwordHint, one of the four fields the
        // submit listener resets.
        if ((flags & 0xc20L) != 0L) {
            confirmMailAddressLayout.setErrorEnabled(hasPasswordHint);
            confirmMailAddressLayout.setError(passwordHintValue);
        }

        if ((0xc08L & flags) != 0L) {
            mailAddressLayout.setErrorEnabled(hasMailAddressError);
            mailAddressLayout.setError(mailAddressErrorValue);
        }

        // Mask 0xe00 ties the phone number layout's error to bit 0x200, the last registered index.
        if ((flags & 0xe00L) != 0L) {
            phoneNumberLayout.setErrorEnabled(hasPhoneNumberError);
            phoneNumberLayout.setError(phoneNumberErrorValue);
        }

        if ((flags & 0xd00L) != 0L) BindingAdapters.setText(countryCodeTextView, countryCodeTextValue);
        // endregion
    }

    @Override
    public final boolean hasPendingBindings() {
        // Any nonzero bit, including 0x800 before the first pass, counts as pending.
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    /**
     * Receives the index given to updateRegistration. For status 0, index n sets bit 1 << n and
     * returns true: for example, index 2 sets 0x4, which reruns only the contact-type section. Any
     * other status returns false and marks nothing.
     */
    @Override
    public final boolean onFieldChange(int index, Object observable, int status) {
        boolean notUpdated = true;

        switch (index) {

            // Bit 0x1 drives the phoneNumber section of executeBindings, matching registration
            // index 0.
            case 0:
                androidx.databinding.l_2<String> accountName = (androidx.databinding.l_2) observable;
                if (status != 0) notUpdated = false;
                else {
                    synchronized (this) {
                        dirtyFlags |= 0x1L;
                    }
                }
                return notUpdated;

            case 1:
                androidx.databinding.l_2<String> accountNameError = (androidx.databinding.l_2) observable;
                if (status != 0) notUpdated = false;
                else {
                    synchronized (this) {
                        dirtyFlags |= 0x2L;
                    }
                }
                return notUpdated;

            // Bit 0x4 reruns visibility, radio checks and nothing else, since only mask 0xc04
            // contains it.
            case 2:
                androidx.databinding.l_2<Integer> contactTypeInteger = (androidx.databinding.l_2) observable;
                if (status != 0) notUpdated = false;
                else {
                    synchronized (this) {
                        dirtyFlags |= 0x4L;
                    }
                }
                return notUpdated;

            case 3:
                androidx.databinding.l_2<String> mailAddressError = (androidx.databinding.l_2) observable;
                if (status != 0) notUpdated = false;
                else {
                    synchronized (this) {
                        dirtyFlags |= 0x8L;
                    }
                }
                return notUpdated;

            case 4:
                androidx.databinding.l_2<String> accountNameNumberMomentString = (androidx.databinding.l_2) observable;
                if (status != 0) notUpdated = false;
                else {
                    synchronized (this) {
                        dirtyFlags |= 0x10L;
                    }
                }
                return notUpdated;

            case 5:
                androidx.databinding.l_2<String> passwordHint = (androidx.databinding.l_2) observable;
                if (status != 0) notUpdated = false;
                else {
                    synchronized (this) {
                        dirtyFlags |= 0x20L;
                    }
                }
                return notUpdated;

            case 6:
                androidx.databinding.l_2<String> accountNameHint = (androidx.databinding.l_2) observable;
                if (status != 0) notUpdated = false;
                else {
                    synchronized (this) {
                        dirtyFlags |= 0x40L;
                    }
                }
                return notUpdated;

            case 7:
                androidx.databinding.l_2<String> mailAddress = (androidx.databinding.l_2) observable;
                if (status != 0) notUpdated = false;
                else {
                    synchronized (this) {
                        dirtyFlags |= 0x80L;
                    }
                }
                return notUpdated;


            case 8:
                androidx.databinding.l_2<String> countryCodeText = (androidx.databinding.l_2) observable;
                if (status != 0) notUpdated = false;
                else {
                    synchronized (this) {
                        dirtyFlags |= 0x100L;
                    }
                }
                return notUpdated;

            case 9:
                androidx.databinding.l_2<String> phoneNumberError = (androidx.databinding.l_2) observable;
                if (status != 0) notUpdated = false;
                else {
                    synchronized (this) {
                        dirtyFlags |= 0x200L;
                    }
                }
                return notUpdated;

            // An index that was never registered marks nothing and reports the change as not
            // handled.
            default:
                return false;
        }
    }

    /**
     * Posts a CountryCodePickerAction carrying the model's countryCode j value and fragmentName.
     * It is bound to countryCodeButton and acts only when ClickGuard.canClick(view) is true.
     */
    public static final class SendMailListener implements View.OnClickListener {
        public RegisterAccountNameViewModel viewModel;

        @Override
        public final void onClick(View view) {
            RegisterAccountNameViewModel viewModel = this.viewModel;
            if (ClickGuard.canClick(view))
                // region 国コードの選択画面に遷移するアクションを送信
                EventBus.getDefault().post(new CountryCodePickerAction(
                        viewModel.countryCode.j, viewModel.fragmentName));
            // endregion
        }
    }

    /**
     * Writes contact type 1 unless the value already reads 1, with 2 as the fallback passed to
     * getOrDefault, so a missing value also gets 1. There is no ClickGuard check, and repeated
     * taps find 1 and write nothing.
     */
    public static final class PhoneModeClickListener implements View.OnClickListener {
        public RegisterAccountNameViewModel viewModel;

        @Override
        public final void onClick(View view) {
            RegisterAccountNameViewModel viewModel = this.viewModel;
            // region 選択されている通知先の種別が1以外の場合に通知先の種別を1(メール)に変更
            if (ChairUtils.getOrDefault(viewModel.contactType, 2) != 1)
                viewModel.contactType.e(1);
            // endregion
        }
    }

    /**
     * Posts an ItemDetailEvent with the not_receive_auth_code_url string, read through the model's
     * context, and fragmentName. It is bound to notReceiveAuthCodeTextView and gated by
     * ClickGuard.
     */
    public static final class NotReceiveAuthCodeClickListener implements View.OnClickListener {
        public RegisterAccountNameViewModel viewModel;

        @Override
        public final void onClick(View view) {
            RegisterAccountNameViewModel viewModel = this.viewModel;
            if (ClickGuard.canClick(view))
                // region 認証コードが届かない場合のURLを開くイベントを送信
                EventBus.getDefault().post(new ItemDetailEvent(
                        viewModel.context.getString(
                                R.string.not_receive_auth_code_url), viewModel.fragmentName));
            // endregion
        }
    }

    /**
     * Writes contact type 2 unless the value already reads 2. Because the fallback is also 2, a
     * missing value counts as 2 and nothing is written.
     */
    public static final class MailModeClickListener implements View.OnClickListener {
        public RegisterAccountNameViewModel viewModel;

        @Override
        public final void onClick(View view) {
            RegisterAccountNameViewModel viewModel = this.viewModel;
            // region 選択されている通知先の種別が2以外の場合に通知先の種別を2(電話)に変更
            if (ChairUtils.getOrDefault(viewModel.contactType, 2) != 2)
                viewModel.contactType.e(2);
            // endregion
        }
    }

    /**
     * Checks the form for the current contact type and sends the auth-code request only when every
     * check passes. Each failed check writes its message into the matching error field, which
     * executeBindings then shows on its layout.
     */
    public static final class RequestAuthCodeClickListener implements View.OnClickListener {
        public RegisterAccountNameViewModel viewModel;

        @Override
        public final void onClick(View view) {
            RegisterAccountNameViewModel viewModel = this.viewModel;
            // region 2回目以降のクリックかチェック
            if (ClickGuard.canClick(view)) {
                // region HelpNavigationActionを発行
                EventBus.getDefault().post(new HelpNavigationAction(viewModel.activityName, 0));
                // endregion

                // region エラーメッセージの初期化
                viewModel.accountNameError.e("");
                // The errors are reset before checking so that messages from an earlier tap
                // disappear when the input is now valid.
                viewModel.phoneNumberError.e("");
                viewModel.mailAddressError.e("");
                viewModel.passwordHint.e("");
                // endregion

                // region 入力情報一覧の取得
                String accountName = viewModel.accountName.j;
                String phoneNumber = viewModel.phoneNumber.j;
                String mailAddress = viewModel.mailAddress.j;
                String accountNameHint = viewModel.accountNameHint.j;
                // A missing contact type counts as 2, so the phone branch runs unless the value is
                // exactly 1.
                int contactType = ChairUtils.getOrDefault(viewModel.contactType, 2);
                // Failures are gathered in this flag instead of returning early, so every invalid
                // field gets its message in one tap.
                boolean isSendError = false;
                // endregion

                // region アカウント名の入力チェック
                if (TextUtils.isEmpty(accountName)) {
                    // An empty or null account name fails in both contact modes.
                    viewModel.accountNameError.e(viewModel.context.getString(R.string.error_message_invalid_length));
                    isSendError = true;
                }
                // endregion

                // region SMSを受信する場合とメールを受信する場合で処理結果を分岐
                if (contactType == 1) {
                    // region メールアドレスの空チェック
                    if (TextUtils.isEmpty(mailAddress)) {
                        // An empty or null address gets the length message, and the match check
                        // below still runs.
                        viewModel.mailAddressError.e(viewModel.context.getString(R.string.error_message_invalid_length));
                        isSendError = true;
                    }
                    // endregion

                    // region 入力されたメールアドレスと確認欄に入力されたメールアドレスの一致チェック
                    if (mailAddress == null || !mailAddress.equals(accountNameHint)) {
                        // For a null address both messages are written and the mismatch message
                        // wins, being last. An empty address with an empty confirmation gets only
                        // the length message, because "" equals "". Example: "a@b" against "a@c"
                        // sets only the mismatch message.
                        viewModel.mailAddressError.e(viewModel.context.getString(R.string.error_message_mail_address_not_match));
                        isSendError = true;
                    }
                    // endregion
                } else {
                    // region 電話番号のフォーマットチェック
                    if (phoneNumber == null || TextUtils.isEmpty(phoneNumber) || phoneNumber.length() > 100) {
                        // In this branch mailAddress carries the value to send, so nulling it here
                        // and in the catch blocks the send step. Numbers that are empty, null or
                        // longer than 100 characters get the length message.
                        mailAddress = null;
                        viewModel.phoneNumberError.e(viewModel.context.getString(R.string.error_message_invalid_length));
                        isSendError = true;
                    } else {
                        // The number is prefixed with "+" and the country code, so parse takes the
                        // region from that prefix, and format returns E.164. Example: country code
                        // 81 with 312345678 yields +81312345678.
                        PhoneNumberUtil instance = PhoneNumberUtil.getInstance();
                        try {
                            mailAddress = instance.format(instance.parse(
                                    "+" + (String) viewModel.countryCode.j + phoneNumber,
                                    Locale.getDefault().getCountry()), PhoneNumberUtil.PhoneNumberFormat.E164);
                        } catch (NumberParseException exception) {
                            mailAddress = null;
                            exception.printStackTrace();
                            // A parse failure gets the format message, which is separate from the
                            // length message for empty or over-long input.
                            viewModel.phoneNumberError.e(viewModel.context.getString(R.string.error_message_invalid_format));
                            isSendError = true;
                        }
                    }
                    // endregion
                }
                // endregion

                // region AuthCode送信
                if (!isSendError && mailAddress != null) {
                    // region OpenDetailScreenActionを発行
                    EventBus.getDefault().post(new OpenDetailScreenAction(viewModel.fragmentName));
                    // endregion

                    // region AuthCodeの送信要求
                    IChairApi service = ChairService.getInterface();
                    // The request holds the account name, the contact type, and either the typed
                    // mail address for type 1 or the E.164 number otherwise.
                    // OpenDetailScreenAction is posted just before it is built.
                    AuthCodePostRequest requestContent = new AuthCodePostRequest(
                            AuthCodePostRequest.Operation.AccountRegistration, accountName, contactType, mailAddress);
                    // Subscribes on the io scheduler and delivers results on the Android main
                    // thread, so the callbacks run where views may be touched.
                    Observable single = service.sendAuthCode(requestContent)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    // By LambdaObserver's argument order, AccountNameCallback gets each result,
                    // DispatchCallback2 gets an error, AuthCodeErrorHandler runs on completion,
                    // and the empty consumer ignores the subscription.
                    LambdaObserver observer = new LambdaObserver<>(
                            new AccountNameCallback(
                                    viewModel, accountName, contactType, mailAddress, view),
                            new DispatchCallback2(viewModel, 18),
                            new AuthCodeErrorHandler(viewModel.disposables, 15), Functions.emptyConsumer());
                    single.subscribe(observer);
                    // The observer is added to the model's disposables so it is held and disposed
                    // along with the model's other subscriptions.
                    viewModel.disposables.add(observer);
                    // endregion
                }
                // endregion
            }
            // endregion
        }
    }
}
