/*
 * Shows the app information screen, bound to a fragment-scoped LegalInfoViewModel. For request
 * 1100, onResult finishes the host activity when the application instance reports an expired token
 * or a lost connection; other request codes do nothing.
 */
package jp.co.melnetro.chairapp.view.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.dialog.BaseBindingFragment;

import app.binding.MassageSettingBindingBase;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;

import app.settings.LegalInfoViewModel;

/**
 * アプリ情報を表示するフラグメント。
 */
public class AppInformationFragment extends BaseBindingFragment<MassageSettingBindingBase> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutId = R.layout.app_information_fragment;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view) {
        LegalInfoViewModel viewModel =
            new ViewModelProvider(this)
                .get(LegalInfoViewModel.class);
        viewModel.activityName = requireActivity().getClass().getCanonicalName();
        viewModel.fragmentName = AppInformationFragment.class.getCanonicalName();
        binding.setViewModel(viewModel);
    }

    @Override
    public void onResult(int requestCode, int resultCode) {
        switch (requestCode) {
            case 1100:
                // アプリ側のフラグが立っている場合は画面を終了する
                ChairApplication app = ChairApplication.instance;
                // Either flag is enough: for example, tokenExpired true with connectionLost false
                // still finishes. A detached fragment, where getActivity returns null, finishes
                // nothing.
                if ((app.tokenExpired || app.connectionLost) &&
                    getActivity() != null) {
                    getActivity().finish();
                }
                break;
        }
    }
}
