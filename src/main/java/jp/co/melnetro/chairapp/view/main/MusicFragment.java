/*
 * Shows the music list through a fragment-scoped MusicViewModel. The list is loaded when the view
 * is created, unless music is already playing, and reloaded from onViewInitialized when the day
 * has changed since the last load.
 */
package jp.co.melnetro.chairapp.view.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import app.dialog.BaseBindingFragment;
import app.binding.ListBindingBase;
import util.ChairUtils;
import app.course2.MusicViewModel;

import java.util.Calendar;

import jp.co.melnetro.chairapp.R;

public class MusicFragment extends BaseBindingFragment<ListBindingBase> {

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        layoutId = R.layout.music_fragment;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view) {

        MusicViewModel viewModel = new ViewModelProvider(this).get(MusicViewModel.class);
        viewModel.activityName = requireActivity().getClass().getCanonicalName();
        viewModel.fragmentName = MusicFragment.class.getCanonicalName();

        binding.setViewModel(viewModel);

        // false is passed as the default, so only a definite true for isMusicPlaying skips the
        // load and keeps the current list.
        if(!ChairUtils.booleanValue(viewModel.isMusicPlaying, false)) {
            viewModel.loadMusics();
        }
    }

    @Override
    public final void onViewInitialized() {
        // loadedDay is compared with Calendar.DATE, the day of the month: loaded on the 5th and
        // checked on the 6th gives 5 ≠ 6 and a reload, while a check later on the 5th does not
        // reload.
        if(binding != null) {
            // 日付が変わっていたら読み込み直す
            if (((ListBindingBase) binding).viewModel.loadedDay != Calendar.getInstance().get(Calendar.DATE)) {
                ((ListBindingBase) binding).viewModel.loadMusics();
            }
        }
    }
}
