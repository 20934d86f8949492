/*
 * Collects account details during registration: onViewCreated checks the account name and contact
 * passed in the arguments, fills an AccountInformationViewModel and applies an auth code or error
 * messages saved in the arguments. onDialogResult applies picker results for sex, height, weight,
 * birthday, clothes size, shoe size and unit system. Three EventBus subscribers on the main thread
 * take an auth code, a password and server errors. Each writes the value into the arguments bundle
 * as well as into the view model, so a later onViewCreated can apply it.
 */
package jp.co.melnetro.chairapp.view.register;

import android.content.DialogInterface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.os.Looper;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.binding.SettingsScreenBinding;

import app.chair.callback.ErrorResponseHolder;
import app.chair.callback.TextHolder;
import app.chair.callback.TextHolder2;

import java.util.Calendar;

import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.service.webapi.v1.ErrorResponse;

import app.chair.model.ClothesSize;
import app.chair.model.DisplayUnitType;
import app.chair.model.Sex;
import app.chair.model.ShoeSize;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.picker.ImperialRangeDialog;
import app.picker.MetricRangeDialog;

import app.viewmodel.AccountInformationViewModel;

import app.dialog.BaseBindingFragment;
import app.dialog.DatePickerFragment;
import app.dialog.ListDialogFragment;

public class InputAccountFragment extends BaseBindingFragment<SettingsScreenBinding> {

    /**
     * Request codes for the picker dialogs; each is matched in onDialogResult and any other code
     * goes to the base class.
     */
    private static final int MENU_SEX = 1001;
    private static final int MENU_HEIGHT = 1002;
    private static final int MENU_WEIGHT = 1003;
    private static final int MENU_BIRTHDAY = 1004;
    private static final int MENU_CLOTHES_SIZE = 1005;
    private static final int MENU_SHOES_SIZE = 1006;
    private static final int MENU_UNIT_SYSTEM = 1007;
    public final static int UNSET_VALUE = 0;
    private static final String TAG = "RegisterAccountFragment";

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutId = R.layout.input_account_fragment;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onViewCreated(final View view) {
        Log.i(TAG, "onViewCreated this = " + getClass().getCanonicalName());
        // requireArguments throws IllegalStateException when the fragment has no arguments, so
        // this screen must be opened with a bundle.
        BaseBundle bundle = requireArguments();
        String accountName = bundle.getString("account_name", null);
        int contactType = bundle.getInt("contact_type", 0);
        String mailAddress = bundle.getString("mail_address", null);
        String phoneNumber = bundle.getString("phone_number", null);
        // Unlike the contact fields, a missing password is read as an empty string, so
        // updatePassword gets no null from this call site.
        String password = bundle.getString("password", "");

        // An empty or missing account name, or contact type 0 (also the value when the key is
        // absent), sends the user back with navigateUp before any view model is made.
        if (TextUtils.isEmpty(accountName) || contactType == 0) {
            Log.e(TAG, "accountName is " + accountName + " contactType is " + contactType);
            NavController controller = Navigation.findNavController(view);
            controller.navigateUp();
            return;
        }
        // Contact type 1 needs a mail address and type 2 needs a phone number; any other nonzero
        // type passes this check and later takes the phone-number branch.
        if ((contactType == 1 && mailAddress == null) || (contactType == 2 && phoneNumber == null)) {
            Log.e(TAG, "mailAddress is " + mailAddress + " phoneNumber is " + phoneNumber);
            NavController controller = Navigation.findNavController(view);
            controller.navigateUp();
            return;
        }

        // ViewModelを作る
        AccountInformationViewModel viewModel = new ViewModelProvider(this).get(AccountInformationViewModel.class);
        viewModel.activityName = requireActivity().getClass().getCanonicalName();
        viewModel.fragmentName = InputAccountFragment.class.getCanonicalName();
        viewModel.account.setAccountName(accountName);
        viewModel.accountName.e(accountName);
        // Only type 1 uses the mail address; every other type passes the phone number, which may
        // be null for types other than 2.
        if (contactType == 1) {
            viewModel.updateContact(contactType, mailAddress);
        } else {
            viewModel.updateContact(contactType, phoneNumber);
        }
        viewModel.updatePassword(password);

        // Values saved in the arguments by the event handlers below are applied once; each key is
        // then set to null so a later onViewCreated does not apply it again.
        String authCode = bundle.getString("auth_code", null);
        String errorMessage = bundle.getString("validation_error_auth_code", null);
        String passwordErrorMessage = bundle.getString("password_error", null);
        if (authCode != null) {
            viewModel.account.setAuthCode(authCode);
            viewModel.authCode.e(authCode);
            bundle.putString("auth_code", null);
        }
        if (errorMessage != null) {
            // The auth code error message goes through updateAccountName, the same call
            // onInputErrorEvent uses for auth code errors.
            viewModel.updateAccountName(errorMessage);
            bundle.putString("validation_error_auth_code", null);
        }
        if (passwordErrorMessage != null) {
            // Password error messages go to markPasswordRegistered, matching onInputErrorEvent.
            viewModel.markPasswordRegistered(passwordErrorMessage);
            bundle.putString("password_error", null);
        }

        // BindingにViewModelを設定する
        binding.setViewModel(viewModel);
    }

    @Override
    public final void onDialogResult(int requestCode, int resultCode, Bundle args) {
        // For every picker, BUTTON_POSITIVE applies the chosen value and BUTTON_NEGATIVE clears
        // it; any other result code leaves the view model unchanged.
        if (requestCode == MENU_SEX) {
            if (resultCode == DialogInterface.BUTTON_POSITIVE) {
                // 保存ボタンが押されたら選択された値をViewModelに反映
                int pickerId = ListDialogFragment.DEFAULT_POSITION;
                // The sex choice arrives as a string code under selected_item_value and is
                // converted by Sex.fromCode.
                Sex item = Sex.fromCode(args.getString("selected_item_value"));
                binding.viewModel.updateSexType(item);
            } else if (resultCode == DialogInterface.BUTTON_NEGATIVE) {
                // クリアボタンが押されたら未選択の状態に戻す
                binding.viewModel.updateSexType(null);
            }
        } else if (requestCode == MENU_HEIGHT) {
            if (resultCode == DialogInterface.BUTTON_POSITIVE) {
                // 保存ボタンが押されたら選択された値をViewModelに反映
                int pickerId = MetricRangeDialog.DEFAULT_PICKER_ID;
                // A missing selected_value reads as 0.0f, the same value the clear branch passes
                // to mean unset.
                float value = args.getFloat("selected_value", 0.0f);
                binding.viewModel.updateHeight(value);
            } else if (resultCode == DialogInterface.BUTTON_NEGATIVE) {
                // クリアボタンが押されたら未選択の状態に戻す
                binding.viewModel.updateHeight(0.0f);
            }
        } else if (requestCode == MENU_WEIGHT) {
            if (resultCode == DialogInterface.BUTTON_POSITIVE) {
                // 保存ボタンが押されたら選択された値をViewModelに反映
                int pickerId = ImperialRangeDialog.DEFAULT_PICKER_ID;
                float value = args.getFloat("selected_value", 0.0f);
                binding.viewModel.updateBodyWeight(value);
            } else if (resultCode == DialogInterface.BUTTON_NEGATIVE) {
                // クリアボタンが押されたら未選択の状態に戻す
                binding.viewModel.updateBodyWeight(0.0f);
            }
        } else if (requestCode == MENU_BIRTHDAY) {
            if (resultCode == DialogInterface.BUTTON_POSITIVE) {
                // 保存ボタンが押されたら選択された値をViewModelに反映
                int pickerId = DatePickerFragment.DEFAULT_POSITION;
                // The date picker returns a serialized Calendar under the calendar key; only its
                // Date is passed on.
                Calendar calendar = (Calendar)args.getSerializable("calendar");
                binding.viewModel.updateBirthday(calendar.getTime());
            } else if (resultCode == DialogInterface.BUTTON_NEGATIVE) {
                // クリアボタンが押されたら未選択の状態に戻す
                binding.viewModel.updateBirthday(null);
            }
        } else if (requestCode == MENU_CLOTHES_SIZE) {
            if (resultCode == DialogInterface.BUTTON_POSITIVE) {
                int pickerId = ListDialogFragment.DEFAULT_POSITION;
                // Clothes and shoe sizes come back as a list position, read as -1 when the key is
                // missing, and are mapped through fromOrdinal.
                ClothesSize item = ClothesSize.fromOrdinal(args.getInt("selected_position", -1));
                binding.viewModel.updateClothesSize(item);
            } else if (resultCode == DialogInterface.BUTTON_NEGATIVE) {
                binding.viewModel.updateClothesSize(null);
            }
        } else if (requestCode == MENU_SHOES_SIZE) {
            if (resultCode == DialogInterface.BUTTON_POSITIVE) {
                int pickerId = ListDialogFragment.DEFAULT_POSITION;
                ShoeSize item = ShoeSize.fromOrdinal(args.getInt("selected_position", -1));
                binding.viewModel.updateShoeSize(item);
            } else if (resultCode == DialogInterface.BUTTON_NEGATIVE) {
                binding.viewModel.updateShoeSize(null);
            }
        } else if (requestCode == MENU_UNIT_SYSTEM) {
            if (resultCode == DialogInterface.BUTTON_POSITIVE) {
                    // 保存ボタンが押されたら選択された値をViewModelに反映
                int pickerId = ListDialogFragment.DEFAULT_POSITION;
                int index = args.getInt("selected_position", -1);
                DisplayUnitType newUnitType = DisplayUnitType.fromOrdinal(index);

                AccountInformationViewModel viewModel = binding.viewModel;
                // The new type is stored on the account first; the shoe size label below reads it
                // back through getDisplayUnitType, and the height and weight texts are rebuilt
                // from the same account.
                viewModel.account.setDisplayUnitType(newUnitType);
                viewModel.displayUnitText.e(newUnitType.getLabel(viewModel.context));

                // 身長
                viewModel.heightText.e(viewModel.account.getHeightString(viewModel.context));
                // 体重
                viewModel.weightText.e(viewModel.account.getBodyWeightString(viewModel.context));

                // The shoe size label is refreshed only when a shoe size is set; otherwise its
                // text is left as it was.
                if (viewModel.account.getShoeSizeType() != null) {
                    viewModel.shoeSizeText.e(viewModel.account.getShoeSizeType().getLabel(viewModel.context, viewModel.account.getDisplayUnitType()));
                }
            }
        } else {
            super.onDialogResult(requestCode, resultCode, args);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAutoCodeEvent(TextHolder2 text) {
        // The auth code is kept in the arguments even when there is no binding, so onViewCreated
        // can apply it when the view is created again.
        BaseBundle bundle = requireArguments();
        bundle.putString("auth_code", text.text );
        // The view model is updated only when a binding exists; otherwise the saved argument is
        // the only record of the code.
        if (binding != null) {
            AccountInformationViewModel viewModel = binding.viewModel;
            viewModel.account.setAuthCode(text.text);
            viewModel.authCode.e(text.text);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInputPasswordEvent(TextHolder text) {
        BaseBundle bundle = requireArguments();
        // The password is stored under the same key onViewCreated reads, and passed to
        // updatePassword when a binding exists.
        bundle.putString("password", text.text );
        if (binding != null) {
            binding.viewModel.updatePassword(text.text);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInputErrorEvent(ErrorResponseHolder errorResponseHolder) {
        // Every error in the response is checked; when several match, each writes its message and
        // the last match of each kind stays in the arguments.
        String errorMessage = null;
        if (errorResponseHolder.errors != null&&errorResponseHolder.errors.getErrors() != null) {
            for (ErrorResponse errorResponse : errorResponseHolder.errors.getErrors()) {
                // A different auth code and a parameter error on the auth_code field both show the
                // incorrect auth code message.
                if ("ACCOUNT_AUTH_CODE_DIFFERENT".equals(errorResponse.getErrorId())) {
                    errorMessage = getString(R.string.error_message_auth_code_is_incorrect);
                    BaseBundle bundle = requireArguments();
                    bundle.putString("validation_error_auth_code", errorMessage );
                    if (binding != null) {
                        binding.viewModel.updateAccountName(errorMessage);
                    }
                } else if ("PARAMETER_ERROR".equals(errorResponse.getErrorId()) && "auth_code".equals(errorResponse.getErrorField())) {
                    errorMessage = getString(R.string.error_message_auth_code_is_incorrect);
                    BaseBundle bundle = requireArguments();
                    bundle.putString("validation_error_auth_code", errorMessage );
                    if (binding != null) {
                        binding.viewModel.updateAccountName(errorMessage);
                    }
                } else if ("PASSWORD_REQUIREMENT_ERROR".equals(errorResponse.getErrorId())) {
                    errorMessage = getString(R.string.error_message_password_invalid_length);
                    BaseBundle bundle = requireArguments();
                    bundle.putString("password_error", errorMessage);
                    if (binding != null) {
                        binding.viewModel.markPasswordRegistered(errorMessage);
                    }
                } else if ("PASSWORD_LENGTH_ERROR".equals(errorResponse.getErrorId())) {
                    errorMessage = getString(R.string.error_message_password_invalid_length);
                    BaseBundle bundle = requireArguments();
                    bundle.putString("password_error", errorMessage);
                    if (binding != null) {
                        binding.viewModel.markPasswordRegistered(errorMessage);
                    }
                } else if ("PASSWORD_FORMAT_ERROR".equals(errorResponse.getErrorId())) {
                    errorMessage = getString(R.string.error_message_invalid_character_has_been_entered);
                    BaseBundle bundle = requireArguments();
                    bundle.putString("password_error", errorMessage);
                    if (binding != null) {
                        binding.viewModel.markPasswordRegistered(errorMessage);
                    }
                }
            }
        }
        // When the fragment is not resumed, the scroll to the top is posted 100 ms later and the
        // binding is checked again at that time; when resumed, it scrolls at once.
        if (!isResumed()) {
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                if (binding != null) {
                    binding.scale.scrollTo(0, 0);
                }
            }, 100);
        } else {
            binding.scale.scrollTo(0, 0);
        }
    }

}
