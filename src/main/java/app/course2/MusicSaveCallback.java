/*
 * Stores a downloaded audio file and makes the music playable. accept closes the dialog first and
 * writes the body to a private file named by musicFileName. It records the music's updatedAt as
 * the cache time that isMusicCached compares against, then sets isMusicReady and calls setupMusic
 * when autoPlay is set. If the file cannot be opened, an error dialog takes the place of the
 * closed one.
 */
package app.course2;

import android.content.Context;
import org.greenrobot.eventbus.EventBus;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.cache.FileCacheDao;
import dialog.ErrorDialogEvent;
import app.chair.callback.DismissDialogAction;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.Music;
import okhttp3.ResponseBody;
import io.reactivex.functions.Consumer;

/**
 * 音楽ファイルデータ保存時のコールバック
 */
public final class MusicSaveCallback implements Consumer {

    public final PlaybackViewModel playbackModel;
    public final Music music;
    public final boolean autoPlay;

    public MusicSaveCallback(PlaybackViewModel model, Music music, boolean autoPlay) {
        this.playbackModel = model;
        this.music = music;
        this.autoPlay = autoPlay;
    }

    @Override
    public final void accept(Object o) throws IOException {
        ResponseBody response = (ResponseBody) o;
        // ダイアログクローズ
        EventBus.getDefault().post(new DismissDialogAction(playbackModel.fragmentName));
        String filename = playbackModel.musicFileName(music);
        try {
            FileOutputStream fos = playbackModel.context.openFileOutput(filename, Context.MODE_PRIVATE);
            try {
                // The body is read fully into memory; the finally block closes the stream even
                // when writing fails.
                fos.write(response.bytes());
                fos.flush();
            } finally {
                fos.close();
            }
            // Storing updatedAt rather than the current time keeps the cache valid until the music
            // reports a later updatedAt.
            FileCacheDao.saveCreatedAt(playbackModel.context, music.getUrl(), music.getUpdatedAt());
            playbackModel.isMusicReady.set(true);
            if (autoPlay) {
                playbackModel.setupMusic();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Reached when openFileOutput cannot create the file; other IOExceptions leave accept
            // without a dialog from this class.
            EventBus.getDefault().post(new ErrorDialogEvent(
                    playbackModel.context.getString(R.string.error),
                    playbackModel.context.getString(R.string.error_message_download_failed),
                    0, playbackModel.fragmentName
            ));
        }
    }
}
