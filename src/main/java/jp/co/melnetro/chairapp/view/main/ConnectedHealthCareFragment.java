/*
 * Shows the connected health care screen: onCreateView hands its layout to the base fragment, and
 * onViewCreated binds a fragment-scoped MessageViewModel tagged with the host activity's and this
 * fragment's canonical class names.
 */
package jp.co.melnetro.chairapp.view.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import history.MessageViewModel;
import app.binding.FrameBinding;
import app.dialog.BaseBindingFragment;
import jp.co.melnetro.chairapp.R;

/**
 * コネクテッドヘルスケア画面
 */
public class ConnectedHealthCareFragment extends BaseBindingFragment<FrameBinding> {

@Override
public final View onCreateView(LayoutInflater inf, ViewGroup c, Bundle s) {
    layoutId = R.layout.connected_health_care_fragment;
    return super.onCreateView(inf, c, s);
}

@Override
public final void onViewCreated(View view) {
    // Scoped to this fragment, so a view created again reuses the same model.
    MessageViewModel viewModel = new ViewModelProvider(this).get(MessageViewModel.class);
    viewModel.activityName = requireActivity().getClass().getCanonicalName();
    viewModel.fragmentName = ConnectedHealthCareFragment.class.getCanonicalName();
    binding.setViewModel(viewModel);
}
}
