/*
 * Binds a CountryCodeViewModel from navigation arguments and fills its country code fields from a
 * list dialog. onViewCreated reads a string under "account_name" and an int under "contact_type".
 * A missing or empty string pops the screen instead of binding a view model. On RESULT_OK, dialog
 * 1001 copies selected_item and selected_item_value into countryCodeText and countryCodeNumber.
 */
package jp.co.melnetro.chairapp.view.setting;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import app.binding.AccountFormBinding;

import app.dialog.BaseBindingFragment;
import app.dialog.ListDialogFragment;

import jp.co.melnetro.chairapp.R;

import app.settings.CountryCodeViewModel;

public class ChangeMailAddressFragment extends BaseBindingFragment<AccountFormBinding> {

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutId = R.layout.change_mail_address_fragment;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view) {
        Bundle args = getArguments();
        String countryCode = null;
        // 2 is used when there are no arguments or when the "contact_type" key is absent.
        int countryCodeLength = 2;
        if (args != null) {
            countryCode = args.getString("account_name", null);
            countryCodeLength = args.getInt("contact_type", 2);
        }

        // TextUtils.isEmpty treats null and an empty string the same, so either one leaves the
        // screen.
        if (TextUtils.isEmpty(countryCode)) {
            // navigate back
            Navigation.findNavController(view)
                    .popBackStack();
        } else {
            CountryCodeViewModel viewModel = new ViewModelProvider(this).get(CountryCodeViewModel.class);
            viewModel.activityName = requireActivity().getClass().getCanonicalName();
            viewModel.fragmentName = ChangeMailAddressFragment.class.getCanonicalName();
            viewModel.countryCode = countryCode;
            viewModel.countryCodeLength.e(countryCodeLength);
            binding.setViewModel(viewModel);
        }
    }

    @Override
    public final void onDialogResult(int dialogId, int resultCode, @Nullable Bundle bundle) {
        // Only RESULT_OK changes the fields; a cancelled dialog leaves the current values as they
        // are.
        if (dialogId == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                int position = ListDialogFragment.DEFAULT_POSITION;
                String countryName = bundle.getString("selected_item");
                String countryCode = bundle.getString("selected_item_value");
                CountryCodeViewModel model = binding.viewModel;
                model.countryCodeText.e(countryName);
                model.countryCodeNumber.e(countryCode);
            }
        } else {
            super.onDialogResult(dialogId, resultCode, bundle);
        }
    }
}
