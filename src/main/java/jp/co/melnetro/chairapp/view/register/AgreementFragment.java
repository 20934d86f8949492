/*
 * Shows the terms agreement screen: it reads a start time, an end time, an agreement index and a
 * back-key flag from the arguments. It applies the flag to the hosting HostActivity and binds a
 * TermsViewModel that carries the other three values.
 */
package jp.co.melnetro.chairapp.view.register;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.binding.CardListBinding;

import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.view.common.HostActivity;

import app.viewmodel.TermsViewModel;

import app.dialog.BaseBindingFragment;

public class AgreementFragment extends BaseBindingFragment<CardListBinding> {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutId = R.layout.agreement_fragment;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view) {
        // Defaults used when there are no arguments: zero times and index, and the back key left
        // enabled.
        long startTime = 0;
        long endTime = 0;
        int index = 0;
        boolean isBackEnabled = true;
        BaseBundle bundle = getArguments();
        if (bundle != null) {
            // The argument keys differ from the view model fields they fill:
            // update_notification_id becomes startTime, update_at_time becomes endTime and
            // agreement_type becomes selectedIndex.
            startTime = bundle.getLong("update_notification_id", 0);
            endTime = bundle.getLong("update_at_time", 0);
            index = bundle.getInt("agreement_type", 0);
            isBackEnabled = bundle.getBoolean("is_back_enabled", isBackEnabled);
        }
        // The cast requires the host to be a HostActivity; any other activity throws
        // ClassCastException here.
        HostActivity activity = (HostActivity)requireActivity();
        activity.backKeyEnabled = isBackEnabled;
        // ViewModelを作る
        TermsViewModel viewModel = new ViewModelProvider(this).get(TermsViewModel.class);
        viewModel.activityName = requireActivity().getClass().getCanonicalName();
        viewModel.fragmentName = AgreementFragment.class.getCanonicalName();
        viewModel.startTime = startTime;
        viewModel.endTime = endTime;
        viewModel.selectedIndex = index;

        // BindingにViewModelを設定する
        binding.setViewModel(viewModel);

    }

}
