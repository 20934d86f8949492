/*
 * Binds an account settings screen to an AccountViewModel. It reads the view model's observable
 * fields into value labels, row visibility, a refresh indicator and two switches. It also wires
 * the rows and switches to listener objects that act on the bound model. Change notifications
 * arrive through l(), which maps each field id to one bit of dirtyFlags; e() takes and clears
 * those bits under the object's lock and updates only the views whose mask matches. setViewModel
 * marks a new model and the constructor marks a full rebind, and either of these makes every field
 * mask match. Each row tap either posts an EventBus action or navigates, the healthcare switch
 * writes stored settings, the history switch sends an account patch request, and onRefresh asks
 * the model to reload.
 */
package app.binding;

import android.os.Bundle;
import org.greenrobot.eventbus.EventBus;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Objects;

import app.cache.AppSettingStore;
import app.binding.callback.CourseRefreshListener;
import app.chair.callback.OpenDetailScreenAction;
import app.chair.callback.ClothesSizePickerAction;
import app.chair.callback.GenderSelectionAction;
import app.chair.callback.HealthcareUsageChangedAction;
import app.chair.callback.ProfileEditAction;
import app.chair.callback.ShoeSizePickerAction;
import app.chair.callback.WeightHeightPickerAction;
import app.viewmodel.course.DismissRunnable;
import app.settings.AccountErrorHandler;
import app.settings.AccountViewModel;
import app.settings.HistoryUtilizationHandler;
import app.util.ClickGuard;
import jp.co.melnetro.chairapp.model.entity.AppSetting;
import jp.co.melnetro.chairapp.service.webapi.v1.AccountPatchRequest;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.IChairApi;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Keeps one cached listener of each kind per binding, reused across rebinds with only its
 * viewModel reassigned; the refresh layout reaches this binding through the RefreshCallback
 * interface via mCallback1.
 */
public final class AccountInformationFragmentBinding extends MainContentBinding implements CourseRefreshListener.RefreshCallback{
  /**
   * Maps each listed view id to a slot of the array the constructor receives, slots 25 through 56;
   * the lower slots hold the views the constructor casts by position.
   */
  public static final SparseIntArray VIEW_ID_TO_INDEX = new SparseIntArray();
  static {
    VIEW_ID_TO_INDEX.put(jp.co.melnetro.chairapp.R.id.label_title_account_name, 25);
    VIEW_ID_TO_INDEX.put(jp.co.melnetro.chairapp.R.id.image_view_arrow_account_name, 26);
    VIEW_ID_TO_INDEX.put(jp.co.melnetro.chairapp.R.id.label_title_phone_number_mail_address, 27);
    VIEW_ID_TO_INDEX.put(jp.co.melnetro.chairapp.R.id.image_view_arrow_phone_number_mail_address, 28);
    VIEW_ID_TO_INDEX.put(jp.co.melnetro.chairapp.R.id.cell_password, 29);
    VIEW_ID_TO_INDEX.put(jp.co.melnetro.chairapp.R.id.label_title_password, 30);
    VIEW_ID_TO_INDEX.put(jp.co.melnetro.chairapp.R.id.image_view_arrow_password, 31);
    VIEW_ID_TO_INDEX.put(jp.co.melnetro.chairapp.R.id.cell_is_utilization_of_history, 32);
    VIEW_ID_TO_INDEX.put(jp.co.melnetro.chairapp.R.id.label_title_is_utilization_of_history, 33);
    VIEW_ID_TO_INDEX.put(jp.co.melnetro.chairapp.R.id.label_description_is_utilization_of_history, 34);
    VIEW_ID_TO_INDEX.put(jp.co.melnetro.chairapp.R.id.label_title_usage_of_healthcare, 35);
    VIEW_ID_TO_INDEX.put(jp.co.melnetro.chairapp.R.id.label_description_usage_of_healthcare, 36);
    VIEW_ID_TO_INDEX.put(jp.co.melnetro.chairapp.R.id.cell_sex, 37);
    VIEW_ID_TO_INDEX.put(jp.co.melnetro.chairapp.R.id.label_title_sex, 38);
    VIEW_ID_TO_INDEX.put(jp.co.melnetro.chairapp.R.id.image_view_arrow_sex, 39);
    VIEW_ID_TO_INDEX.put(jp.co.melnetro.chairapp.R.id.label_title_height, 40);
    VIEW_ID_TO_INDEX.put(jp.co.melnetro.chairapp.R.id.image_view_arrow_height, 41);
    VIEW_ID_TO_INDEX.put(jp.co.melnetro.chairapp.R.id.cell_weight, 42);
    VIEW_ID_TO_INDEX.put(jp.co.melnetro.chairapp.R.id.label_title_weight, 43);
    VIEW_ID_TO_INDEX.put(jp.co.melnetro.chairapp.R.id.image_view_arrow_weight, 44);
    VIEW_ID_TO_INDEX.put(jp.co.melnetro.chairapp.R.id.cell_birthday, 45);
    VIEW_ID_TO_INDEX.put(jp.co.melnetro.chairapp.R.id.label_title_birthday, 46);
    VIEW_ID_TO_INDEX.put(jp.co.melnetro.chairapp.R.id.image_view_arrow_birthday, 47);
    VIEW_ID_TO_INDEX.put(jp.co.melnetro.chairapp.R.id.cell_clothes_size, 48);
    VIEW_ID_TO_INDEX.put(jp.co.melnetro.chairapp.R.id.label_title_clothes_size, 49);
    VIEW_ID_TO_INDEX.put(jp.co.melnetro.chairapp.R.id.image_view_arrow_clothes_size, 50);
    VIEW_ID_TO_INDEX.put(jp.co.melnetro.chairapp.R.id.cell_shoe_size, 51);
    VIEW_ID_TO_INDEX.put(jp.co.melnetro.chairapp.R.id.label_title_shoe_size, 52);
    VIEW_ID_TO_INDEX.put(jp.co.melnetro.chairapp.R.id.image_view_arrow_shoe_size, 53);
    VIEW_ID_TO_INDEX.put(jp.co.melnetro.chairapp.R.id.cell_display_unit, 54);
    VIEW_ID_TO_INDEX.put(jp.co.melnetro.chairapp.R.id.label_title_display_unit, 55);
    VIEW_ID_TO_INDEX.put(jp.co.melnetro.chairapp.R.id.image_view_arrow_display_unit, 56);
  }
  /**
   * Cached listener instances, created on the first e() pass that has a non-null model and bit 15
   * or 16 dirty, then reused; each such pass only overwrites their viewModel field.
   */
  public SexClickListener mViewModelClickSexAndroidxDatabindingViewDataBindingSafeUnboxAppSettingsAccountViewModel;
  public HealthcareCheckedListener mViewModelUseOfHealthcareAndroidWidgetSwitchAndroidxDatabindingInverseBindingAdapterCheckedChangedAndroidxDatabindingInverseBindingListener;
  public HeightClickListener mViewModelClickHeightAndroidxDatabindingViewDataBindingSafeUnboxAppSettingsAccountViewModel;
  public MailAddressClickListener mViewModelClickMailAddressAndroidxDatabindingViewDataBindingSafeUnboxAppSettingsAccountViewModel;
  public WeightClickListener mViewModelClickWeightAndroidxDatabindingViewDataBindingSafeUnboxAppSettingsAccountViewModel;
  public BirthdayClickListener mViewModelClickBirthdayAndroidxDatabindingViewDataBindingSafeUnboxAppSettingsAccountViewModel;
  public ClothesSizeClickListener mViewModelClickClothesSizeAndroidxDatabindingViewDataBindingSafeUnboxAppSettingsAccountViewModel;
  public AccountNameClickListener mViewModelClickAccountNameAndroidxDatabindingViewDataBindingSafeUnboxAppSettingsAccountViewModel;
  public DisplayUnitClickListener mViewModelClickDisplayUnitAndroidxDatabindingViewDataBindingSafeUnboxAppSettingsAccountViewModel;
  public ChangePasswordClickListener mViewModelClickPasswordAndroidxDatabindingViewDataBindingSafeUnboxAppSettingsAccountViewModel;
  public HistoryCheckedListener mViewModelIsUtilizationOfHistoryAndroidWidgetSwitchAndroidxDatabindingInverseBindingAdapterCheckedChangedAndroidxDatabindingInverseBindingListener;
  public shoeSizeClickListener mViewModelClickShoeSizeAndroidxDatabindingViewDataBindingSafeUnboxAppSettingsAccountViewModel;
  /**
   * Pending dirty bits, read and written inside synchronized(this) blocks in this class; the
   * all-ones start value is replaced in the constructor by the full-rebind bit alone.
   */
  public long dirtyFlags = -1L;
  /**
   * Layouts cast from slots 1, 11, 15, 17, 19, 21, 23 and 6 and kept here rather than in the base
   * class; mboundView1 is shown or hidden by accountLoaded, the others receive row click listeners
   * in e().
   */
  public final ConstraintLayout mboundView1;
  public final ConstraintLayout mboundView11;
  public final ConstraintLayout mboundView15;
  public final ConstraintLayout mboundView17;
  public final ConstraintLayout mboundView19;
  public final ConstraintLayout mboundView21;
  public final ConstraintLayout mboundView23;
  public final ConstraintLayout mboundView6;
  /**
   * Refresh callback built once around this binding; e() attaches it to refreshLayout only when
   * the full-rebind bit is set.
   */
  public final CourseRefreshListener mCallback1;

  /**
   * The 57 slots cover indexes 0 through 56, matching the highest slot assigned in
   * VIEW_ID_TO_INDEX.
   */
  public AccountInformationFragmentBinding(View view) {
    this(view, ViewDataBinding.k(null, view, 57, VIEW_ID_TO_INDEX));
  }

  /**
   * Views are taken by fixed slot and cast to the base class's rows, value labels, refresh layout
   * and switches, so the slot order here must follow the order of the super parameters.
   */
  private AccountInformationFragmentBinding(View view, Object[] locals) {
    super(view, (ConstraintLayout) locals[2], (ConstraintLayout) locals[13], (ConstraintLayout) locals[4],
            (ConstraintLayout) locals[9], (TextView) locals[3], (TextView) locals[18], (TextView) locals[20],
            (TextView) locals[24], (TextView) locals[14], (TextView) locals[7], (TextView) locals[5],
            (TextView) locals[12], (TextView) locals[22], (TextView) locals[16], (TextView) locals[27],
            (SwipeRefreshLayout) locals[0], (SwitchCompat) locals[8], (SwitchCompat) locals[10]);
    // Tags of every bound view are cleared before the root view is tagged with this binding.
    this.rowFirst.setTag(null);
    this.rowSecond.setTag(null);
    this.rowThird.setTag(null);
    this.rowFourth.setTag(null);
    this.firstValue.setTag(null);
    this.secondValue.setTag(null);
    this.thirdValue.setTag(null);
    this.fourthValue.setTag(null);
    this.fifthValue.setTag(null);
    this.sixthValue.setTag(null);
    this.seventhValue.setTag(null);
    this.eighthValue.setTag(null);
    this.ninthValue.setTag(null);
    this.tenthValue.setTag(null);
    this.mboundView1 = (ConstraintLayout) locals[1];
    this.mboundView1.setTag(null);
    this.mboundView11 = (ConstraintLayout) locals[11];
    this.mboundView11.setTag(null);
    this.mboundView15 = (ConstraintLayout) locals[15];
    this.mboundView15.setTag(null);
    this.mboundView17 = (ConstraintLayout) locals[17];
    this.mboundView17.setTag(null);
    this.mboundView19 = (ConstraintLayout) locals[19];
    this.mboundView19.setTag(null);
    this.mboundView21 = (ConstraintLayout) locals[21];
    this.mboundView21.setTag(null);
    this.mboundView23 = (ConstraintLayout) locals[23];
    this.mboundView23.setTag(null);
    this.mboundView6 = (ConstraintLayout) locals[6];
    this.mboundView6.setTag(null);
    this.refreshLayout.setTag(null);
    this.firstSwitch.setTag(null);
    this.secondSwitch.setTag(null);
    // Stores this binding on the root view under the dataBinding id.
    view.setTag(jp.co.melnetro.chairapp.R.id.dataBinding, this);
    // mCallback1 is final and built here so that any later e() pass can attach it.
    this.mCallback1 = new CourseRefreshListener(this);
    // Plain assignment, not OR: it drops the -1 initializer so only bit 16, the full rebind, is
    // pending when n() runs.
    synchronized(this) {
        this.dirtyFlags = 0x10000L;
    }
    this.n();
  }

  // Bits 0-14 track the view model's observable fields, bit 15 a new view model, bit 16 a full rebind.
  @Override
  public final void e() {
    // Taking and clearing the bits in one locked step means a change flagged while the rest of
    // this pass runs stays pending for the next pass instead of being lost.
    long flags;
    synchronized (this) {
        flags = this.dirtyFlags;
        this.dirtyFlags = 0L;
    }
    // The model is read once into a local, so the whole pass works on one snapshot even if
    // setViewModel runs meanwhile.
    AccountViewModel viewModel = mViewModel;
    SexClickListener sexClickListener;
    HealthcareCheckedListener healthcareCheckedListener;
    HeightClickListener heightClickListener;
    MailAddressClickListener mailAddressClickListener;
    WeightClickListener weightClickListener;
    BirthdayClickListener birthdayClickListener;
    ClothesSizeClickListener clothesSizeClickListener;
    AccountNameClickListener accountNameClickListener;
    DisplayUnitClickListener displayUnitClickListener;
    ChangePasswordClickListener passwordClickListener;
    HistoryCheckedListener historyCheckedListener;
    shoeSizeClickListener shoeSizeListener;
    boolean usageOfHealthcare;
    String birthdayText;
    String clothesSizeText;
    boolean isUtilizationOfHistory;
    String weightText;
    String phoneNumberMailAddressText;
    int healthcareVisibility;
    int contentVisibility;
    String shoeSizeText;
    boolean refreshing;
    String passwordText;
    String accountNameText;
    String displayUnitText;
    String heightText;
    String sexText;
    // Each field below is reread when its own bit, bit 15 or bit 16 is set, hence masks of the
    // form 0x18000 | bit. For example, a birthday change leaves flags = 0x2, which matches 0x18002
    // but not 0x18004, so secondValue is rewritten and thirdValue is left untouched. Every mask
    // lies inside 0x1ffff, so when this test fails no view changes at all.
    if ((flags & 0x1ffffL) != 0L) {
        // Listeners are refreshed only for a new model or a full rebind, and only while a model is
        // bound. Otherwise the locals stay null, and when bit 15 or 16 is set that null is
        // applied, which detaches every row and switch listener.
        if ((flags & 0x18000L) != 0L && viewModel != null) {
            sexClickListener = mViewModelClickSexAndroidxDatabindingViewDataBindingSafeUnboxAppSettingsAccountViewModel;
            if (sexClickListener == null) {
                sexClickListener = new SexClickListener();
                mViewModelClickSexAndroidxDatabindingViewDataBindingSafeUnboxAppSettingsAccountViewModel = sexClickListener;
            }
            // Reusing the cached instance keeps the same listener object on the view across model
            // swaps; only its target model changes.
            sexClickListener.viewModel = viewModel;
            healthcareCheckedListener = mViewModelUseOfHealthcareAndroidWidgetSwitchAndroidxDatabindingInverseBindingAdapterCheckedChangedAndroidxDatabindingInverseBindingListener;
            if (healthcareCheckedListener == null) {
                healthcareCheckedListener = new HealthcareCheckedListener();
                mViewModelUseOfHealthcareAndroidWidgetSwitchAndroidxDatabindingInverseBindingAdapterCheckedChangedAndroidxDatabindingInverseBindingListener = healthcareCheckedListener;
            }
            healthcareCheckedListener.viewModel = viewModel;
            heightClickListener = mViewModelClickHeightAndroidxDatabindingViewDataBindingSafeUnboxAppSettingsAccountViewModel;
            if (heightClickListener == null) {
                heightClickListener = new HeightClickListener();
                mViewModelClickHeightAndroidxDatabindingViewDataBindingSafeUnboxAppSettingsAccountViewModel = heightClickListener;
            }
            heightClickListener.viewModel = viewModel;
            mailAddressClickListener = mViewModelClickMailAddressAndroidxDatabindingViewDataBindingSafeUnboxAppSettingsAccountViewModel;
            if (mailAddressClickListener == null) {
                mailAddressClickListener = new MailAddressClickListener();
                mViewModelClickMailAddressAndroidxDatabindingViewDataBindingSafeUnboxAppSettingsAccountViewModel = mailAddressClickListener;
            }
            mailAddressClickListener.viewModel = viewModel;
            weightClickListener = mViewModelClickWeightAndroidxDatabindingViewDataBindingSafeUnboxAppSettingsAccountViewModel;
            if (weightClickListener == null) {
                weightClickListener = new WeightClickListener();
                mViewModelClickWeightAndroidxDatabindingViewDataBindingSafeUnboxAppSettingsAccountViewModel = weightClickListener;
            }
            weightClickListener.viewModel = viewModel;
            birthdayClickListener = mViewModelClickBirthdayAndroidxDatabindingViewDataBindingSafeUnboxAppSettingsAccountViewModel;
            if (birthdayClickListener == null) {
                birthdayClickListener = new BirthdayClickListener();
                mViewModelClickBirthdayAndroidxDatabindingViewDataBindingSafeUnboxAppSettingsAccountViewModel = birthdayClickListener;
            }
            birthdayClickListener.viewModel = viewModel;
            clothesSizeClickListener = mViewModelClickClothesSizeAndroidxDatabindingViewDataBindingSafeUnboxAppSettingsAccountViewModel;
            if (clothesSizeClickListener == null) {
                clothesSizeClickListener = new ClothesSizeClickListener();
                mViewModelClickClothesSizeAndroidxDatabindingViewDataBindingSafeUnboxAppSettingsAccountViewModel = clothesSizeClickListener;
            }
            clothesSizeClickListener.viewModel = viewModel;
            accountNameClickListener = mViewModelClickAccountNameAndroidxDatabindingViewDataBindingSafeUnboxAppSettingsAccountViewModel;
            if (accountNameClickListener == null) {
                accountNameClickListener = new AccountNameClickListener();
                mViewModelClickAccountNameAndroidxDatabindingViewDataBindingSafeUnboxAppSettingsAccountViewModel = accountNameClickListener;
            }
            accountNameClickListener.viewModel = viewModel;
            displayUnitClickListener = mViewModelClickDisplayUnitAndroidxDatabindingViewDataBindingSafeUnboxAppSettingsAccountViewModel;
            if (displayUnitClickListener == null) {
                displayUnitClickListener = new DisplayUnitClickListener();
                mViewModelClickDisplayUnitAndroidxDatabindingViewDataBindingSafeUnboxAppSettingsAccountViewModel = displayUnitClickListener;
            }
            displayUnitClickListener.viewModel = viewModel;
            passwordClickListener = mViewModelClickPasswordAndroidxDatabindingViewDataBindingSafeUnboxAppSettingsAccountViewModel;
            if (passwordClickListener == null) {
                passwordClickListener = new ChangePasswordClickListener();
                mViewModelClickPasswordAndroidxDatabindingViewDataBindingSafeUnboxAppSettingsAccountViewModel = passwordClickListener;
            }
            passwordClickListener.viewModel = viewModel;
            historyCheckedListener = mViewModelIsUtilizationOfHistoryAndroidWidgetSwitchAndroidxDatabindingInverseBindingAdapterCheckedChangedAndroidxDatabindingInverseBindingListener;
            if (historyCheckedListener == null) {
                historyCheckedListener = new HistoryCheckedListener();
                mViewModelIsUtilizationOfHistoryAndroidWidgetSwitchAndroidxDatabindingInverseBindingAdapterCheckedChangedAndroidxDatabindingInverseBindingListener = historyCheckedListener;
            }
            historyCheckedListener.viewModel = viewModel;
            shoeSizeListener = mViewModelClickShoeSizeAndroidxDatabindingViewDataBindingSafeUnboxAppSettingsAccountViewModel;
            if (shoeSizeListener == null) {
                shoeSizeListener = new shoeSizeClickListener();
                mViewModelClickShoeSizeAndroidxDatabindingViewDataBindingSafeUnboxAppSettingsAccountViewModel = shoeSizeListener;
            }
            shoeSizeListener.viewModel = viewModel;
        } else {
            historyCheckedListener = null;
            shoeSizeListener = null;
            sexClickListener = null;
            healthcareCheckedListener = null;
            mailAddressClickListener = null;
            weightClickListener = null;
            birthdayClickListener = null;
            clothesSizeClickListener = null;
            passwordClickListener = null;
            heightClickListener = null;
            accountNameClickListener = null;
            displayUnitClickListener = null;
        }
        if ((flags & 0x18001L) != 0L) {
            // Every field read follows this shape: take the model's field (null without a model),
            // pass it to q with the same id that l() switches on, and unwrap its j value; boolean
            // fields also go through ViewDataBinding.p.
            androidx.databinding.l_2 usageOfHealthcareField = viewModel != null ? viewModel.usageOfHealthcare : null;
            q(0, usageOfHealthcareField);
            usageOfHealthcare = ViewDataBinding.p(usageOfHealthcareField != null ? (Boolean) usageOfHealthcareField.j : null);
        } else {
            usageOfHealthcare = false;
        }
        if ((flags & 0x18002L) != 0L) {
            androidx.databinding.l_2 birthdayField = viewModel != null ? viewModel.birthdayText : null;
            q(1, birthdayField);
            birthdayText = birthdayField != null ? (String) birthdayField.j : null;
        } else {
            birthdayText = null;
        }
        if ((flags & 0x18004L) != 0L) {
            androidx.databinding.l_2 clothesSizeField = viewModel != null ? viewModel.clothesSizeText : null;
            q(2, clothesSizeField);
            clothesSizeText = clothesSizeField != null ? (String) clothesSizeField.j : null;
        } else {
            clothesSizeText = null;
        }
        if ((flags & 0x18008L) != 0L) {
            androidx.databinding.l_2 historyField = viewModel != null ? viewModel.utilizationOfHistory : null;
            q(3, historyField);
            isUtilizationOfHistory = ViewDataBinding.p(historyField != null ? (Boolean) historyField.j : null);
        } else {
            isUtilizationOfHistory = false;
        }
        if ((flags & 0x18010L) != 0L) {
            androidx.databinding.l_2 weightField = viewModel != null ? viewModel.bodyWeightText : null;
            q(4, weightField);
            weightText = weightField != null ? (String) weightField.j : null;
        } else {
            weightText = null;
        }
        if ((flags & 0x18020L) != 0L) {
            androidx.databinding.l_2 contactField = viewModel != null ? viewModel.phoneNumberMailAddressText : null;
            q(5, contactField);
            phoneNumberMailAddressText = contactField != null ? (String) contactField.j : null;
        } else {
            phoneNumberMailAddressText = null;
        }
        // The VISIBLE default in the else branch is never written to a view, because the
        // setVisibility call further down is gated by the same 0x18040 mask.
        long healthcareVisibleFlags = flags & 0x18040L;
        if (healthcareVisibleFlags != 0L) {
            androidx.databinding.l_2 healthcareVisibleField = viewModel != null ? viewModel.usageOfHealthcareVisible : null;
            q(6, healthcareVisibleField);
            boolean visible = ViewDataBinding.p(healthcareVisibleField != null ? (Boolean) healthcareVisibleField.j : null);
            if (healthcareVisibleFlags != 0L) {
                flags |= visible ? 1048576L : 524288L;
            }
            // A false value hides rowFourth with GONE, which also removes the space it takes in
            // the layout.
            if (!visible) {
                healthcareVisibility = View.GONE;
            } else {
                healthcareVisibility = View.VISIBLE;
            }
        } else {
            healthcareVisibility = View.VISIBLE;
        }
        long accountLoadedFlags = flags & 0x18080L;
        if (accountLoadedFlags != 0L) {
            androidx.databinding.l_2 accountLoadedField = viewModel != null ? viewModel.accountLoaded : null;
            q(7, accountLoadedField);
            boolean loaded = ViewDataBinding.p(accountLoadedField != null ? (Boolean) accountLoadedField.j : null);
            if (accountLoadedFlags != 0L) {
                flags |= loaded ? 262144L : 131072L;
            }
            // A false accountLoaded hides mboundView1 with GONE; true shows it again.
            if (!loaded) {
                contentVisibility = View.GONE;
            } else {
                contentVisibility = View.VISIBLE;
            }
        } else {
            contentVisibility = View.VISIBLE;
        }
        if ((flags & 0x18100L) != 0L) {
            androidx.databinding.l_2 shoeSizeField = viewModel != null ? viewModel.shoeSizeText : null;
            q(8, shoeSizeField);
            shoeSizeText = shoeSizeField != null ? (String) shoeSizeField.j : null;
        } else {
            shoeSizeText = null;
        }
        if ((flags & 0x18200L) != 0L) {
            // refreshLayout's spinner is driven here only from the model's loading field, bit 9.
            androidx.databinding.l_2 refreshingField = viewModel != null ? viewModel.loading : null;
            q(9, refreshingField);
            refreshing = ViewDataBinding.p(refreshingField != null ? (Boolean) refreshingField.j : null);
        } else {
            refreshing = false;
        }
        if ((flags & 0x18400L) != 0L) {
            androidx.databinding.l_2 passwordField = viewModel != null ? viewModel.passwordText : null;
            q(10, passwordField);
            passwordText = passwordField != null ? (String) passwordField.j : null;
        } else {
            passwordText = null;
        }
        if ((flags & 0x18800L) != 0L) {
            androidx.databinding.l_2 accountNameField = viewModel != null ? viewModel.accountNameText : null;
            q(11, accountNameField);
            accountNameText = accountNameField != null ? (String) accountNameField.j : null;
        } else {
            accountNameText = null;
        }
        if ((flags & 0x19000L) != 0L) {
            androidx.databinding.l_2 displayUnitField = viewModel != null ? viewModel.displayUnitText : null;
            q(12, displayUnitField);
            displayUnitText = displayUnitField != null ? (String) displayUnitField.j : null;
        } else {
            displayUnitText = null;
        }
        if ((flags & 0x1a000L) != 0L) {
            androidx.databinding.l_2 heightField = viewModel != null ? viewModel.heightText : null;
            q(13, heightField);
            heightText = heightField != null ? (String) heightField.j : null;
        } else {
            heightText = null;
        }
        if ((flags & 0x1c000L) != 0L) {
            androidx.databinding.l_2 sexField = viewModel != null ? viewModel.sexText : null;
            q(14, sexField);
            sexText = sexField != null ? (String) sexField.j : null;
        } else {
            sexText = null;
        }
    } else {
        healthcareCheckedListener = null;
        historyCheckedListener = null;
        passwordClickListener = null;
        displayUnitClickListener = null;
        heightClickListener = null;
        mailAddressClickListener = null;
        sexClickListener = null;
        weightClickListener = null;
        birthdayClickListener = null;
        healthcareVisibility = View.VISIBLE;
        accountNameClickListener = null;
        clothesSizeClickListener = null;
        shoeSizeListener = null;
        usageOfHealthcare = false;
        isUtilizationOfHistory = false;
        refreshing = false;
        contentVisibility = View.VISIBLE;
        accountNameText = null;
        birthdayText = null;
        clothesSizeText = null;
        displayUnitText = null;
        heightText = null;
        passwordText = null;
        phoneNumberMailAddressText = null;
        sexText = null;
        shoeSizeText = null;
        weightText = null;
    }
    // Row mapping by position: rowFirst is the account name, rowSecond height, rowThird mail
    // address, and mboundView6 password. mboundView11 through mboundView23 are sex, weight,
    // birthday, clothes size, shoe size and display unit. firstSwitch is history use and
    // secondSwitch healthcare use.
    if ((flags & 0x18000L) != 0L) {
        rowFirst.setOnClickListener(accountNameClickListener);
        rowSecond.setOnClickListener(heightClickListener);
        rowThird.setOnClickListener(mailAddressClickListener);
        mboundView11.setOnClickListener(sexClickListener);
        mboundView15.setOnClickListener(weightClickListener);
        mboundView17.setOnClickListener(birthdayClickListener);
        mboundView19.setOnClickListener(clothesSizeClickListener);
        mboundView21.setOnClickListener(shoeSizeListener);
        mboundView23.setOnClickListener(displayUnitClickListener);
        mboundView6.setOnClickListener(passwordClickListener);
        firstSwitch.setOnCheckedChangeListener(historyCheckedListener);
        secondSwitch.setOnCheckedChangeListener(healthcareCheckedListener);
    }
    if ((flags & 0x18040L) != 0L) {
        rowFourth.setVisibility(healthcareVisibility);
    }
    if ((flags & 0x18800L) != 0L) {
        // Label mapping by position: first account name, second birthday, third clothes size,
        // fourth display unit, fifth height, sixth password, seventh phone or mail, eighth sex,
        // ninth shoe size, tenth weight.
        q0.g_2.b(firstValue, accountNameText);
    }
    if ((flags & 0x18002L) != 0L) {
        q0.g_2.b(secondValue, birthdayText);
    }
    if ((flags & 0x18004L) != 0L) {
        q0.g_2.b(thirdValue, clothesSizeText);
    }
    if ((flags & 0x19000L) != 0L) {
        q0.g_2.b(fourthValue, displayUnitText);
    }
    if ((flags & 0x1a000L) != 0L) {
        q0.g_2.b(fifthValue, heightText);
    }
    if ((flags & 0x18400L) != 0L) {
        q0.g_2.b(sixthValue, passwordText);
    }
    if ((flags & 0x18020L) != 0L) {
        q0.g_2.b(seventhValue, phoneNumberMailAddressText);
    }
    if ((flags & 0x1c000L) != 0L) {
        q0.g_2.b(eighthValue, sexText);
    }
    if ((flags & 0x18100L) != 0L) {
        q0.g_2.b(ninthValue, shoeSizeText);
    }
    if ((flags & 0x18010L) != 0L) {
        q0.g_2.b(tenthValue, weightText);
    }
    if ((flags & 0x18080L) != 0L) {
        mboundView1.setVisibility(contentVisibility);
    }
    if ((flags & 0x18200L) != 0L) {
        refreshLayout.setRefreshing(refreshing);
    }
    // Only bit 16 attaches the refresh callback; setViewModel sets bit 15 alone, so a model swap
    // keeps the existing callback, and onRefresh reads mViewModel when it fires.
    if ((flags & 0x10000L) != 0L) {
        refreshLayout.setOnRefreshListener(mCallback1);
    }
    // Switch states are pushed with the check listeners detached, then the bound listeners are
    // restored.
    if ((flags & 0x18008L) != 0L) {
        // If applying the state fires a checked change, no listener sees it;
        // HistoryCheckedListener would otherwise send a patch request that echoes the model's own
        // value back.
        firstSwitch.setOnCheckedChangeListener(null);
        q0.b_2.a(firstSwitch, isUtilizationOfHistory);
        // Reattaches the cached field, which is the same instance as the local when a model is
        // bound; without a model the switch is left with no listener.
        firstSwitch.setOnCheckedChangeListener(viewModel != null ? mViewModelIsUtilizationOfHistoryAndroidWidgetSwitchAndroidxDatabindingInverseBindingAdapterCheckedChangedAndroidxDatabindingInverseBindingListener : null);
    }
    if ((flags & 0x18001L) != 0L) {
        // Same detach for the healthcare switch, whose listener would otherwise rewrite the stored
        // AppSetting and post HealthcareUsageChangedAction whenever a country code is stored.
        secondSwitch.setOnCheckedChangeListener(null);
        q0.b_2.a(secondSwitch, usageOfHealthcare);
        secondSwitch.setOnCheckedChangeListener(viewModel != null ? mViewModelUseOfHealthcareAndroidWidgetSwitchAndroidxDatabindingInverseBindingAdapterCheckedChangedAndroidxDatabindingInverseBindingListener : null);
    }
  }

  @Override
  public final boolean h() {
      synchronized(this) {
        return dirtyFlags != 0L;
      }
  }

  @Override
  public final boolean l(int localFieldId, Object object, int fieldId) {
      switch (localFieldId) {
        case 0 :
            return handleViewModelUsageOfHealthcareAndroidxDatabindingObservableFieldBoolean((androidx.databinding.l_2) object, fieldId);
        case 1 :
            return handleViewModelBirthdayTextAndroidxDatabindingObservableFieldString((androidx.databinding.l_2) object, fieldId);
        case 2 :
            return handleViewModelClothesSizeTextAndroidxDatabindingObservableFieldString((androidx.databinding.l_2) object, fieldId);
        case 3 :
            return handleViewModelIsUtilizationOfHistoryAndroidxDatabindingObservableFieldBoolean((androidx.databinding.l_2) object, fieldId);
        case 4 :
            return handleViewModelWeightTextAndroidxDatabindingObservableFieldString((androidx.databinding.l_2) object, fieldId);
        case 5 :
            return handleViewModelPhoneNumberMailAddressTextAndroidxDatabindingObservableFieldString((androidx.databinding.l_2) object, fieldId);
        case 6 :
            return handleViewModelUsageOfHealthcareVisibleAndroidxDatabindingObservableFieldBoolean((androidx.databinding.l_2) object, fieldId);
        case 7 :
            return handleViewModelAccountLoadedAndroidxDatabindingObservableFieldBoolean((androidx.databinding.l_2) object, fieldId);
        case 8 :
            return handleViewModelShoeSizeTextAndroidxDatabindingObservableFieldString((androidx.databinding.l_2) object, fieldId);
        case 9 :
            return handleViewModelIsRefreshingAndroidxDatabindingObservableFieldBoolean((androidx.databinding.l_2) object, fieldId);
        case 10 :
            return handleViewModelPasswordTextAndroidxDatabindingObservableFieldString((androidx.databinding.l_2) object, fieldId);
        case 11 :
            return handleViewModelAccountNameTextAndroidxDatabindingObservableFieldString((androidx.databinding.l_2) object, fieldId);
        case 12 :
            return handleViewModelDisplayUnitTextAndroidxDatabindingObservableFieldString((androidx.databinding.l_2) object, fieldId);
        case 13 :
            return handleViewModelHeightTextAndroidxDatabindingObservableFieldString((androidx.databinding.l_2) object, fieldId);
        case 14 :
            return handleViewModelSexTextAndroidxDatabindingObservableFieldString((androidx.databinding.l_2) object, fieldId);
    }
    return false;
  }
  /**
   * Marks bit 0x1 only for fieldId 0; any other fieldId returns false and leaves the flags alone.
   * The fourteen handlers below share this shape, with bits 0x2 through 0x4000 in order.
   */
  private boolean handleViewModelUsageOfHealthcareAndroidxDatabindingObservableFieldBoolean(androidx.databinding.l_2 field, int fieldId) {
      if (fieldId == 0) {
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        return true;
      }
      return false;
  }
  private boolean handleViewModelBirthdayTextAndroidxDatabindingObservableFieldString(androidx.databinding.l_2 field, int fieldId) {
      if (fieldId == 0) {
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        return true;
      }
      return false;
  }
  private boolean handleViewModelClothesSizeTextAndroidxDatabindingObservableFieldString(androidx.databinding.l_2 field, int fieldId) {
      if (fieldId == 0) {
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        return true;
      }
      return false;
  }
  private boolean handleViewModelIsUtilizationOfHistoryAndroidxDatabindingObservableFieldBoolean(androidx.databinding.l_2 field, int fieldId) {
      if (fieldId == 0) {
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        return true;
      }
      return false;
  }
  private boolean handleViewModelWeightTextAndroidxDatabindingObservableFieldString(androidx.databinding.l_2 field, int fieldId) {
      if (fieldId == 0) {
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        return true;
      }
      return false;
  }
  private boolean handleViewModelPhoneNumberMailAddressTextAndroidxDatabindingObservableFieldString(androidx.databinding.l_2 field, int fieldId) {
      if (fieldId == 0) {
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        return true;
      }
      return false;
  }
  private boolean handleViewModelUsageOfHealthcareVisibleAndroidxDatabindingObservableFieldBoolean(androidx.databinding.l_2 field, int fieldId) {
      if (fieldId == 0) {
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        return true;
      }
      return false;
  }
  private boolean handleViewModelAccountLoadedAndroidxDatabindingObservableFieldBoolean(androidx.databinding.l_2 field, int fieldId) {
      if (fieldId == 0) {
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        return true;
      }
      return false;
  }
  private boolean handleViewModelShoeSizeTextAndroidxDatabindingObservableFieldString(androidx.databinding.l_2 field, int fieldId) {
      if (fieldId == 0) {
        synchronized(this) {
            dirtyFlags |= 0x100L;
        }
        return true;
      }
      return false;
  }
  private boolean handleViewModelIsRefreshingAndroidxDatabindingObservableFieldBoolean(androidx.databinding.l_2 field, int fieldId) {
      if (fieldId == 0) {
        synchronized(this) {
            dirtyFlags |= 0x200L;
        }
        return true;
      }
      return false;
  }
  private boolean handleViewModelPasswordTextAndroidxDatabindingObservableFieldString(androidx.databinding.l_2 field, int fieldId) {
      if (fieldId == 0) {
        synchronized(this) {
            dirtyFlags |= 0x400L;
        }
        return true;
      }
      return false;
  }
  private boolean handleViewModelAccountNameTextAndroidxDatabindingObservableFieldString(androidx.databinding.l_2 field, int fieldId) {
      if (fieldId == 0) {
        synchronized(this) {
            dirtyFlags |= 0x800L;
        }
        return true;
      }
      return false;
  }
  private boolean handleViewModelDisplayUnitTextAndroidxDatabindingObservableFieldString(androidx.databinding.l_2 field, int fieldId) {
      if (fieldId == 0) {
        synchronized(this) {
            dirtyFlags |= 0x1000L;
        }
        return true;
      }
      return false;
  }
  private boolean handleViewModelHeightTextAndroidxDatabindingObservableFieldString(androidx.databinding.l_2 field, int fieldId) {
      if (fieldId == 0) {
        synchronized(this) {
            dirtyFlags |= 0x2000L;
        }
        return true;
      }
      return false;
  }
  private boolean handleViewModelSexTextAndroidxDatabindingObservableFieldString(androidx.databinding.l_2 field, int fieldId) {
      if (fieldId == 0) {
        synchronized(this) {
            dirtyFlags |= 0x4000L;
        }
        return true;
      }
      return false;
  }

  @Override
  public final void setViewModel(AccountViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
        dirtyFlags |= 0x8000L;
    }
    d(4);
    n();
  }

  @Override
  public final void onRefresh() {
    AccountViewModel viewModel = mViewModel;
    if (viewModel != null) {
      viewModel.loadAccount();
    }
  }


    /**
     * Posts GenderSelectionAction with the account's sex type, code 1002 and the fragment name,
     * only when ClickGuard.canClick allows the view. requireNonNull throws if this listener ever
     * fires with no model assigned, though e() attaches listeners only once it has set one.
     */
    public static final class SexClickListener implements View.OnClickListener {
        public AccountViewModel viewModel;
        @Override
        public final void onClick(View v) {
            AccountViewModel viewModel = this.viewModel;
            Objects.requireNonNull(viewModel);
            if (ClickGuard.canClick(v)) {
                EventBus.getDefault().post(new GenderSelectionAction(viewModel.account.getSexType(), 1002, viewModel.fragmentName));
            }
        }
    }
    /**
     * Shares WeightHeightPickerAction with HeightClickListener. The two differ in weight versus
     * height value, code 1004 versus 1003, and a final argument of 0 versus 1, so keep those pairs
     * consistent when editing either.
     */
    public static final class WeightClickListener implements View.OnClickListener {
        public AccountViewModel viewModel;
        @Override
        public final void onClick(View v) {
            AccountViewModel viewModel = this.viewModel;
            Objects.requireNonNull(viewModel);
            if (ClickGuard.canClick(v)) {
                EventBus.getDefault().post(new WeightHeightPickerAction(viewModel.account.getBodyWeight(),
                        viewModel.account.getDisplayUnitType(), 1004, viewModel.fragmentName, 0));
            }
        }
    }
    /**
     * Height counterpart of WeightClickListener: height value, code 1003, final argument 1, with
     * the same display unit type.
     */
    public static final class HeightClickListener implements View.OnClickListener {
        public AccountViewModel viewModel;
        @Override
        public final void onClick(View v) {
            AccountViewModel viewModel = this.viewModel;
            Objects.requireNonNull(viewModel);
            if (ClickGuard.canClick(v)) {
                EventBus.getDefault().post(new WeightHeightPickerAction(viewModel.account.getHeight(),
                        viewModel.account.getDisplayUnitType(), 1003, viewModel.fragmentName, 1));
            }
        }
    }
    /**
     * Navigates to the account-name change screen with the current name under the key accountName;
     * the same value goes under account_name in MailAddressClickListener.
     */
    public static final class AccountNameClickListener implements View.OnClickListener {
        public AccountViewModel viewModel;
        @Override
        public final void onClick(View v) {
            AccountViewModel viewModel = this.viewModel;
            Objects.requireNonNull(viewModel);
            if (ClickGuard.canClick(v)) {
                Bundle bundle = new Bundle();
                bundle.putString("accountName", viewModel.account.getAccountName());
                androidx.navigation.Navigation.findNavController(v)
                        .navigate(jp.co.melnetro.chairapp.R.id.action_accountInformationFragment_to_changeAccountNameFragment,
                        bundle);
            }
        }
    }
    /**
     * Builds arguments from the account's name and contact type, plus a title string resolved from
     * viewModel.context at click time, then navigates to the mail-address change screen.
     */
    public static final class MailAddressClickListener implements View.OnClickListener {
        public AccountViewModel viewModel;
        @Override
        public final void onClick(View v) {
            AccountViewModel viewModel = this.viewModel;
            Objects.requireNonNull(viewModel);
            if (ClickGuard.canClick(v)) {
                Bundle bundle = new Bundle();
                bundle.putString("account_name", viewModel.account.getAccountName());
                bundle.putInt("contact_type", viewModel.account.getContactType());
                bundle.putString("change_mail_address_title",
                        viewModel.context.getString(jp.co.melnetro.chairapp.R.string.title_change_mail_address));
                androidx.navigation.Navigation.findNavController(v)
                        .navigate(jp.co.melnetro.chairapp.R.id.action_accountInformationFragment_to_changeMailAddressFragment,
                        bundle);
            }
        }
    }
    /**
     * Applies a toggle in order: first the observable field, then the in-memory account, then the
     * stored per-account AppSetting. The first two are updated even when the stored write is
     * skipped.
     */
    public static final class HealthcareCheckedListener implements CompoundButton.OnCheckedChangeListener {
        public AccountViewModel viewModel;
        @Override
        public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            AccountViewModel viewModel = this.viewModel;
            Objects.requireNonNull(viewModel);
            if (ClickGuard.canClick(compoundButton)) {
                viewModel.usageOfHealthcare.e(b);
                viewModel.account.setUsageOfHealthcare(b);
                // The setting is looked up and saved under the account id, so each account keeps
                // its own healthcare value.
                AppSetting setting = AppSettingStore.getAppSetting(viewModel.context, viewModel.account.getAccountId());
                // The stored setting is only updated once a country has been chosen.
                if (!TextUtils.isEmpty(setting.getCountryCode())) {
                    setting.setUsageOfHealthcare(b);
                    AppSettingStore.saveAppSetting(viewModel.context, viewModel.account.getAccountId(), setting);
                    // Listeners of HealthcareUsageChangedAction are notified only after the save
                    // has run.
                    EventBus.getDefault().post(new HealthcareUsageChangedAction());
                }
            }
        }
    }
    /**
     * Does not set the model's field itself. It posts OpenDetailScreenAction first, then patches
     * is_utilization_of_history with the string true or false. The outcome is left to
     * HistoryUtilizationHandler, which receives the requested value, and to AccountErrorHandler.
     */
    public static final class HistoryCheckedListener implements CompoundButton.OnCheckedChangeListener {
        public AccountViewModel viewModel;
        @Override
        public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            AccountViewModel viewModel = this.viewModel;
            Objects.requireNonNull(viewModel);
            if (ClickGuard.canClick(compoundButton)) {
                IChairApi api = ChairService.getInterface();
                EventBus.getDefault().post(new OpenDetailScreenAction(viewModel.fragmentName));
                CompositeDisposable disposables = viewModel.disposables;
                Observable request = api.patchAccount("is_utilization_of_history",
                        new AccountPatchRequest(b ? "true" : "false", null)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                HistoryUtilizationHandler onSuccess = new HistoryUtilizationHandler(viewModel, b);
                AccountErrorHandler onError = new AccountErrorHandler(viewModel, 0);
                CompositeDisposable container = viewModel.disposables;
                Objects.requireNonNull(container);
                // The subscription joins the model's CompositeDisposable, so disposing that
                // container cancels a request still in flight; DismissRunnable receives the same
                // container as the completion action.
                disposables.add(request.subscribe(onSuccess, onError, new DismissRunnable(container, 16)));
            }
        }
    }
    /**
     * Posts ShoeSizePickerAction with the shoe size type, display unit type, code 1007 and the
     * fragment name.
     */
    public static final class shoeSizeClickListener implements View.OnClickListener {
        public AccountViewModel viewModel;
        @Override
        public final void onClick(View v) {
            AccountViewModel viewModel = this.viewModel;
            Objects.requireNonNull(viewModel);
            if (ClickGuard.canClick(v)) {
                EventBus.getDefault().post(new ShoeSizePickerAction(viewModel.account.getShoeSizeType(),
                        viewModel.account.getDisplayUnitType(), 1007, viewModel.fragmentName));
            }
        }
    }
    /**
     * Reads the field directly and uses no account data; the null check still rejects a click
     * without a model, and the navigation passes no arguments.
     */
    public static final class ChangePasswordClickListener implements View.OnClickListener {
        public AccountViewModel viewModel;
        @Override
        public final void onClick(View v) {
            Objects.requireNonNull(viewModel);
            if (ClickGuard.canClick(v)) {
                androidx.navigation.Navigation.findNavController(v)
                        .navigate(jp.co.melnetro.chairapp.R.id.action_accountInformationFragment_to_changePasswordFragment,
                        null);
            }
        }
    }
    /**
     * Shares ProfileEditAction with BirthdayClickListener: display unit type, code 1008 and final
     * argument 1 here, versus birthday, 1005 and 0 there.
     */
    public static final class DisplayUnitClickListener implements View.OnClickListener {
        public AccountViewModel viewModel;
        @Override
        public final void onClick(View v) {
            AccountViewModel viewModel = this.viewModel;
            Objects.requireNonNull(viewModel);
            if (ClickGuard.canClick(v)) {
                EventBus.getDefault().post(new ProfileEditAction(viewModel.account.getDisplayUnitType(), 1008, viewModel.fragmentName, 1));
            }
        }
    }
    /**
     * Posts ClothesSizePickerAction with the clothes size type, code 1006 and the fragment name.
     */
    public static final class ClothesSizeClickListener implements View.OnClickListener {
        public AccountViewModel viewModel;
        @Override
        public final void onClick(View v) {
            AccountViewModel viewModel = this.viewModel;
            Objects.requireNonNull(viewModel);
            if (ClickGuard.canClick(v)) {
                EventBus.getDefault().post(new ClothesSizePickerAction(viewModel.account.getClothesSizeType(), 1006, viewModel.fragmentName));
            }
        }
    }
    /**
     * Posts ProfileEditAction with the account's birthday, code 1005 and a final argument of 0.
     */
    public static final class BirthdayClickListener implements View.OnClickListener {
        public AccountViewModel viewModel;
        @Override
        public final void onClick(View v) {
            AccountViewModel viewModel = this.viewModel;
            Objects.requireNonNull(viewModel);
            if (ClickGuard.canClick(v)) {
                EventBus.getDefault().post(new ProfileEditAction(viewModel.account.getBirthday(), 1005, viewModel.fragmentName, 0));
            }
        }
    }
}
