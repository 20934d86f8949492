/*
 * Shows one music track, passed as a Parcels-wrapped Music argument, and loads its jacket image
 * with Picasso. When the track is ready, it connects the view model's media browser. The track
 * counts as ready when both jacket and music are cached at view creation. The browser is
 * disconnected in onSaveInstanceState and reconnected in onResume if the track is ready and no
 * browser exists. Dialog results either download the jacket again or delete the cached music and
 * reset playback state.
 */
package jp.co.melnetro.chairapp.view.main;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.squareup.picasso.Picasso;

import music.MusicLibrary;

import java.util.Date;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.Music;

import app.binding.ImageTextBinding2;
import app.course2.PlaybackViewModel;
import app.dialog.BaseBindingFragment;
import app.cache.FileCacheDao;
import util.ChairUtils;
import org.parceler.Parcels;

/**
 * 楽曲詳細画面
 */
public class DetailMusicFragment extends BaseBindingFragment<ImageTextBinding2> {

	@Override
	public final View onCreateView(LayoutInflater inf, ViewGroup c, Bundle s) {
		layoutId = R.layout.detail_music_fragment;
		return super.onCreateView(inf, c, s);
	}

	@Override
	public final void onResume() {
		super.onResume();
		PlaybackViewModel viewModel = binding.viewModel;
		// getOrDefault treats an unset isMusicReady as false. The null check on browser skips
		// connecting when onViewCreated has already connected.
		if (ChairUtils.getOrDefault(viewModel.isMusicReady, false) && viewModel.browser == null) {
			viewModel.connectBrowser();
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		outState.putInt("saved_request_code", pendingRequestCode);
		binding.viewModel.disconnectBrowser();
	}

	@Override
	public final void onViewCreated(View view) {
		Bundle arguments = getArguments();
		Music music = null;
		if (arguments != null) {
			music = (Music) Parcels.unwrap(arguments.getParcelable("Music"));
		}
		if (music == null) {
			// Without a Music argument, no view model is bound and no image is loaded.
			return;
		}
		PlaybackViewModel viewModel = new ViewModelProvider(this).get(PlaybackViewModel.class);
		viewModel.activityName = requireActivity().getClass().getCanonicalName();
		viewModel.fragmentName = DetailMusicFragment.class.getCanonicalName();
		viewModel.currentMusic.e(music);

		// Both must be cached. For example, a cached jacket with an uncached track leaves
		// isMusicReady unset and no browser connected.
		if (viewModel.isJacketCached(music) && viewModel.isMusicCached(music)) {
			viewModel.isMusicReady.e(Boolean.TRUE);
			viewModel.connectBrowser();
		}
		binding.setViewModel(viewModel);
		Picasso.get().load(music.getJacketUrl()).into(binding.close, null);
	}

	@Override
	public final void onDialogResult(int requestCode, int resultCode, Bundle data) {
		if (requestCode == 1001) {
			if (resultCode == Activity.RESULT_OK) {
				binding.viewModel.downloadJacket(true);
			}
		} else if (requestCode == 1002) {
			PlaybackViewModel viewModel = binding.viewModel;
			// Code 1002 is handled for any result code, and does nothing when no track is current.
			Music music = viewModel.currentMusic.j;
			if (music != null) {
				String fileName = viewModel.musicFileName(music);
				if (!viewModel.context.getFileStreamPath(fileName).delete()) {
					Log.e("e", "file delete error.");
				}
				// The created-at for the track's URL is set to time 0. Once the file is gone,
				// playback state and the shared MusicLibrary lists are cleared.
				FileCacheDao.saveCreatedAt(viewModel.context, music.getUrl(), new Date(0L));
				viewModel.isMusicReady.e(Boolean.FALSE);
				viewModel.disconnectBrowser();
				ChairApplication.instance.stopMusicService();
				MusicLibrary.metadataList.clear();
				MusicLibrary.jacketFilenameList.clear();
				MusicLibrary.musicFilenameList.clear();
			}
		} else {
			super.onDialogResult(requestCode, resultCode, data);
		}
	}
}
