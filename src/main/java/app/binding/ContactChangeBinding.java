/*
 * Binds a contact-change form to a CountryCodeViewModel. An integer field picks which of two input
 * groups shows, edited text flows back into view-model fields, error strings drive TextInputLayout
 * errors, and click listeners switch the type, post events and request an auth code. The setter
 * and the field observers set bits in dirtyFlags under the object lock; executeBindings takes and
 * clears those bits and rewrites only the views fed by dirty fields. Cached listeners are
 * re-pointed whenever the view model changes. Submit clears old errors, validates by the selected
 * type, then calls sendAuthCode off the main thread and hands the subscription to the view model's
 * disposables.
 */
package app.binding;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import android.content.Context;
import org.greenrobot.eventbus.EventBus;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Locale;
import java.util.Objects;

import app.viewmodel.course.DismissRunnable;
import app.chair.callback.CountryCodePickerAction;
import app.chair.callback.OpenDetailScreenAction;
import app.settings.CountryCodeViewModel;
import app.event.ItemDetailEvent;
import app.callbacks.DispatchCallback2;
import jp.co.melnetro.chairapp.service.webapi.v1.AuthCodePostRequest;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.IChairApi;
import jp.co.bravivex.commons.widget.UnderLineTextView;
import app.course2.CourseResponseHandler;
import app.util.ClickGuard;
import util.ChairUtils;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.functions.Functions;

public final class ContactChangeBinding extends AccountFormBinding {
    /**
     * Lists view ids that carry no binding expression, each with the slot number (19 to 27) it
     * takes. The table goes to ViewDataBinding.k together with the count 28. The private
     * constructor casts those same slot numbers, for example check_box_mail_address at 24 to a
     * FrameLayout, so an id and its slot must change together.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(jp.co.melnetro.chairapp.R.id.text_view_guide, 19);
        sViewsWithIds.put(jp.co.melnetro.chairapp.R.id.check_box_phone_number, 20);
        sViewsWithIds.put(jp.co.melnetro.chairapp.R.id.label_title, 21);
        sViewsWithIds.put(jp.co.melnetro.chairapp.R.id.image_view_arrow, 22);
        sViewsWithIds.put(jp.co.melnetro.chairapp.R.id.divider_phone_number, 23);
        sViewsWithIds.put(jp.co.melnetro.chairapp.R.id.check_box_mail_address, 24);
        sViewsWithIds.put(jp.co.melnetro.chairapp.R.id.divider_confirm_mail_address, 25);
        sViewsWithIds.put(jp.co.melnetro.chairapp.R.id.space_middle, 26);
        sViewsWithIds.put(jp.co.melnetro.chairapp.R.id.text_view_middle, 27);
    }

    /**
     * These click listeners are created on the first binding pass that has a view model and are
     * then reused. Before attaching each one, executeBindings stores the current view model in its
     * value field.
     */
    public MailTabClickListener mailTabClickListener;
    public NotReceiveAuthCodeClickListener notReceiveAuthCodeClickListener;
    public PhoneTabClickListener phoneTabClickListener;
    public AuthCodeClickListener authCodeClickListener;
    public SubmitClickListener submitClickListener;

    public ContactChangeBinding(View view) {
        // Passes the slot count 28 and the static id table; the resulting array feeds the private
        // constructor by slot number.
        this(view, ViewDataBinding.k(null, view, 28, sViewsWithIds));
    }

    private ContactChangeBinding(View view, Object[] objArr) {
        // Each slot is cast to the type the superclass parameter expects, so a layout change that
        // moves a view to another slot or changes its type makes these casts throw
        // ClassCastException.
        super(view, (FrameLayout) objArr[18], (FrameLayout) objArr[14], (FrameLayout) objArr[2], (FrameLayout) objArr[10], (FrameLayout) objArr[6], (FrameLayout) objArr[24], (FrameLayout) objArr[20], (View) objArr[25], (View) objArr[5], (View) objArr[13], (TextInputEditText) objArr[16], (TextInputEditText) objArr[12], (TextInputEditText) objArr[8], (TextInputLayout) objArr[15], (TextInputLayout) objArr[11], (TextInputLayout) objArr[7], (TextView) objArr[4], (ConstraintLayout) objArr[3], (AppCompatRadioButton) objArr[9], (AppCompatRadioButton) objArr[1], (TextView) objArr[19], (TextView) objArr[27], (UnderLineTextView) objArr[17]);
        View dividerPhoneNumber = (View) objArr[23];
        ImageView imageViewArrow = (ImageView) objArr[22];
        TextView labelTitle = (TextView) objArr[21];
        Space spaceMiddle = (Space) objArr[26];
        this.headerContainer.setTag(null);
        this.nameContainer.setTag(null);
        this.emailContainer.setTag(null);
        this.passwordContainer.setTag(null);
        this.container.setTag(null);
        this.divider1.setTag(null);
        this.divider2.setTag(null);
        this.nameInput.setTag(null);
        this.emailInput.setTag(null);
        this.passwordInput.setTag(null);
        this.nameLayout.setTag(null);
        this.emailLayout.setTag(null);
        this.passwordLayout.setTag(null);
        this.textViewError.setTag(null);
        this.rootLayout.setTag(null);
        ((ConstraintLayout) objArr[0]).setTag(null);
        this.maleRadio.setTag(null);
        this.femaleRadio.setTag(null);
        this.policyLink.setTag(null);
        // Storing this binding on the root view under the dataBinding id lets DataBindingUtil find
        // the binding from the view.
        view.setTag(jp.co.melnetro.chairapp.R.id.dataBinding, this);
        synchronized (this) {
            // Only bit 9 (512, 0x200) is set, yet every mask tested in executeBindings includes
            // 0x300, so the first pass runs every section. Bit 0x200 on its own is also what
            // attaches the four text watchers.
            this.dirtyFlags = 512L;
        }
        // Asks the framework to run executeBindings; because bit 9 is set, that pass binds
        // everything.
        requestRebind();
    }

    /**
     * Runs when the user edits nameInput. The value read from nameInput goes into digitField3, or
     * nowhere if the view model or that field is null. Setting the field raises onFieldChange case
     * 4, so the next pass writes the value back to nameInput.
     */
    public InverseBindingListener mailAddressWatcher = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String text = q0.g_2.a(nameInput);
            CountryCodeViewModel countryCodeViewModel = ContactChangeBinding.this.viewModel;
            if (countryCodeViewModel != null) {
                ObservableField<String> field = countryCodeViewModel.digitField3;
                if (field != null) {
                    field.set(text);
                }
            }
        }
    };

    /**
     * Same path for emailInput into digitField2, which is observed as local field 5.
     */
    public InverseBindingListener confirmMailWatcher = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String text = q0.g_2.a(emailInput);
            CountryCodeViewModel countryCodeViewModel = ContactChangeBinding.this.viewModel;
            if (countryCodeViewModel != null) {
                ObservableField<String> field = countryCodeViewModel.digitField2;
                if (field != null) {
                    field.set(text);
                }
            }
        }
    };

    /**
     * Same path for passwordInput into digitField1, local field 0; submit later reads digitField1
     * as the phone number.
     */
    public InverseBindingListener phoneNumberWatcher = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String text = q0.g_2.a(passwordInput);
            CountryCodeViewModel countryCodeViewModel = ContactChangeBinding.this.viewModel;
            if (countryCodeViewModel != null) {
                ObservableField<String> field = countryCodeViewModel.digitField1;
                if (field != null) {
                    field.set(text);
                }
            }
        }
    };

    /**
     * Same path for textViewError into countryCodeText, local field 6.
     */
    public InverseBindingListener remarksWatcher = new InverseBindingListener() {
        @Override
        public final void onChange() {
            String text = q0.g_2.a(textViewError);
            CountryCodeViewModel countryCodeViewModel = ContactChangeBinding.this.viewModel;
            if (countryCodeViewModel != null) {
                ObservableField<String> field = countryCodeViewModel.countryCodeText;
                if (field != null) {
                    field.set(text);
                }
            }
        }
    };

    // Bits 0-7 mark the observed fields, bit 8 the view model and bit 9 the first binding.
    public long dirtyFlags = -1;

    @Override
    public final void executeBindings() {
        // Copies and clears dirtyFlags in one locked step, so a bit set while this pass runs
        // survives for the next pass instead of being lost.
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        CountryCodeViewModel countryCodeViewModel = this.viewModel;
        MailTabClickListener mailTabListener;
        AuthCodeClickListener authCodeListener;
        boolean firstTabChecked;
        boolean secondTabChecked;
        int secondTabVisibility;
        String digitField4Value;
        String countryCodeTextValue;
        boolean digitField4ErrorEnabled;
        String digitField1Value;
        PhoneTabClickListener phoneTabListener;
        SubmitClickListener submitListener;
        int firstTabVisibility;
        String digitField5Value;
        String digitField6Value;
        boolean digitField5ErrorEnabled;
        String digitField2Value;
        NotReceiveAuthCodeClickListener notReceiveListener;
        String digitField3Value;
        boolean digitField6ErrorEnabled;
        // When none of bits 0 to 9 is set, the else branch below only gives every local a default,
        // and none of the guarded view updates that follow runs.
        if ((dirty & 0x3ffL) != 0L) {
            // Each observed field has its own block, guarded by its own bit plus 0x300, so a
            // view-model change (bit 8) or the first pass (bit 9) also refreshes it.
            // updateRegistration(n, field) subscribes to the current field under local id n and
            // drops the previous one. onFieldChange case n then sets bit 1 << n, here 0x1 for
            // digitField1.
            if ((dirty & 0x301L) != 0L) {
                ObservableField<String> digitField1 = countryCodeViewModel != null ? countryCodeViewModel.digitField1 : null;
                updateRegistration(0, digitField1);
                if (digitField1 != null) {
                    digitField1Value = digitField1.get();
                } else {
                    digitField1Value = null;
                }
            } else {
                digitField1Value = null;
            }
            // Listeners need a non-null view model. Without one, all five stay null and the click
            // block below removes the views' click listeners.
            if ((dirty & 0x300L) != 0L && countryCodeViewModel != null) {
                mailTabListener = this.mailTabClickListener;
                if (mailTabListener == null) {
                    mailTabListener = new MailTabClickListener();
                    this.mailTabClickListener = mailTabListener;
                }
                mailTabListener.value = countryCodeViewModel;
                notReceiveListener = this.notReceiveAuthCodeClickListener;
                if (notReceiveListener == null) {
                    notReceiveListener = new NotReceiveAuthCodeClickListener();
                    this.notReceiveAuthCodeClickListener = notReceiveListener;
                }
                notReceiveListener.value = countryCodeViewModel;
                phoneTabListener = this.phoneTabClickListener;
                if (phoneTabListener == null) {
                    phoneTabListener = new PhoneTabClickListener();
                    this.phoneTabClickListener = phoneTabListener;
                }
                phoneTabListener.value = countryCodeViewModel;
                authCodeListener = this.authCodeClickListener;
                if (authCodeListener == null) {
                    authCodeListener = new AuthCodeClickListener();
                    this.authCodeClickListener = authCodeListener;
                }
                authCodeListener.value = countryCodeViewModel;
                submitListener = this.submitClickListener;
                if (submitListener == null) {
                    submitListener = new SubmitClickListener();
                    this.submitClickListener = submitListener;
                }
                submitListener.value = countryCodeViewModel;
            } else {
                mailTabListener = null;
                notReceiveListener = null;
                phoneTabListener = null;
                authCodeListener = null;
                submitListener = null;
            }
            // countryCodeLength 1 checks the first radio and shows the first group; 2 checks the
            // second radio and shows the second group. Any other value, including null (which
            // safeUnbox turns into 0), leaves both radios unchecked and both groups GONE. Example:
            // value 2 gives secondTabChecked true and firstTabChecked false, so the second group
            // is VISIBLE and the first GONE.
            long tabDirty = dirty & 0x302L;
            if (tabDirty != 0L) {
                ObservableField<Integer> countryCodeLength = countryCodeViewModel != null ? countryCodeViewModel.countryCodeLength : null;
                firstTabChecked = true;
                updateRegistration(1, countryCodeLength);
                int selectedTab = ViewDataBinding.safeUnbox(countryCodeLength != null ? countryCodeLength.get() : null);
                if (selectedTab == 2) {
                    secondTabChecked = true;
                } else {
                    secondTabChecked = false;
                }
                if (selectedTab != 1) {
                    firstTabChecked = false;
                }
                if (tabDirty != 0L) {
                    dirty |= secondTabChecked ? 8192L : 4096L;
                }
                if ((dirty & 0x302L) != 0L) {
                    dirty |= firstTabChecked ? 2048L : 1024L;
                }
                if (secondTabChecked) {
                    secondTabVisibility = View.VISIBLE;
                } else {
                    secondTabVisibility = View.GONE;
                }
                if (!firstTabChecked) {
                    firstTabVisibility = View.GONE;
                } else {
                    firstTabVisibility = View.VISIBLE;
                }
            } else {
                // These defaults never reach a view, because the visibility and checked-state
                // block below is guarded by the same 0x302 mask as this branch.
                firstTabChecked = false;
                secondTabVisibility = View.VISIBLE;
                secondTabChecked = false;
                firstTabVisibility = View.VISIBLE;
            }
            // The error text is set as the layout error, and the same string decides errorEnabled
            // through ChairUtils.hasText.
            if ((dirty & 0x304L) != 0L) {
                ObservableField<String> digitField5 = countryCodeViewModel != null ? countryCodeViewModel.digitField5 : null;
                updateRegistration(2, digitField5);
                if (digitField5 != null) {
                    digitField5Value = digitField5.get();
                } else {
                    digitField5Value = null;
                }
                digitField5ErrorEnabled = ChairUtils.hasText(digitField5Value);
            } else {
                digitField5Value = null;
                digitField5ErrorEnabled = false;
            }
            if ((dirty & 0x308L) != 0L) {
                ObservableField<String> digitField6 = countryCodeViewModel != null ? countryCodeViewModel.digitField6 : null;
                updateRegistration(3, digitField6);
                if (digitField6 != null) {
                    digitField6Value = digitField6.get();
                } else {
                    digitField6Value = null;
                }
                digitField6ErrorEnabled = ChairUtils.hasText(digitField6Value);
            } else {
                digitField6Value = null;
                digitField6ErrorEnabled = false;
            }
            if ((dirty & 0x310L) != 0L) {
                ObservableField<String> digitField3 = countryCodeViewModel != null ? countryCodeViewModel.digitField3 : null;
                updateRegistration(4, digitField3);
                if (digitField3 != null) {
                    digitField3Value = digitField3.get();
                } else {
                    digitField3Value = null;
                }
            } else {
                digitField3Value = null;
            }
            if ((dirty & 0x320L) != 0L) {
                ObservableField<String> digitField2 = countryCodeViewModel != null ? countryCodeViewModel.digitField2 : null;
                updateRegistration(5, digitField2);
                if (digitField2 != null) {
                    digitField2Value = digitField2.get();
                } else {
                    digitField2Value = null;
                }
            } else {
                digitField2Value = null;
            }
            if ((dirty & 0x340L) != 0L) {
                ObservableField<String> countryCodeText = countryCodeViewModel != null ? countryCodeViewModel.countryCodeText : null;
                updateRegistration(6, countryCodeText);
                if (countryCodeText != null) {
                    countryCodeTextValue = countryCodeText.get();
                } else {
                    countryCodeTextValue = null;
                }
            } else {
                countryCodeTextValue = null;
            }
            if ((dirty & 0x380L) != 0L) {
                ObservableField<String> digitField4 = countryCodeViewModel != null ? countryCodeViewModel.digitField4 : null;
                updateRegistration(7, digitField4);
                if (digitField4 != null) {
                    digitField4Value = digitField4.get();
                } else {
                    digitField4Value = null;
                }
                digitField4ErrorEnabled = ChairUtils.hasText(digitField4Value);
            } else {
                digitField4ErrorEnabled = false;
                digitField4Value = null;
            }
        } else {
            // These defaults only satisfy Java's definite-assignment rule; with no bit 0 to 9 set,
            // none of the updates below runs.
            firstTabVisibility = View.VISIBLE;
            digitField1Value = null;
            digitField2Value = null;
            phoneTabListener = null;
            mailTabListener = null;
            firstTabChecked = false;
            secondTabVisibility = View.VISIBLE;
            digitField6ErrorEnabled = false;
            submitListener = null;
            authCodeListener = null;
            notReceiveListener = null;
            digitField3Value = null;
            secondTabChecked = false;
            digitField4ErrorEnabled = false;
            digitField5ErrorEnabled = false;
            digitField6Value = null;
            digitField5Value = null;
            digitField4Value = null;
            countryCodeTextValue = null;
        }
        // headerContainer submits, rootLayout posts the country-code picker event, maleRadio sets
        // type 1, femaleRadio sets type 2, and policyLink posts the not-received-code event. This
        // block runs only on bit 8 or 9.
        if ((dirty & 0x300L) != 0L) {
            this.headerContainer.setOnClickListener(submitListener);
            this.rootLayout.setOnClickListener(authCodeListener);
            this.maleRadio.setOnClickListener(phoneTabListener);
            this.femaleRadio.setOnClickListener(mailTabListener);
            this.policyLink.setOnClickListener(notReceiveListener);
        }
        // nameContainer, passwordContainer and divider2 follow type 1; emailContainer, container
        // and divider1 follow type 2.
        if ((dirty & 0x302L) != 0L) {
            this.nameContainer.setVisibility(firstTabVisibility);
            this.emailContainer.setVisibility(secondTabVisibility);
            this.passwordContainer.setVisibility(firstTabVisibility);
            this.container.setVisibility(secondTabVisibility);
            this.divider1.setVisibility(secondTabVisibility);
            this.divider2.setVisibility(firstTabVisibility);
            q0.b_2.a(this.maleRadio, firstTabChecked);
            q0.b_2.a(this.femaleRadio, secondTabChecked);
        }
        if ((dirty & 0x310L) != 0L) {
            q0.g_2.b(this.nameInput, digitField3Value);
        }
        // Bit 9 appears only in the constructor's initial flags, so the four inverse watchers are
        // attached once, on the first pass.
        if ((dirty & 0x200L) != 0L) {
            q0.g_2.c(this.nameInput, mailAddressWatcher);
            q0.g_2.c(this.emailInput, confirmMailWatcher);
            q0.g_2.c(this.passwordInput, phoneNumberWatcher);
            q0.g_2.c(this.textViewError, remarksWatcher);
        }
        if ((dirty & 0x320L) != 0L) {
            q0.g_2.b(this.emailInput, digitField2Value);
        }
        if ((dirty & 0x301L) != 0L) {
            q0.g_2.b(this.passwordInput, digitField1Value);
        }
        // nameLayout shows digitField6, emailLayout shows digitField5 and passwordLayout shows
        // digitField4.
        if ((dirty & 0x308L) != 0L) {
            this.nameLayout.setErrorEnabled(digitField6ErrorEnabled);
            this.nameLayout.setError(digitField6Value);
        }
        if ((dirty & 0x304L) != 0L) {
            this.emailLayout.setErrorEnabled(digitField5ErrorEnabled);
            this.emailLayout.setError(digitField5Value);
        }
        if ((dirty & 0x380L) != 0L) {
            this.passwordLayout.setErrorEnabled(digitField4ErrorEnabled);
            this.passwordLayout.setError(digitField4Value);
        }
        if ((dirty & 0x340L) != 0L) {
            q0.g_2.b(this.textViewError, countryCodeTextValue);
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        switch (localFieldId) {
            case 0:
                ObservableField<?> digitField1 = (ObservableField<?>) obj;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 0x1L;
                }
                return true;
            case 1:
                ObservableField<?> countryCodeLength = (ObservableField<?>) obj;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 0x2L;
                }
                return true;
            case 2:
                ObservableField<?> digitField5 = (ObservableField<?>) obj;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 0x4L;
                }
                return true;
            case 3:
                ObservableField<?> digitField6 = (ObservableField<?>) obj;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 0x8L;
                }
                return true;
            case 4:
                ObservableField<?> digitField3 = (ObservableField<?>) obj;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 0x10L;
                }
                return true;
            case 5:
                ObservableField<?> digitField2 = (ObservableField<?>) obj;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 0x20L;
                }
                return true;
            case 6:
                ObservableField<?> countryCodeText = (ObservableField<?>) obj;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 0x40L;
                }
                return true;
            case 7:
                ObservableField<?> digitField4 = (ObservableField<?>) obj;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 0x80L;
                }
                return true;
        }
        return false;
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    @Override
    public final void setViewModel(CountryCodeViewModel countryCodeViewModel) {
        this.viewModel = countryCodeViewModel;
        synchronized (this) {
            this.dirtyFlags |= 256;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }
    /**
     * Selects type 2: writes 2 into countryCodeLength unless ChairUtils.getInt with second
     * argument 2 already gives 2. The write raises local field 1, and the tab block swaps
     * visibility.
     */
    public static final class MailTabClickListener implements android.view.View.OnClickListener {
        public CountryCodeViewModel value;

        @Override
        public final void onClick(View view) {
            CountryCodeViewModel countryCodeViewModel = this.value;
            if (ChairUtils.getInt(countryCodeViewModel.countryCodeLength, 2) != 2) {
                countryCodeViewModel.countryCodeLength.set(2);
            }
        }
    }
    /**
     * When ClickGuard.canClick allows it, posts an ItemDetailEvent to the default EventBus
     * carrying the not_receive_auth_code_url string and the view model's fragmentName.
     */
    public static final class NotReceiveAuthCodeClickListener implements android.view.View.OnClickListener {
        public CountryCodeViewModel value;

        @Override
        public final void onClick(View view) {
            CountryCodeViewModel countryCodeViewModel = this.value;
            Objects.requireNonNull(countryCodeViewModel);
            if (ClickGuard.canClick(view)) {
                EventBus.getDefault().post(new ItemDetailEvent(countryCodeViewModel.context.getString(jp.co.melnetro.chairapp.R.string.not_receive_auth_code_url), countryCodeViewModel.fragmentName));
            }
        }
    }
    /**
     * Selects type 1 the same way, comparing ChairUtils.getInt(..., 2) against 1.
     */
    public static final class PhoneTabClickListener implements android.view.View.OnClickListener {
        public CountryCodeViewModel value;

        @Override
        public final void onClick(View view) {
            CountryCodeViewModel countryCodeViewModel = this.value;
            if (ChairUtils.getInt(countryCodeViewModel.countryCodeLength, 2) != 1) {
                countryCodeViewModel.countryCodeLength.set(1);
            }
        }
    }
    /**
     * Posts a CountryCodePickerAction with the current countryCodeNumber and fragmentName, again
     * only when ClickGuard.canClick allows.
     */
    public static final class AuthCodeClickListener implements android.view.View.OnClickListener {
        public CountryCodeViewModel value;

        @Override
        public final void onClick(View view) {
            CountryCodeViewModel countryCodeViewModel = this.value;
            Objects.requireNonNull(countryCodeViewModel);
            if (ClickGuard.canClick(view)) {
                EventBus.getDefault().post(new CountryCodePickerAction(countryCodeViewModel.countryCodeNumber.get(), countryCodeViewModel.fragmentName));
            }
        }
    }
    /**
     * Validates the form and, when valid, requests an auth code. Every failure writes an error
     * string into a view-model field and returns before any event or request.
     */
    public static final class SubmitClickListener implements android.view.View.OnClickListener {
        public CountryCodeViewModel value;

        @Override
        public final void onClick(View view) {
            CountryCodeViewModel countryCodeViewModel = this.value;
            Objects.requireNonNull(countryCodeViewModel);
            if (ClickGuard.canClick(view)) {
                // Clearing all three error fields first stops an error from an earlier attempt
                // from staying on screen when this attempt fails elsewhere or succeeds.
                countryCodeViewModel.digitField4.set("");
                countryCodeViewModel.digitField5.set("");
                countryCodeViewModel.digitField6.set("");
                // Type 1 takes the branch that compares digitField2 with digitField3; any other
                // value validates digitField1 as a phone number. Here getInt gets 1, where the tab
                // listeners pass 2.
                int contactType = ChairUtils.getInt(countryCodeViewModel.countryCodeLength, 1);
                String phoneNumber = countryCodeViewModel.digitField1.get();
                String address = countryCodeViewModel.digitField2.get();
                String confirmAddress = countryCodeViewModel.digitField3.get();
                if (contactType == 1) {
                    if (TextUtils.isEmpty(address)) {
                        ObservableField<String> mailError = countryCodeViewModel.digitField5;
                        mailError.set(countryCodeViewModel.context.getString(jp.co.melnetro.chairapp.R.string.error_message_invalid_length));
                        return;
                    } else if (address == null || !address.equals(confirmAddress)) {
                        ObservableField<String> mailError = countryCodeViewModel.digitField5;
                        Context context = countryCodeViewModel.context;
                        mailError.set(context.getString(jp.co.melnetro.chairapp.R.string.error_message_mail_address_not_match));
                        return;
                    }
                } else if (phoneNumber == null || TextUtils.isEmpty(phoneNumber) || phoneNumber.length() > 100) {
                    ObservableField<String> phoneError = countryCodeViewModel.digitField4;
                    Context context = countryCodeViewModel.context;
                    String string = context.getString(jp.co.melnetro.chairapp.R.string.error_message_invalid_length);
                    phoneError.set(string);
                    return;
                } else {
                    // Parses "+" plus countryCodeNumber plus the number. The leading plus means
                    // the country code, not the default locale's region, decides the country; the
                    // result is then formatted as E.164. Example: countryCodeNumber 81 with
                    // "9012345678" parses from "+819012345678". A parse failure sets
                    // invalid_format on digitField4.
                    PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                    try {
                        // The phone path sends the formatted number in place of the mail address
                        address = phoneUtil.format(phoneUtil.parse("+" + countryCodeViewModel.countryCodeNumber.get() + phoneNumber, Locale.getDefault().getCountry()), PhoneNumberUtil.PhoneNumberFormat.E164);
                    } catch (NumberParseException e) {
                        e.printStackTrace();
                        ObservableField<String> phoneError = countryCodeViewModel.digitField4;
                        Context context = countryCodeViewModel.context;
                        phoneError.set(context.getString(jp.co.melnetro.chairapp.R.string.error_message_invalid_format));
                        return;
                    }
                }
                // Reached only after validation passes; posts OpenDetailScreenAction with
                // fragmentName before the request starts.
                EventBus.getDefault().post(new OpenDetailScreenAction(countryCodeViewModel.fragmentName));
                IChairApi api = ChairService.getInterface();
                CompositeDisposable compositeDisposable = countryCodeViewModel.disposables;
                // address holds the mail address for type 1, or the E.164 number otherwise. It is
                // sent with the PhoneNumberMailAddressChange operation and countryCode.
                AuthCodePostRequest request = new AuthCodePostRequest(AuthCodePostRequest.Operation.PhoneNumberMailAddressChange, countryCodeViewModel.countryCode, contactType, address);
                // The request subscribes on the io scheduler and delivers to the observer on the
                // Android main thread.
                Observable single = api.sendAuthCode(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                CourseResponseHandler successConsumer = new CourseResponseHandler(countryCodeViewModel, contactType, address, view);
                DispatchCallback2 errorHandler = new DispatchCallback2(countryCodeViewModel, 20);
                CompositeDisposable disposables = countryCodeViewModel.disposables;
                Objects.requireNonNull(disposables);
                DismissRunnable disposableAction = new DismissRunnable(disposables, 22);
                // LambdaObserver takes onNext, onError, onComplete and onSubscribe in that order;
                // the onSubscribe slot gets an empty consumer.
                LambdaObserver observer = new LambdaObserver<>(successConsumer, errorHandler, disposableAction, Functions.emptyConsumer());
                single.subscribe(observer);
                // Adding the observer to the view model's CompositeDisposable means that disposing
                // or clearing that container cancels a request still in flight.
                compositeDisposable.add(observer);
            }
        }
    }
}
