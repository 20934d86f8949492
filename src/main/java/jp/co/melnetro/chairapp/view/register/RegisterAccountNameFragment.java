/*
 * Shows the account-name entry screen and binds it to a fragment-scoped
 * RegisterAccountNameViewModel. onViewCreated records the activity and fragment names on the view
 * model and assigns it directly to the binding field. It then marks the binding dirty under its
 * lock and raises a property change. onDialogResult takes the picker result for request 1001 and
 * copies the chosen display text and value into the view model's country code fields; other
 * request codes go to the base class.
 */
package jp.co.melnetro.chairapp.view.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.dialog.BaseBindingFragment;

import app.binding.AccountRegistrationBinding;

import jp.co.melnetro.chairapp.R;

import app.viewmodel.RegisterAccountNameViewModel;

/**
 * アカウント名の入力を行う画面を表すフラグメント。
 */
public class RegisterAccountNameFragment extends BaseBindingFragment<AccountRegistrationBinding> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutId = R.layout.register_account_name_fragment;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view) {
        RegisterAccountNameViewModel viewModel =
            new ViewModelProvider(this)
                .get(RegisterAccountNameViewModel.class);
        viewModel.activityName = requireActivity().getClass().getCanonicalName();
        viewModel.fragmentName = RegisterAccountNameFragment.class.getCanonicalName();
        // ビューモデルをバインディングに設定し、再バインドを要求する
        binding.mViewModel = viewModel;
        // The dirty flag is changed inside synchronized(binding), so this update cannot interleave
        // with other code that holds the same lock.
        synchronized (binding) {
            binding.dirtyFlags |= 0x400L;
        }
        binding.notifyPropertyChanged(4);
        binding.n();
    }

    @Override
    public void onDialogResult(int requestCode, int resultCode, Bundle extras) {
        // For request 1001, only result -1 reads the extras; any other result leaves the view
        // model unchanged.
        switch (requestCode) {
            case 1001:
                // 選択したアイテムをビューモデルに反映します。
                if (resultCode == -1) {
                    String selectedItem = extras.getString("selected_item");
                    String selectedItemValue = extras.getString("selected_item_value");
                    // This reads back the instance that onViewCreated stored on the binding, so
                    // onViewCreated must have run first.
                    RegisterAccountNameViewModel viewModel = binding.mViewModel;
                    viewModel.countryCodeText.e(selectedItem);
                    viewModel.countryCode.e(selectedItemValue);
                }
                break;

            default:
                // Request codes this screen does not handle go to the base fragment.
                super.onDialogResult(requestCode, resultCode, extras);
        }
    }
}
