/*
 * Stores a downloaded jacket image and decides what follows it. accept writes the response body to
 * a private file named by jacketFileName. It records the music's updatedAt as the cache time, so
 * isJacketCached treats the file as current. It then either marks the music ready or flags that
 * the audio file is still awaited. It closes the dialog only when nothing is awaited.
 */
package app.course2;

import android.content.Context;
import org.greenrobot.eventbus.EventBus;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.cache.FileCacheDao;
import app.chair.callback.DismissDialogAction;
import jp.co.melnetro.chairapp.model.entity.Music;
import okhttp3.ResponseBody;
import io.reactivex.functions.Consumer;

/**
 * ジャケット画像保存時のコールバック
 */
public final class JacketSaveCallback implements Consumer {

    public final PlaybackViewModel playbackModel;
    public final Music music;
    public final boolean autoPlay;

    public JacketSaveCallback(PlaybackViewModel model, Music music, boolean autoPlay) {
        this.playbackModel = model;
        this.music = music;
        this.autoPlay = autoPlay;
    }

    @Override
    public final void accept(Object o) throws IOException {
        ResponseBody response = (ResponseBody) o;
        String filename = playbackModel.jacketFileName(music);
        try {
            FileOutputStream fos = playbackModel.context.openFileOutput(filename, Context.MODE_PRIVATE);
            try {
                // The whole body is read into memory and written in one call; the finally block
                // closes the stream even if the write fails.
                fos.write(response.bytes());
                fos.flush();
            } finally {
                fos.close();
            }
            FileCacheDao.saveCreatedAt(playbackModel.context, music.getJacketUrl(), music.getUpdatedAt());
            // If the audio file is cached and current too, playback can be prepared now, and
            // autoPlay decides whether setupMusic runs at once.
            if (playbackModel.isMusicCached(music)) {
                playbackModel.isMusicReady.set(true);
                if (autoPlay) {
                    playbackModel.setupMusic();
                }
            } else {
                // With this flag set, the check at the end keeps the dialog open.
                playbackModel.musicDownloadPending = true;
            }
        } catch (FileNotFoundException e) {
            // A file that cannot be opened only gets a stack trace; other IOExceptions are thrown
            // out of accept.
            e.printStackTrace();
        }
        // 音楽ファイルのダウンロード待ちでなければダイアログを閉じる
        if (!playbackModel.musicDownloadPending) {
            EventBus.getDefault().post(new DismissDialogAction(playbackModel.fragmentName));
        }
    }
}
