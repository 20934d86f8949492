/*
 * Binds an account-information entry screen to an AccountInformationViewModel. executeBindings
 * reads the view model's observable fields into value labels, error colors, two switches, an
 * auth-code input and its error state, and attaches one reusable listener object per tappable row
 * or switch. Field changes arrive through onFieldChange, which sets one bit per observed field in
 * mDirtyFlags, while setViewModel and the constructor set two higher bits that force a full pass.
 * The nested listeners act on user input by posting EventBus events, writing switch states back
 * into the view model, or navigating. RegisterClickListener validates the auth code and password
 * before handing the filled account to the next screen.
 */
package app.binding;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.navigation.Navigation;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

import jp.co.melnetro.chairapp.R;
import jp.co.bravivex.commons.widget.UnderLineTextView;

import org.greenrobot.eventbus.EventBus;
import util.ChairUtils;
import app.chair.callback.WeightHeightPickerAction;
import app.chair.callback.ClothesSizePickerAction;
import app.chair.callback.ProfileEditAction;
import app.chair.callback.GenderSelectionAction;
import app.chair.callback.ShoeSizePickerAction;
import app.chair.callback.ErrorResponseHolder;
import app.chair.callback.HelpNavigationAction;
import org.parceler.Parcels;
import app.util.ClickGuard;
import app.viewmodel.AccountInformationViewModel;
import app.event.ItemDetailEvent;

/**
 * アカウント情報入力画面のデータバインディング
 */
public final class InputAccountInformationBinding extends SettingsScreenBinding {

    /**
     * Maps ids of layout views that have no binding expressions to their slots in the 65-entry
     * view array built by the public constructor. Slots 26 through 64 come from this map, while
     * slots 0 to 25 hold the views that the private constructor casts and tags. Of the slots
     * listed here, only 26 and 34 are passed on to the superclass constructor.
     */
    public static final SparseIntArray SPARSE_ID_INDEX_MAP = new SparseIntArray();

    static {
        // Each slot must stay below 65, the array length passed at construction, and no two ids
        // may share a slot. If the layout's id set changes, these slots and the casts that read
        // them have to be renumbered together.
        SPARSE_ID_INDEX_MAP.put(R.id.scroll_view, 26);
        SPARSE_ID_INDEX_MAP.put(R.id.cell_header_auth_code, 27);
        SPARSE_ID_INDEX_MAP.put(R.id.cell_auth_code, 28);
        SPARSE_ID_INDEX_MAP.put(R.id.cell_header_personal_info, 29);
        SPARSE_ID_INDEX_MAP.put(R.id.cell_account_name, 30);
        SPARSE_ID_INDEX_MAP.put(R.id.label_title_account_name, 31);
        SPARSE_ID_INDEX_MAP.put(R.id.image_view_arrow_account_name, 32);
        SPARSE_ID_INDEX_MAP.put(R.id.cell_phone_number_mail_address, 33);
        SPARSE_ID_INDEX_MAP.put(R.id.label_title_phone_number_mail_address, 34);
        SPARSE_ID_INDEX_MAP.put(R.id.image_view_arrow_phone_number_mail_address, 35);
        SPARSE_ID_INDEX_MAP.put(R.id.cell_password, 36);
        SPARSE_ID_INDEX_MAP.put(R.id.label_title_password, 37);
        SPARSE_ID_INDEX_MAP.put(R.id.image_view_arrow_password, 38);
        SPARSE_ID_INDEX_MAP.put(R.id.cell_is_utilization_of_history, 39);
        SPARSE_ID_INDEX_MAP.put(R.id.label_title_is_utilization_of_history, 40);
        SPARSE_ID_INDEX_MAP.put(R.id.label_description_is_utilization_of_history, 41);
        SPARSE_ID_INDEX_MAP.put(R.id.label_title_usage_of_healthcare, 42);
        SPARSE_ID_INDEX_MAP.put(R.id.label_description_usage_of_healthcare, 43);
        SPARSE_ID_INDEX_MAP.put(R.id.cell_sex, 44);
        SPARSE_ID_INDEX_MAP.put(R.id.label_title_sex, 45);
        SPARSE_ID_INDEX_MAP.put(R.id.image_view_arrow_sex, 46);
        SPARSE_ID_INDEX_MAP.put(R.id.label_title_height, 47);
        SPARSE_ID_INDEX_MAP.put(R.id.image_view_arrow_height, 48);
        SPARSE_ID_INDEX_MAP.put(R.id.cell_weight, 49);
        SPARSE_ID_INDEX_MAP.put(R.id.label_title_weight, 50);
        SPARSE_ID_INDEX_MAP.put(R.id.image_view_arrow_weight, 51);
        SPARSE_ID_INDEX_MAP.put(R.id.cell_birthday, 52);
        SPARSE_ID_INDEX_MAP.put(R.id.label_title_birthday, 53);
        SPARSE_ID_INDEX_MAP.put(R.id.image_view_arrow_birthday, 54);
        SPARSE_ID_INDEX_MAP.put(R.id.cell_clothes_size, 55);
        SPARSE_ID_INDEX_MAP.put(R.id.label_title_clothes_size, 56);
        SPARSE_ID_INDEX_MAP.put(R.id.image_view_arrow_clothes_size, 57);
        SPARSE_ID_INDEX_MAP.put(R.id.cell_shoe_size, 58);
        SPARSE_ID_INDEX_MAP.put(R.id.label_title_shoe_size, 59);
        SPARSE_ID_INDEX_MAP.put(R.id.image_view_arrow_shoe_size, 60);
        SPARSE_ID_INDEX_MAP.put(R.id.cell_display_unit, 61);
        SPARSE_ID_INDEX_MAP.put(R.id.label_title_display_unit, 62);
        SPARSE_ID_INDEX_MAP.put(R.id.image_view_arrow_display_unit, 63);
        SPARSE_ID_INDEX_MAP.put(R.id.space_middle, 64);
    }

    /**
     * Row containers taken from fixed slots of the view array, each of which receives a click
     * listener in executeBindings. The height row and the register button are attached the same
     * way but come from inherited fields.
     */
    public final ConstraintLayout sexCell;
    public final ConstraintLayout weightCell;
    public final ConstraintLayout birthdayCell;
    public final ConstraintLayout clothesSizeCell;
    public final ConstraintLayout shoeSizeCell;
    public final ConstraintLayout displayUnitCell;
    public final ConstraintLayout passwordCell;
    /**
     * executeBindings creates these listeners lazily on the first pass that has a non-null view
     * model and reuses them afterwards. Each later pass only repoints their viewModel field, so
     * swapping the view model allocates no new listeners.
     */
    public SexClickListener sexClickListener;
    public BirthdayClickListener birthdayClickListener;
    public HeightClickListener heightClickListener;
    public WeightClickListener weightClickListener;
    public ClothesSizeClickListener clothesSizeClickListener;
    public ShoeSizeClickListener shoeSizeClickListener;
    public DisplayUnitClickListener displayUnitClickListener;
    public PasswordClickListener passwordClickListener;
    public RegisterClickListener registerClickListener;
    public AuthCodeHelpClickListener authCodeHelpClickListener;

    /**
     * The two switch listeners write the checked state back into the view model. Each switch is
     * therefore the inverse side of the value that executeBindings pushes into it.
     */
    public HealthcareCheckedListener healthcareCheckedListener;
    public HistoryCheckedListener historyCheckedListener;

    // Two-way binding: copies the typed auth code back into the view model
    public InverseBindingListener editTextAuthCodeTextAttrChanged = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // The returned value is stored in authCode. That set fires onFieldChange slot 1, which
            // sets flag value 2, so the next executeBindings pass reads authCode again and passes
            // it to the same input through q0.g_2.b.
            String text = q0.g_2.a(InputAccountInformationBinding.this.editTextAuthCode);
            AccountInformationViewModel viewModel = InputAccountInformationBinding.this.viewModel;
            // If no view model is bound yet, or the view model's authCode field is null, the typed
            // text is dropped rather than stored.
            if (viewModel != null) {
                ObservableField<String> authCode = viewModel.authCode;
                if (authCode != null) {
                    authCode.set(text);
                }
            }
        }
    };

    /**
     * One bit per reason to rebind. Values 1 through 2097152 (bits 0 to 21) stand for the observed
     * view-model fields in updateRegistration order, 4194304 (bit 22) for a new view model, and
     * 8388608 (bit 23) for the initial pass. The field initializer's -1 marks every bit until the
     * constructor body narrows it, and every read and write happens under this binding's monitor.
     */
    public long mDirtyFlags = -1L;

    /**
     * Public entry point. It builds the view array with 65 slots and the id map, then hands that
     * array to the private constructor, which casts its entries.
     */
    public InputAccountInformationBinding(View root) {
        this(root, ViewDataBinding.k(null, root, 65, SPARSE_ID_INDEX_MAP));
    }

    private InputAccountInformationBinding(View root, Object[] bindings) {
        // Slot numbers are fixed by the layout: entries 0 to 25 are views that carry bindings, and
        // 26 and 34 come from SPARSE_ID_INDEX_MAP. If a slot's view does not match the cast type
        // at that position, construction fails here with ClassCastException.
        super(root, (FrameLayout) bindings[25], (ConstraintLayout) bindings[13], (ConstraintLayout) bindings[9], (TextInputEditText) bindings[2], (TextInputLayout) bindings[1], (TextView) bindings[4], (TextView) bindings[18], (TextView) bindings[20], (TextView) bindings[24], (TextView) bindings[14], (TextView) bindings[7], (TextView) bindings[5], (TextView) bindings[12], (TextView) bindings[22], (TextView) bindings[16], (TextView) bindings[34], (ScrollView) bindings[26], (SwitchCompat) bindings[8], (SwitchCompat) bindings[10], (UnderLineTextView) bindings[3]);

        // Clears the tag of each view this binding updates, including the root layout at slot 0.
        // After that, the root view is tagged with this binding under R.id.dataBinding.
        this.buttonRegister.setTag(null);
        this.cellHeight.setTag(null);
        this.cellUsageOfHealthcare.setTag(null);
        this.editTextAuthCode.setTag(null);
        this.inputLayoutAuthCode.setTag(null);
        this.labelValueAccountName.setTag(null);
        this.labelValueBirthday.setTag(null);
        this.labelValueClothesSize.setTag(null);
        this.labelValueDisplayUnit.setTag(null);
        this.labelValueHeight.setTag(null);
        this.labelValuePassword.setTag(null);
        this.labelValuePhoneNumberMailAddress.setTag(null);
        this.labelValueSex.setTag(null);
        this.labelValueShoeSize.setTag(null);
        this.labelValueWeight.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.sexCell = (ConstraintLayout) bindings[11];
        this.sexCell.setTag(null);
        this.weightCell = (ConstraintLayout) bindings[15];
        this.weightCell.setTag(null);
        this.birthdayCell = (ConstraintLayout) bindings[17];
        this.birthdayCell.setTag(null);
        this.clothesSizeCell = (ConstraintLayout) bindings[19];
        this.clothesSizeCell.setTag(null);
        this.shoeSizeCell = (ConstraintLayout) bindings[21];
        this.shoeSizeCell.setTag(null);
        this.displayUnitCell = (ConstraintLayout) bindings[23];
        this.displayUnitCell.setTag(null);
        this.passwordCell = (ConstraintLayout) bindings[6];
        this.passwordCell.setTag(null);
        this.switchUtilizationOfHistory.setTag(null);
        this.switchUsageOfHealthcare.setTag(null);
        this.textNotReceiveAuthCode.setTag(null);
        // Tagging the root under R.id.dataBinding lets code that holds only the root view find
        // this binding again.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Only bit 23 is set. The first pass therefore attaches the listeners (mask 0xc00000),
            // reads every field, and installs the text-change hook guarded by 0x800000 alone.
            // setViewModel later sets bit 22 instead, so that hook is not installed a second time.
            this.mDirtyFlags = 8388608L;
        }
        // Asks the data-binding framework for a bind pass with the initial flag set, instead of
        // calling executeBindings directly.
        requestRebind();
    }

    /**
     * Runs one bind pass in three steps. It snapshots the flags, reads every dirty field from the
     * view model into locals, and then writes only the dirty values to their views.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Flags are copied and zeroed in a single locked step. A field change that arrives during
        // this pass then sets a fresh bit for the next pass instead of being wiped when this pass
        // ends.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Every displayed value starts as null, false or 0 and is replaced only when its field's
        // bit is dirty. Each write further down checks the same mask as its read, so a value still
        // at its default is never pushed to a view.
        AccountInformationViewModel viewModel = this.viewModel;
        SexClickListener sexListener = null;
        HealthcareCheckedListener healthcareListener = null;
        HeightClickListener heightListener = null;
        WeightClickListener weightListener = null;
        BirthdayClickListener birthdayListener = null;
        ClothesSizeClickListener clothesSizeListener = null;
        DisplayUnitClickListener displayUnitListener = null;
        PasswordClickListener passwordListener = null;
        AuthCodeHelpClickListener authCodeHelpListener = null;
        HistoryCheckedListener historyListener = null;
        RegisterClickListener registerListener = null;
        ShoeSizeClickListener shoeSizeListener = null;
        String birthdayText = null;
        String authCode = null;
        String clothesSizeText = null;
        boolean usageOfHealthcare = false;
        int sexColor = 0;
        boolean utilizationOfHistory = false;
        int shoeSizeColor = 0;
        String weightText = null;
        int weightColor = 0;
        int heightColor = 0;
        String phoneNumberMailAddress = null;
        String authCodeError = null;
        boolean authCodeErrorEnabled = false;
        int passwordColor = 0;
        int usageOfHealthcareVisibility = 0;
        String shoeSizeText = null;
        String passwordMessage = null;
        int birthdayColor = 0;
        String accountName = null;
        String displayUnitText = null;
        String heightText = null;
        int clothesSizeColor = 0;
        String sexText = null;

        // 0xffffff covers bits 0 to 23, so this block runs whenever any field, the view model or
        // the initial pass is dirty. Example: if only birthdayText changed, the flags are 0x1. The
        // listener block (0xc00000) is skipped, only the first field read runs, and only the
        // birthday label's text is rewritten.
        if ((dirtyFlags & 0xffffffL) != 0L) {

            // Listeners are reused and only pointed at the current view model
            if ((dirtyFlags & 0xc00000L) != 0L && viewModel != null) {
                sexListener = this.sexClickListener;
                if (sexListener == null) {
                    sexListener = new SexClickListener();
                    this.sexClickListener = sexListener;
                }
                sexListener.viewModel = viewModel;
                healthcareListener = this.healthcareCheckedListener;
                if (healthcareListener == null) {
                    healthcareListener = new HealthcareCheckedListener();
                    this.healthcareCheckedListener = healthcareListener;
                }
                healthcareListener.viewModel = viewModel;
                heightListener = this.heightClickListener;
                if (heightListener == null) {
                    heightListener = new HeightClickListener();
                    this.heightClickListener = heightListener;
                }
                heightListener.viewModel = viewModel;
                weightListener = this.weightClickListener;
                if (weightListener == null) {
                    weightListener = new WeightClickListener();
                    this.weightClickListener = weightListener;
                }
                weightListener.viewModel = viewModel;
                birthdayListener = this.birthdayClickListener;
                if (birthdayListener == null) {
                    birthdayListener = new BirthdayClickListener();
                    this.birthdayClickListener = birthdayListener;
                }
                birthdayListener.viewModel = viewModel;
                clothesSizeListener = this.clothesSizeClickListener;
                if (clothesSizeListener == null) {
                    clothesSizeListener = new ClothesSizeClickListener();
                    this.clothesSizeClickListener = clothesSizeListener;
                }
                clothesSizeListener.viewModel = viewModel;
                displayUnitListener = this.displayUnitClickListener;
                if (displayUnitListener == null) {
                    displayUnitListener = new DisplayUnitClickListener();
                    this.displayUnitClickListener = displayUnitListener;
                }
                displayUnitListener.viewModel = viewModel;
                passwordListener = this.passwordClickListener;
                if (passwordListener == null) {
                    passwordListener = new PasswordClickListener();
                    this.passwordClickListener = passwordListener;
                }
                passwordListener.viewModel = viewModel;
                authCodeHelpListener = this.authCodeHelpClickListener;
                if (authCodeHelpListener == null) {
                    authCodeHelpListener = new AuthCodeHelpClickListener();
                    this.authCodeHelpClickListener = authCodeHelpListener;
                }
                authCodeHelpListener.viewModel = viewModel;
                historyListener = this.historyCheckedListener;
                if (historyListener == null) {
                    historyListener = new HistoryCheckedListener();
                    this.historyCheckedListener = historyListener;
                }
                historyListener.viewModel = viewModel;
                registerListener = this.registerClickListener;
                if (registerListener == null) {
                    registerListener = new RegisterClickListener();
                    this.registerClickListener = registerListener;
                }
                registerListener.viewModel = viewModel;
                shoeSizeListener = this.shoeSizeClickListener;
                if (shoeSizeListener == null) {
                    shoeSizeListener = new ShoeSizeClickListener();
                    this.shoeSizeClickListener = shoeSizeListener;
                }
                shoeSizeListener.viewModel = viewModel;
            }

            // Each field read checks its own flag OR'd with 0xc00000. That way every field is
            // re-read and re-registered whenever the view model is replaced or on the initial
            // pass, not only when the field itself changes.
            if ((dirtyFlags & 0xc00001L) != 0L) {
                ObservableField<String> birthdayTextField = viewModel != null ? viewModel.birthdayText : null;
                // updateRegistration with slot 0 moves this binding's observer onto the current
                // field, or drops it when the field is null. The slot must match case 0 in
                // onFieldChange, which sets flag value 1.
                updateRegistration(0, birthdayTextField);
                if (birthdayTextField != null) {
                    birthdayText = birthdayTextField.get();
                }
            }

            if ((dirtyFlags & 0xc00002L) != 0L) {
                ObservableField<String> authCodeField = viewModel != null ? viewModel.authCode : null;
                updateRegistration(1, authCodeField);
                if (authCodeField != null) {
                    authCode = authCodeField.get();
                }
            }

            if ((dirtyFlags & 0xc00004L) != 0L) {
                ObservableField<String> clothesSizeTextField = viewModel != null ? viewModel.clothesSizeText : null;
                updateRegistration(2, clothesSizeTextField);
                if (clothesSizeTextField != null) {
                    clothesSizeText = clothesSizeTextField.get();
                }
            }

            if ((dirtyFlags & 0xc00008L) != 0L) {
                ObservableField<Boolean> usageOfHealthcareField = viewModel != null ? viewModel.usageOfHealthcare : null;
                updateRegistration(3, usageOfHealthcareField);
                // safeUnbox turns a null Boolean into false, so an unset or missing field leaves
                // the healthcare switch unchecked.
                usageOfHealthcare = ViewDataBinding.safeUnbox(usageOfHealthcareField != null ? usageOfHealthcareField.get() : null);
            }

            if ((dirtyFlags & 0xc00010L) != 0L) {
                ObservableField<Boolean> sexErrorField = viewModel != null ? viewModel.sexError : null;
                updateRegistration(4, sexErrorField);
                boolean sexError = ViewDataBinding.safeUnbox(sexErrorField != null ? sexErrorField.get() : null);
                if ((dirtyFlags & 0xc00010L) != 0L) {
                    dirtyFlags |= sexError ? 549755813888L : 274877906944L;
                }
                // A true error flag picks R.color.validation_text; false or null picks
                // R.color.secondary_text. The shoe size, weight, height, password, birthday and
                // clothes size values are colored the same way.
                sexColor = sexError ? ContextCompat.getColor(getRoot().getContext(), R.color.validation_text) : ContextCompat.getColor(getRoot().getContext(), R.color.secondary_text);
            }

            if ((dirtyFlags & 0xc00020L) != 0L) {
                ObservableField<Boolean> utilizationOfHistoryField = viewModel != null ? viewModel.utilizationOfHistory : null;
                updateRegistration(5, utilizationOfHistoryField);
                utilizationOfHistory = ViewDataBinding.safeUnbox(utilizationOfHistoryField != null ? utilizationOfHistoryField.get() : null);
            }

            if ((dirtyFlags & 0xc00040L) != 0L) {
                ObservableField<Boolean> shoeSizeErrorField = viewModel != null ? viewModel.shoeSizeError : null;
                updateRegistration(6, shoeSizeErrorField);
                boolean shoeSizeError = ViewDataBinding.safeUnbox(shoeSizeErrorField != null ? shoeSizeErrorField.get() : null);
                if ((dirtyFlags & 0xc00040L) != 0L) {
                    dirtyFlags |= shoeSizeError ? 33554432L : 16777216L;
                }
                shoeSizeColor = shoeSizeError ? ContextCompat.getColor(getRoot().getContext(), R.color.validation_text) : ContextCompat.getColor(getRoot().getContext(), R.color.secondary_text);
            }

            if ((dirtyFlags & 0xc00080L) != 0L) {
                ObservableField<String> weightTextField = viewModel != null ? viewModel.weightText : null;
                updateRegistration(7, weightTextField);
                if (weightTextField != null) {
                    weightText = weightTextField.get();
                }
            }

            if ((dirtyFlags & 0xc00100L) != 0L) {
                ObservableField<Boolean> weightErrorField = viewModel != null ? viewModel.weightError : null;
                updateRegistration(8, weightErrorField);
                boolean weightError = ViewDataBinding.safeUnbox(weightErrorField != null ? weightErrorField.get() : null);
                if ((dirtyFlags & 0xc00100L) != 0L) {
                    dirtyFlags |= weightError ? 34359738368L : 17179869184L;
                }
                weightColor = weightError ? ContextCompat.getColor(getRoot().getContext(), R.color.validation_text) : ContextCompat.getColor(getRoot().getContext(), R.color.secondary_text);
            }

            if ((dirtyFlags & 0xc00200L) != 0L) {
                ObservableField<Boolean> heightErrorField = viewModel != null ? viewModel.heightError : null;
                updateRegistration(9, heightErrorField);
                boolean heightError = ViewDataBinding.safeUnbox(heightErrorField != null ? heightErrorField.get() : null);
                if ((dirtyFlags & 0xc00200L) != 0L) {
                    dirtyFlags |= heightError ? 134217728L : 67108864L;
                }
                heightColor = heightError ? ContextCompat.getColor(getRoot().getContext(), R.color.validation_text) : ContextCompat.getColor(getRoot().getContext(), R.color.secondary_text);
            }

            if ((dirtyFlags & 0xc00400L) != 0L) {
                ObservableField<String> phoneNumberMailAddressField = viewModel != null ? viewModel.phoneNumberMailAddress : null;
                updateRegistration(10, phoneNumberMailAddressField);
                if (phoneNumberMailAddressField != null) {
                    phoneNumberMailAddress = phoneNumberMailAddressField.get();
                }
            }

            if ((dirtyFlags & 0xc00800L) != 0L) {
                ObservableField<String> authCodeErrorField = viewModel != null ? viewModel.authCodeError : null;
                updateRegistration(11, authCodeErrorField);
                if (authCodeErrorField != null) {
                    authCodeError = authCodeErrorField.get();
                }
                // The error message and its enabled state come from the same value. When the view
                // model or the field is null, the message stays null and the enabled state is
                // whatever ChairUtils.hasText returns for null.
                authCodeErrorEnabled = ChairUtils.hasText(authCodeError);
            }

            if ((dirtyFlags & 0xc01000L) != 0L) {
                ObservableField<Boolean> passwordErrorField = viewModel != null ? viewModel.passwordError : null;
                updateRegistration(12, passwordErrorField);
                boolean passwordError = ViewDataBinding.safeUnbox(passwordErrorField != null ? passwordErrorField.get() : null);
                if ((dirtyFlags & 0xc01000L) != 0L) {
                    dirtyFlags |= passwordError ? 2147483648L : 1073741824L;
                }
                passwordColor = passwordError ? ContextCompat.getColor(getRoot().getContext(), R.color.validation_text) : ContextCompat.getColor(getRoot().getContext(), R.color.secondary_text);
            }

            if ((dirtyFlags & 0xc02000L) != 0L) {
                ObservableField<Boolean> usageOfHealthcareVisibleField = viewModel != null ? viewModel.usageOfHealthcareVisible : null;
                updateRegistration(13, usageOfHealthcareVisibleField);
                boolean usageOfHealthcareVisible = ViewDataBinding.safeUnbox(usageOfHealthcareVisibleField != null ? usageOfHealthcareVisibleField.get() : null);
                if ((dirtyFlags & 0xc02000L) != 0L) {
                    dirtyFlags |= usageOfHealthcareVisible ? 536870912L : 268435456L;
                }
                // A false or null visibility flag gives View.GONE, so the healthcare row takes up
                // no layout space rather than only becoming invisible.
                usageOfHealthcareVisibility = usageOfHealthcareVisible ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0xc04000L) != 0L) {
                ObservableField<String> shoeSizeTextField = viewModel != null ? viewModel.shoeSizeText : null;
                updateRegistration(14, shoeSizeTextField);
                if (shoeSizeTextField != null) {
                    shoeSizeText = shoeSizeTextField.get();
                }
            }

            if ((dirtyFlags & 0xc08000L) != 0L) {
                ObservableField<String> passwordMessageField = viewModel != null ? viewModel.passwordMessage : null;
                updateRegistration(15, passwordMessageField);
                if (passwordMessageField != null) {
                    passwordMessage = passwordMessageField.get();
                }
            }

            if ((dirtyFlags & 0xc10000L) != 0L) {
                ObservableField<Boolean> birthdayErrorField = viewModel != null ? viewModel.birthdayError : null;
                updateRegistration(16, birthdayErrorField);
                boolean birthdayError = ViewDataBinding.safeUnbox(birthdayErrorField != null ? birthdayErrorField.get() : null);
                if ((dirtyFlags & 0xc10000L) != 0L) {
                    dirtyFlags |= birthdayError ? 137438953472L : 68719476736L;
                }
                birthdayColor = birthdayError ? ContextCompat.getColor(getRoot().getContext(), R.color.validation_text) : ContextCompat.getColor(getRoot().getContext(), R.color.secondary_text);
            }

            if ((dirtyFlags & 0xc20000L) != 0L) {
                ObservableField<String> accountNameField = viewModel != null ? viewModel.accountName : null;
                updateRegistration(17, accountNameField);
                if (accountNameField != null) {
                    accountName = accountNameField.get();
                }
            }

            if ((dirtyFlags & 0xc40000L) != 0L) {
                ObservableField<String> displayUnitTextField = viewModel != null ? viewModel.displayUnitText : null;
                updateRegistration(18, displayUnitTextField);
                if (displayUnitTextField != null) {
                    displayUnitText = displayUnitTextField.get();
                }
            }

            if ((dirtyFlags & 0xc80000L) != 0L) {
                ObservableField<String> heightTextField = viewModel != null ? viewModel.heightText : null;
                updateRegistration(19, heightTextField);
                if (heightTextField != null) {
                    heightText = heightTextField.get();
                }
            }

            // Field 20 uses flag value 1048576 (0x100000), so its mask is 0xd00000. Field 21 below
            // uses 0x200000 with mask 0xe00000, following the same own-bit-plus-0xc00000 rule.
            if ((dirtyFlags & 0xd00000L) != 0L) {
                ObservableField<Boolean> clothesSizeErrorField = viewModel != null ? viewModel.clothesSizeError : null;
                updateRegistration(20, clothesSizeErrorField);
                boolean clothesSizeError = ViewDataBinding.safeUnbox(clothesSizeErrorField != null ? clothesSizeErrorField.get() : null);
                if ((dirtyFlags & 0xd00000L) != 0L) {
                    dirtyFlags |= clothesSizeError ? 8589934592L : 4294967296L;
                }
                clothesSizeColor = clothesSizeError ? ContextCompat.getColor(getRoot().getContext(), R.color.validation_text) : ContextCompat.getColor(getRoot().getContext(), R.color.secondary_text);
            }

            if ((dirtyFlags & 0xe00000L) != 0L) {
                ObservableField<String> sexTextField = viewModel != null ? viewModel.sexText : null;
                updateRegistration(21, sexTextField);
                if (sexTextField != null) {
                    sexText = sexTextField.get();
                }
            }
        }

        // Listeners are reattached only on a view-model or initial pass. Field-only changes leave
        // them in place because each one already points at the current view model.
        if ((dirtyFlags & 0xc00000L) != 0L) {
            this.buttonRegister.setOnClickListener(registerListener);
            this.cellHeight.setOnClickListener(heightListener);
            this.sexCell.setOnClickListener(sexListener);
            this.weightCell.setOnClickListener(weightListener);
            this.birthdayCell.setOnClickListener(birthdayListener);
            this.clothesSizeCell.setOnClickListener(clothesSizeListener);
            this.shoeSizeCell.setOnClickListener(shoeSizeListener);
            this.displayUnitCell.setOnClickListener(displayUnitListener);
            this.passwordCell.setOnClickListener(passwordListener);
            this.switchUtilizationOfHistory.setOnCheckedChangeListener(historyListener);
            this.switchUsageOfHealthcare.setOnCheckedChangeListener(healthcareListener);
            this.textNotReceiveAuthCode.setOnClickListener(authCodeHelpListener);
        }
        // Each view write below uses the mask that guarded its read, so a view is only touched
        // when its value was read in this pass.
        if ((dirtyFlags & 0xc02000L) != 0L) {
            this.cellUsageOfHealthcare.setVisibility(usageOfHealthcareVisibility);
        }
        if ((dirtyFlags & 0xc00002L) != 0L) {
            // The auth code is written back to the input whenever field 1 changes, including right
            // after the inverse listener has stored what the user typed.
            q0.g_2.b(this.editTextAuthCode, authCode);
        }
        // Guarded by bit 23 alone, so the text-change hook is installed on the initial pass and is
        // not repeated when setViewModel sets bit 22.
        if ((dirtyFlags & 0x800000L) != 0L) {
            q0.g_2.c(this.editTextAuthCode, editTextAuthCodeTextAttrChanged);
        }
        if ((dirtyFlags & 0xc00800L) != 0L) {
            // The enabled state and the message are set together from the same read. An empty or
            // null message is passed through unchanged.
            this.inputLayoutAuthCode.setErrorEnabled(authCodeErrorEnabled);
            this.inputLayoutAuthCode.setError(authCodeError);
        }
        if ((dirtyFlags & 0xc20000L) != 0L) {
            q0.g_2.b(this.labelValueAccountName, accountName);
        }
        if ((dirtyFlags & 0xc00001L) != 0L) {
            q0.g_2.b(this.labelValueBirthday, birthdayText);
        }
        if ((dirtyFlags & 0xc10000L) != 0L) {
            this.labelValueBirthday.setTextColor(birthdayColor);
        }
        if ((dirtyFlags & 0xc00004L) != 0L) {
            q0.g_2.b(this.labelValueClothesSize, clothesSizeText);
        }
        if ((dirtyFlags & 0xd00000L) != 0L) {
            this.labelValueClothesSize.setTextColor(clothesSizeColor);
        }
        if ((dirtyFlags & 0xc40000L) != 0L) {
            q0.g_2.b(this.labelValueDisplayUnit, displayUnitText);
        }
        if ((dirtyFlags & 0xc80000L) != 0L) {
            q0.g_2.b(this.labelValueHeight, heightText);
        }
        if ((dirtyFlags & 0xc00200L) != 0L) {
            this.labelValueHeight.setTextColor(heightColor);
        }
        if ((dirtyFlags & 0xc08000L) != 0L) {
            q0.g_2.b(this.labelValuePassword, passwordMessage);
        }
        if ((dirtyFlags & 0xc01000L) != 0L) {
            this.labelValuePassword.setTextColor(passwordColor);
        }
        if ((dirtyFlags & 0xc00400L) != 0L) {
            q0.g_2.b(this.labelValuePhoneNumberMailAddress, phoneNumberMailAddress);
        }
        if ((dirtyFlags & 0xe00000L) != 0L) {
            q0.g_2.b(this.labelValueSex, sexText);
        }
        if ((dirtyFlags & 0xc00010L) != 0L) {
            this.labelValueSex.setTextColor(sexColor);
        }
        if ((dirtyFlags & 0xc04000L) != 0L) {
            q0.g_2.b(this.labelValueShoeSize, shoeSizeText);
        }
        if ((dirtyFlags & 0xc00040L) != 0L) {
            this.labelValueShoeSize.setTextColor(shoeSizeColor);
        }
        if ((dirtyFlags & 0xc00080L) != 0L) {
            q0.g_2.b(this.labelValueWeight, weightText);
        }
        if ((dirtyFlags & 0xc00100L) != 0L) {
            this.labelValueWeight.setTextColor(weightColor);
        }
        if ((dirtyFlags & 0xc00020L) != 0L) {
            // CompoundButtonBindingAdapter.setChecked only changes the switch when its state
            // differs. When it does change, the attached listener fires and writes the same value
            // back, and ObservableField ignores the write because the value is equal.
            CompoundButtonBindingAdapter.setChecked(this.switchUtilizationOfHistory, utilizationOfHistory);
        }
        if ((dirtyFlags & 0xc00008L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.switchUsageOfHealthcare, usageOfHealthcare);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings, and each case
        // sets flag value 1 << localFieldId. For example, slot 11 (authCodeError) sets 2048, which
        // matches mask 0xc00800. fieldId 0 is what ObservableField sends for a whole-value change;
        // any other id, or a slot outside 0 to 21, marks nothing and returns false.
        switch (localFieldId) {
            case 0: {
                ObservableField<?> observableField = (ObservableField<?>) observable;
                // Returning true tells the framework that this binding now needs a bind pass.
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 1L;
                    }
                    return true;
                }
                return false;
            }
            case 1: {
                ObservableField<?> observableField = (ObservableField<?>) observable;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 2L;
                    }
                    return true;
                }
                return false;
            }
            case 2: {
                ObservableField<?> observableField = (ObservableField<?>) observable;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 4L;
                    }
                    return true;
                }
                return false;
            }
            case 3: {
                ObservableField<?> observableField = (ObservableField<?>) observable;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 8L;
                    }
                    return true;
                }
                return false;
            }
            case 4: {
                ObservableField<?> observableField = (ObservableField<?>) observable;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 16L;
                    }
                    return true;
                }
                return false;
            }
            case 5: {
                ObservableField<?> observableField = (ObservableField<?>) observable;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 32L;
                    }
                    return true;
                }
                return false;
            }
            case 6: {
                ObservableField<?> observableField = (ObservableField<?>) observable;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 64L;
                    }
                    return true;
                }
                return false;
            }
            case 7: {
                ObservableField<?> observableField = (ObservableField<?>) observable;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 128L;
                    }
                    return true;
                }
                return false;
            }
            case 8: {
                ObservableField<?> observableField = (ObservableField<?>) observable;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 256L;
                    }
                    return true;
                }
                return false;
            }
            case 9: {
                ObservableField<?> observableField = (ObservableField<?>) observable;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 512L;
                    }
                    return true;
                }
                return false;
            }
            case 10: {
                ObservableField<?> observableField = (ObservableField<?>) observable;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 1024L;
                    }
                    return true;
                }
                return false;
            }
            case 11: {
                ObservableField<?> observableField = (ObservableField<?>) observable;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 2048L;
                    }
                    return true;
                }
                return false;
            }
            case 12: {
                ObservableField<?> observableField = (ObservableField<?>) observable;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 4096L;
                    }
                    return true;
                }
                return false;
            }
            case 13: {
                ObservableField<?> observableField = (ObservableField<?>) observable;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 8192L;
                    }
                    return true;
                }
                return false;
            }
            case 14: {
                ObservableField<?> observableField = (ObservableField<?>) observable;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 16384L;
                    }
                    return true;
                }
                return false;
            }
            case 15: {
                ObservableField<?> observableField = (ObservableField<?>) observable;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 32768L;
                    }
                    return true;
                }
                return false;
            }
            case 16: {
                ObservableField<?> observableField = (ObservableField<?>) observable;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 65536L;
                    }
                    return true;
                }
                return false;
            }
            case 17: {
                ObservableField<?> observableField = (ObservableField<?>) observable;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 131072L;
                    }
                    return true;
                }
                return false;
            }
            case 18: {
                ObservableField<?> observableField = (ObservableField<?>) observable;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 262144L;
                    }
                    return true;
                }
                return false;
            }
            case 19: {
                ObservableField<?> observableField = (ObservableField<?>) observable;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 524288L;
                    }
                    return true;
                }
                return false;
            }
            case 20: {
                ObservableField<?> observableField = (ObservableField<?>) observable;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 1048576L;
                    }
                    return true;
                }
                return false;
            }
            case 21: {
                ObservableField<?> observableField = (ObservableField<?>) observable;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 2097152L;
                    }
                    return true;
                }
                return false;
            }
        }
        // Slots with no case land here and report no change.
        return false;
    }

    @Override
    public final void setViewModel(AccountInformationViewModel viewModel) {
        // The new view model is stored before the flag is set and the rebind requested, so the
        // next pass reads the new instance. Bit 22 matches every 0xc00000 mask, so all 22 fields
        // are re-read and re-registered and all listeners are repointed.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4194304L;
        }
        notifyPropertyChanged(4);
        requestRebind();
    }

    // Listener Stub Implementations
    public static final class SexClickListener implements View.OnClickListener {
        /**
         * Set by executeBindings before this listener is attached to any view; onClick requires it
         * to be non-null.
         */
        public AccountInformationViewModel viewModel;

        public SexClickListener() {
        }

        @Override
        public final void onClick(View view) {
            AccountInformationViewModel model = viewModel;
            // Objects.requireNonNull throws NullPointerException if the listener fires without a
            // view model. In the shown code, executeBindings only creates and attaches listeners
            // when a view model is present.
            Objects.requireNonNull(model);
            // ClickGuard.canClick decides, per view, whether this tap is acted on. When it returns
            // false, the tap is ignored completely.
            if (ClickGuard.canClick(view)) {
                // Posts the account's current sex type with the constant 1001 and the fragment
                // name. Posting is the whole effect here; any response comes from subscribers on
                // the default EventBus.
                EventBus.getDefault().post(new GenderSelectionAction(model.account.getSexType(), 1001, model.fragmentName));
            }
        }
    }

    public static final class BirthdayClickListener implements View.OnClickListener {
        public AccountInformationViewModel viewModel;

        public BirthdayClickListener() {
        }

        @Override
        public final void onClick(View view) {
            AccountInformationViewModel model = viewModel;
            Objects.requireNonNull(model);
            if (ClickGuard.canClick(view)) {
                // Birthday and display unit both post ProfileEditAction. The two are told apart by
                // the constants 1004 and 1007 and by the trailing 0 versus 1.
                EventBus.getDefault().post(new ProfileEditAction(model.account.getBirthday(), 1004, model.fragmentName, 0));
            }
        }
    }

    public static final class HeightClickListener implements View.OnClickListener {
        public AccountInformationViewModel viewModel;

        public HeightClickListener() {
        }

        @Override
        public final void onClick(View view) {
            AccountInformationViewModel model = viewModel;
            Objects.requireNonNull(model);
            if (ClickGuard.canClick(view)) {
                // Height and weight share WeightHeightPickerAction, and both send the display unit
                // type along with the value. Height uses 1002 with a trailing 1.
                EventBus.getDefault().post(new WeightHeightPickerAction(model.account.getHeight(), model.account.getDisplayUnitType(), 1002, model.fragmentName, 1));
            }
        }
    }

    public static final class WeightClickListener implements View.OnClickListener {
        public AccountInformationViewModel viewModel;

        public WeightClickListener() {
        }

        @Override
        public final void onClick(View view) {
            AccountInformationViewModel model = viewModel;
            Objects.requireNonNull(model);
            if (ClickGuard.canClick(view)) {
                // Same shape as the height listener, but it reads getBodyWeight and passes 1003
                // with a trailing 0.
                EventBus.getDefault().post(new WeightHeightPickerAction(model.account.getBodyWeight(), model.account.getDisplayUnitType(), 1003, model.fragmentName, 0));
            }
        }
    }

    public static final class ClothesSizeClickListener implements View.OnClickListener {
        public AccountInformationViewModel viewModel;

        public ClothesSizeClickListener() {
        }

        @Override
        public final void onClick(View view) {
            AccountInformationViewModel model = viewModel;
            Objects.requireNonNull(model);
            if (ClickGuard.canClick(view)) {
                // Posts only the clothes size type without the display unit, unlike the shoe size
                // listener below.
                EventBus.getDefault().post(new ClothesSizePickerAction(model.account.getClothesSizeType(), 1005, model.fragmentName));
            }
        }
    }

    public static final class ShoeSizeClickListener implements View.OnClickListener {
        public AccountInformationViewModel viewModel;

        public ShoeSizeClickListener() {
        }

        @Override
        public final void onClick(View view) {
            AccountInformationViewModel model = viewModel;
            Objects.requireNonNull(model);
            if (ClickGuard.canClick(view)) {
                // Shoe size is posted with the display unit type as well as the size type.
                EventBus.getDefault().post(new ShoeSizePickerAction(model.account.getShoeSizeType(), model.account.getDisplayUnitType(), 1006, model.fragmentName));
            }
        }
    }

    public static final class DisplayUnitClickListener implements View.OnClickListener {
        public AccountInformationViewModel viewModel;

        public DisplayUnitClickListener() {
        }

        @Override
        public final void onClick(View view) {
            AccountInformationViewModel model = viewModel;
            Objects.requireNonNull(model);
            if (ClickGuard.canClick(view)) {
                // The display unit type goes through ProfileEditAction with a trailing 1, while
                // the birthday listener uses 0.
                EventBus.getDefault().post(new ProfileEditAction(model.account.getDisplayUnitType(), 1007, model.fragmentName, 1));
            }
        }
    }

    /**
     * Opens the password screen by navigating directly instead of posting an event.
     */
    public static final class PasswordClickListener implements View.OnClickListener {
        public AccountInformationViewModel viewModel;

        public PasswordClickListener() {
        }

        @Override
        public final void onClick(View view) {
            AccountInformationViewModel model = viewModel;
            Objects.requireNonNull(model);
            if (ClickGuard.canClick(view)) {
                // Passes the stored password under the key "password", so the next screen starts
                // from the current value.
                Bundle bundle = new Bundle();
                bundle.putString("password", model.account.getPassword());
                // The error message is only handed over after a register attempt flagged the password
                if (model.validated && ChairUtils.getBoolean(model.passwordError, false)) {
                    // passwordMessage.get() may return null, and Bundle.putString stores a null
                    // value as given.
                    bundle.putString("password_error", model.passwordMessage.get());
                }
                // findNavController looks up the controller from the clicked view, so the view
                // must sit inside a navigation host. The action id used here is the one named for
                // the password input fragment.
                Navigation.findNavController(view)
                        .navigate(R.id.action_inputAccountInformationFragment_to_inputPasswordFragment, bundle);
            }
        }
    }

    /**
     * Handles taps on textNotReceiveAuthCode.
     */
    public static final class AuthCodeHelpClickListener implements View.OnClickListener {
        public AccountInformationViewModel viewModel;

        public AuthCodeHelpClickListener() {
        }

        @Override
        public final void onClick(View view) {
            AccountInformationViewModel model = viewModel;
            Objects.requireNonNull(model);
            if (ClickGuard.canClick(view)) {
                // Posts an ItemDetailEvent carrying the string resource not_receive_auth_code_url,
                // resolved through the view model's context, together with the fragment name.
                EventBus.getDefault()
                        .post(new ItemDetailEvent(model.context.getString(R.string.not_receive_auth_code_url), model.fragmentName));
            }
        }
    }

    /**
     * Validates the form on tap. It either reports errors through the view model's fields or
     * passes the filled account on to the registration screen.
     */
    public static final class RegisterClickListener implements View.OnClickListener {
        public AccountInformationViewModel viewModel;

        public RegisterClickListener() {
        }

        @Override
        public final void onClick(View view) {
            AccountInformationViewModel model = viewModel;
            Objects.requireNonNull(model);
            if (ClickGuard.canClick(view)) {
                // HelpNavigationAction is posted before validation, so it is sent on every
                // accepted tap whether or not the form then passes.
                EventBus.getDefault().post(new HelpNavigationAction(model.fragmentName, 0));
                // Clear previous validation results
                model.authCodeError.set("");
                ObservableField<Boolean> passwordError = model.passwordError;
                // A single Boolean.FALSE is reused for all seven error flags, so on the next bind
                // every previously flagged row falls back to secondary_text.
                Boolean noError = Boolean.FALSE;
                passwordError.set(noError);
                model.sexError.set(noError);
                model.heightError.set(noError);
                model.weightError.set(noError);
                model.birthdayError.set(noError);
                model.clothesSizeError.set(noError);
                model.shoeSizeError.set(noError);
                // validated is reset to false here. PasswordClickListener only passes the password
                // error message while validated is true.
                model.validated = false;
                String authCode = model.authCode.get();
                boolean hasError;
                // TextUtils.isEmpty treats null and an empty string alike, so an untouched input
                // counts as missing. Example: an empty auth code with a password set gives only
                // the auth-code error, hasError becomes true, and an ErrorResponseHolder is posted
                // without navigating.
                if (TextUtils.isEmpty(authCode)) {
                    model.authCodeError.set(model.context.getString(R.string.please_register));
                    hasError = true;
                } else {
                    hasError = false;
                }
                // The password is checked independently, so one tap can flag both errors. The
                // password only gets a flag, not a message.
                if (TextUtils.isEmpty(model.account.getPassword())) {
                    model.passwordError.set(Boolean.TRUE);
                    hasError = true;
                }
                if (hasError) {
                    // Posted with null. The individual validation errors reach the screen through
                    // the observable fields that were just set.
                    EventBus.getDefault().post(new ErrorResponseHolder(null));
                } else {
                    // Only a valid form copies the screen's values into account; a failed attempt
                    // leaves account unchanged.
                    model.account.setAuthCode(authCode);
                    model.account.setAccountName(model.accountName.get());
                    model.account.setUtilizationOfHistory(ChairUtils.getBoolean(model.utilizationOfHistory, false));
                    // The fallbacks passed to ChairUtils.getBoolean differ: false for history,
                    // true for healthcare.
                    model.account.setUsageOfHealthcare(ChairUtils.getBoolean(model.usageOfHealthcare, true));
                    Bundle bundle = new Bundle();
                    // The whole account is wrapped with Parcels and passed under the key
                    // "Account", so the receiving screen must read exactly that key.
                    bundle.putParcelable("Account", Parcels.wrap(model.account));
                    Navigation.findNavController(view)
                            .navigate(R.id.action_inputAccountInformationFragment_to_registerAccountInformationFragment,
                            bundle);
                }
            }
        }
    }

    /**
     * Attached to switchUsageOfHealthcare. It stores the switch state into usageOfHealthcare,
     * which RegisterClickListener later copies into the account.
     */
    public static final class HealthcareCheckedListener implements CompoundButton.OnCheckedChangeListener {
        public AccountInformationViewModel viewModel;

        public HealthcareCheckedListener() {
        }

        @Override
        public final void onCheckedChanged(CompoundButton button, boolean checked) {
            AccountInformationViewModel model = viewModel;
            Objects.requireNonNull(model);
            // The guard also covers state changes pushed by the binding. If ClickGuard.canClick
            // refuses, the view model keeps its old value while the switch shows the new one.
            if (ClickGuard.canClick(button)) {
                // This write sets flag 8 through onFieldChange slot 3, and the next pass pushes
                // the value back to the switch, where it already matches.
                model.usageOfHealthcare.set(checked);
            }
        }
    }

    /**
     * Attached to switchUtilizationOfHistory. Its state feeds utilizationOfHistory, which is read
     * again when registering.
     */
    public static final class HistoryCheckedListener implements CompoundButton.OnCheckedChangeListener {
        public AccountInformationViewModel viewModel;

        public HistoryCheckedListener() {
        }

        @Override
        public final void onCheckedChanged(CompoundButton button, boolean checked) {
            AccountInformationViewModel model = viewModel;
            Objects.requireNonNull(model);
            if (ClickGuard.canClick(button)) {
                // Writes to utilizationOfHistory, which is slot 5 with flag 32. The same
                // ClickGuard behavior as in the healthcare switch applies.
                model.utilizationOfHistory.set(checked);
            }
        }
    }
}
