/*
 * Shows and edits the signed-in account's profile. onViewCreated binds a fragment-scoped
 * AccountViewModel and asks it to load the account. Dialog choices come back through
 * onDialogResult by request code. Code 1001 confirms deletion and starts the delete API call.
 * Codes 1002 to 1007 set sex, height, weight, birthday, clothes size or shoe size on a -1 result
 * and clear them on -2, and code 1008 changes the display unit. Main-thread EventBus subscribers
 * apply account-name and contact changes and toggle the delete menu item, which starts hidden and,
 * when tapped, posts the confirmation dialog for request 1001.
 */
package jp.co.melnetro.chairapp.view.setting;

import android.content.SharedPreferences;
import org.greenrobot.eventbus.EventBus;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import dialog.ShowDialogEvent;

import app.dialog.BaseBindingFragment;

import org.greenrobot.eventbus.Subscribe;

import app.binding.MainContentBinding;

import app.chair.callback.OpenDetailScreenAction;
import app.chair.callback.HistoryUsageEvent;
import app.chair.callback.ResultCodeMessage;
import app.chair.callback.StringHolder;

import java.util.Calendar;

import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.IChairApi;

import app.chair.model.ClothesSize;
import app.chair.model.DisplayUnitType;
import app.chair.model.Sex;
import app.chair.model.ShoeSize;

import org.greenrobot.eventbus.ThreadMode;

import app.settings.AccountViewModel;
import app.settings.AccountErrorHandler;
import app.callbacks.AccountLoadedHandler;
import app.viewmodel.course.DismissRunnable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.functions.Functions;

/**
 * アカウントに設定した情報を表示し、その情報を更新することができる画面を表すフラグメント。
 */
public class AccountInformationFragment extends BaseBindingFragment<MainContentBinding> {

    /**
     * Created hidden in onCreateOptionsMenu and shown or hidden afterwards by
     * onUpdateAccountInformationEvent.
     */
    public MenuItem deleteMenuItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutId = R.layout.account_information_fragment;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view) {
        // Without this call the fragment would not receive onCreateOptionsMenu or
        // onOptionsItemSelected, and the delete item would never exist.
        setHasOptionsMenu(true);
        AccountViewModel viewModel =
            new ViewModelProvider(this)
                .get(AccountViewModel.class);
        viewModel.activityName = requireActivity().getClass().getCanonicalName();
        viewModel.fragmentName = AccountInformationFragment.class.getCanonicalName();
        binding.setViewModel(viewModel);

        // アカウント情報を読み込み画面を初期化する。
        viewModel.loadAccount();
    }

    @Override
    public void onDialogResult(int requestCode, int resultCode, Bundle extras) {
        switch (requestCode) {
            case 1001:
                // アカウント削除の確認ダイアログの選択。現在選択中のアカウントを削除する。
                if (resultCode == -1) {
                    // Only a positive result (-1) deletes the account. An OpenDetailScreenAction carrying
                    // this fragment's class name is handed off before the request is built.
                    AccountViewModel viewModel = binding.mViewModel;
                    IChairApi api = ChairService.getInterface();
                    EventBus.getDefault().post(new OpenDetailScreenAction(viewModel.fragmentName));
                    // The call runs on the io scheduler and its results are delivered on the
                    // Android main thread, so the handlers can update the view model and views.
                    Observable request = api.deleteAccount().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    // The observer takes, in order, the success handler, the error handler, the
                    // completion action built on the view model's disposables, and a no-op for
                    // subscription; the integer arguments are passed to those handlers unchanged.
                    LambdaObserver observer = new LambdaObserver<>(
                        new AccountLoadedHandler(viewModel, 9),
                        new AccountErrorHandler(viewModel, 2),
                        new DismissRunnable(viewModel.disposables, 18), Functions.emptyConsumer());
                    request.subscribe(observer);
                    // Adding the observer to the view model's disposables ties the running request
                    // to that collection.
                    viewModel.disposables.add(observer);
                }
                break;

            case 1002:
                // 性別DialogFragmentの選択。選択した性別をViewModelに反映させる。
                if (resultCode == -1) {
                    // The default of -1 for a missing key matches no Sex ordinal, so it ends in
                    // the exception below.
                    int selectedIndex =
                        extras.getInt("selected_position", -1);
                    // A linear scan matches the index to an enum ordinal; returning right after
                    // the update means the throw is reached only when no ordinal matches.
                    for (Sex sex : Sex.values()) {
                        if (sex.ordinal() == selectedIndex) {
                            binding.mViewModel.updateSex(sex);
                            return;
                        }
                    }

                    throw new IllegalArgumentException("Invalid ordinal=" + selectedIndex);
                }
                else if (resultCode == -2) {
                    // Result -2 clears the value; any other result for this request does nothing.
                    binding.mViewModel.updateSex(null);
                }
                break;

            case 1003:
                // 身長DialogFragmentの選択。選択した身長をViewModelに反映させる。
                if (resultCode == -1) {
                    float selectedValue =
                        extras.getFloat("selected_value", 0);
                    // Any returned float is passed through. Clearing passes 0, the same value the
                    // registration list shows as not_set.
                    binding.mViewModel.updateHeight(selectedValue);
                } else if (resultCode == -2) {
                    binding.mViewModel.updateHeight(0);
                }
                break;

            case 1004:
                // 体重DialogFragmentの選択。選択した体重をViewModelに反映させる。
                if (resultCode == -1) {
                    float selectedValue =
                        extras.getFloat("selected_value", 0);
                    binding.mViewModel.updateWeight(selectedValue);
                } else if (resultCode == -2) {
                    binding.mViewModel.updateWeight(0);
                }
                break;

            case 1005:
                // 誕生日DialogFragmentの選択。選択した誕生日をViewModelに反映させる。
                if (resultCode == -1) {
                    Calendar calendar =
                        (Calendar) extras.getSerializable("calendar");
                    // The chosen Calendar arrives serialized in the extras, and only its Date is
                    // kept.
                    binding.mViewModel.updateBirthday(calendar.getTime());
                }
                else if (resultCode == -2) {
                    binding.mViewModel.updateBirthday(null);
                }
                break;

            case 1006:
                // 服サイズDialogFragmentの選択。選択した服サイズをViewModelに反映させる。
                if (resultCode == -1) {
                    int selectedIndex =
                        extras.getInt("selected_position", -1);
                    // The position is turned into an enum through ClothesSize.fromOrdinal; a
                    // missing key passes -1 to it.
                    ClothesSize clothesSizeType = ClothesSize.fromOrdinal(selectedIndex);
                    binding.mViewModel.updateClothesSize(clothesSizeType);
                }
                else if (resultCode == -2) {
                    binding.mViewModel.updateClothesSize(null);
                }
                break;

            case 1007:
                // 靴サイズDialogFragmentの選択。選択した靴サイズをViewModelに反映させる。
                if (resultCode == -1) {
                    int selectedIndex =
                        extras.getInt("selected_position", -1);
                    ShoeSize shoeSizeType = ShoeSize.fromOrdinal(selectedIndex);
                    binding.mViewModel.updateShoeSize(shoeSizeType);
                }
                else if (resultCode == -2) {
                    binding.mViewModel.updateShoeSize(null);
                }
                break;

            case 1008:
                // 単位選択DialogFragmentの選択。選択した単位をViewModelと設定に反映させる。
                if (resultCode == -1) {
                    int selectedPosition = extras.getInt("selected_position", -1);
                    DisplayUnitType selectedUnit = DisplayUnitType.fromOrdinal(selectedPosition);
                    AccountViewModel viewModel = binding.mViewModel;
                    // The unit must be set on the account first, because the texts below are
                    // reformatted from the account using its current unit.
                    viewModel.account.setDisplayUnitType(selectedUnit);
                    viewModel.displayUnitText.e(selectedUnit.getLabel(viewModel.context));
                    // 単位に依存する表示を更新する
                    viewModel.heightText.e(viewModel.account.getHeightString(viewModel.context));
                    viewModel.bodyWeightText.e(viewModel.account.getBodyWeightString(viewModel.context));
                    viewModel.shoeSizeText.e(viewModel.account.getShoeSizeType() != null
                        ? viewModel.account.getShoeSizeType().getLabel(viewModel.context, viewModel.account.getDisplayUnitType())
                        : viewModel.context.getString(R.string.not_set));
                    // The unit's value is also written to the default SharedPreferences under
                    // "display_unit"; apply updates memory at once and writes to disk in the
                    // background. A non-positive result leaves both untouched.
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(viewModel.context).edit();
                    editor.putInt("display_unit", selectedUnit.value);
                    editor.apply();
                }
                break;

            default:
                // Unhandled request codes go to the base fragment.
                super.onDialogResult(requestCode, resultCode, extras);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAccountNameEvent(StringHolder name) {
        // An event that arrives while there is no binding is dropped with only a warning logged.
        if (binding != null) {
            AccountViewModel viewModel = binding.mViewModel;
            String accountName = name.text;
            viewModel.account.setAccountName(accountName);
            viewModel.accountNameText.e(accountName);
        }
        else {
            Log.w("AccountInformationFragment", "onUpdateAccountNameEvent binding is null.");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdatePhoneNumberMailAddressEvent(ResultCodeMessage value) {
        if (binding != null) {
            AccountViewModel viewModel = binding.mViewModel;
            // ResultCodeMessage is reused here: its resultCode carries the contact type and its
            // message carries the contact text.
            int contactType = value.resultCode;
            String contact = value.message;
            viewModel.account.setContactType(contactType);
            // Contact type 2 stores the value as the phone number and anything else as the mail
            // address; the shown text is the contact either way.
            if (contactType == 2) {
                viewModel.account.setPhoneNumber(contact);
            } else {
                viewModel.account.setMailAddress(contact);
            }
            viewModel.phoneNumberMailAddressText.e(contact);
        }
        else {
            Log.w("AccountInformationFragment", "onUpdatePhoneNumberMailAddressEvent binding is null.");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAccountInformationEvent(HistoryUsageEvent event) {
        // This relies on onCreateOptionsMenu having already assigned deleteMenuItem.
        deleteMenuItem.setVisible(event.visible);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.delete_only, menu);
        deleteMenuItem = menu.findItem(R.id.action_delete);
        // The item starts hidden and appears only when a HistoryUsageEvent sets it visible.
        deleteMenuItem.setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            // The dialog carries request code 1001, the code onDialogResult treats as the delete
            // confirmation, together with this class's canonical name.
            EventBus.getDefault().post(
                new ShowDialogEvent(
                    getString(R.string.delete),
                    getString(R.string.message_account_delete),
                    1001,
                    AccountInformationFragment.class.getCanonicalName()));
            return true;
        }
        // Returning false lets other items go on to the rest of Android's menu handling.
        return false;
    }

}
