/*
 * Drives download, caching and playback of the one Music held in currentMusic. downloadJacket
 * fetches the jacket image when its cache is missing or stale, and JacketSaveCallback saves it. On
 * a cache hit it goes straight to downloadMusic, whose result MusicSaveCallback saves. setupMusic
 * then registers that single track in MusicLibrary's static maps, restarts MusicService and
 * connects a MediaBrowserCompat. Once connected, connectionCallback builds a MediaControllerCompat
 * and subscribes to the browser root, and subscriptionCallback plays the first child when
 * playOnConnect is set. controllerCallback mirrors the service state into playbackState and
 * playIcon, and onCleared unregisters it and disconnects.
 */
package app.course2;

import android.app.Application;
import org.greenrobot.eventbus.EventBus;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadata;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import app.viewmodel.course.AuthCodeErrorHandler;
import app.cache.FileCacheDao;
import app.callbacks.CallbackDispatcher;
import app.callbacks.DispatchCallback2;
import dialog.ErrorDialogEvent;
import app.chair.callback.OpenDetailScreenAction;
import app.callback.FlagCallback;
import music.MusicLibrary;
import app.base.BaseViewModel;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.Music;
import jp.co.melnetro.chairapp.service.music.MusicService;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.IChairApi;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.functions.Functions;

/**
 * 音楽再生のViewModelクラス
 */
public final class PlaybackViewModel extends BaseViewModel {

    /**
     * 初期インデックス
     */
    public static final int INITIAL_INDEX = 0;

    /**
     * 現在の音楽
     */
    public final ObservableField<Music> currentMusic = new ObservableField<>();

    /**
     * 再生ボタンのアイコン
     */
    public final ObservableField<Integer> playIcon = new ObservableField<>(R.drawable.ic_music_play);

    /**
     * 音楽の準備状態
     */
    public final ObservableField<Boolean> isMusicReady = new ObservableField<>(Boolean.FALSE);

    /**
     * 音楽ファイルダウンロードが保留中か否か
     */
    public boolean musicDownloadPending;

    /**
     * 音楽再生状態（サービスの再生状態）
     */
    public int playbackState = PlaybackStateCompat.STATE_NONE;

    /**
     * メディアコントローラー
     */
    public MediaControllerCompat mediaController;

    /**
     * 次の再生操作がmediaIdからの再生かどうか
     */
    public boolean nextPlayFromMediaId;

    /**
     * サービスへの接続時に再生するかどうか
     */
    public boolean playOnConnect;

    /**
     * ブラウザ
     */
    public MediaBrowserCompat browser;

    /**
     * インスタンスを生成します.
     *
     * @param application インスタンス生成に必要なアプリケーション
     */
    public PlaybackViewModel(@NonNull Application application) {
        // Only the base setup runs here; currentMusic must be set before connectBrowser,
        // downloadJacket or downloadMusic is used, because they read it without a null check,
        // unlike setupMusic.
        super(application);
    }

    @Override
    public final void onCleared() {
        // The callback is unregistered before disconnecting, so controllerCallback stops updating
        // this view model's fields once it is cleared.
        super.onCleared();
        if (mediaController != null) {
            mediaController.unregisterCallback(controllerCallback);
        }
        // disconnectBrowser also sets browser to null, so a second call finds nothing to
        // disconnect.
        disconnectBrowser();
    }

    /**
     * ブラウザを接続します。
     */
    public final void connectBrowser() {
        Log.i("e", "connectBrowser");
        // 登録済みのメタデータが現在の音楽のものである場合のみ接続し直す
        TreeMap<String, MediaMetadataCompat> metadataList = MusicLibrary.metadataList;
        MediaMetadataCompat prevMediaMetadata;
        // metadataList is a TreeMap, so the first entry is the one with the smallest key; right
        // after setupMusic it holds only the track that setupMusic registered.
        if (metadataList.isEmpty()) {
            prevMediaMetadata = null;
        } else {
            prevMediaMetadata = metadataList.entrySet().iterator().next().getValue();
        }
        if (prevMediaMetadata != null) {
            String mediaId = prevMediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
            // Example: a currentMusic with id 42 matches a stored media id of "42", so the browser
            // is rebuilt and connected. With no stored entry, or an entry for another id, nothing
            // happens and browser stays as it was.
            if (mediaId.equals(String.valueOf(currentMusic.get().getMusicId()))) {
                if (browser != null) {
                    Log.i("e", "browser.disconnect()");
                    // The old browser is disconnected before being replaced, so two connections to
                    // MusicService are not held at once.
                    browser.disconnect();
                }
                browser = new MediaBrowserCompat(context,
                        new ComponentName(context, MusicService.class),
                        connectionCallback, null);
                Log.i("e", "browser.connect()");
                browser.connect();
            }
        }
    }

    /**
     * ブラウザを切断します。
     */
    public final void disconnectBrowser() {
        Log.i("e", "disconnectBrowser browser=" + browser);
        if (browser != null) {
            browser.disconnect();
            browser = null;
        }
    }

    /**
     * ジャケット画像をダウンロードします。
     * キャッシュ済みの場合は音楽ファイルのダウンロードに進みます。
     */
    public final void downloadJacket(boolean autoPlay) {
        Music music = currentMusic.get();
        // The jacket counts as cached only when a cache time exists, it is not older than the
        // music's updatedAt, and the file is present.
        if (!isJacketCached(music)) {
            // モーダルで処理
            EventBus.getDefault().post(new OpenDetailScreenAction(fragmentName));
            IChairApi api = ChairService.getInterface();
            music = currentMusic.get();
            // The music captured here is the one handed to JacketSaveCallback, even if
            // currentMusic changes before the response arrives. CallbackDispatcher and
            // FlagCallback receive the error and completion.
            disposables.add(api.downloadFile(music.getJacketUrl())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new JacketSaveCallback(this, music, autoPlay),
                            new CallbackDispatcher(this, 10),
                            new FlagCallback(this, autoPlay)
                    )
            );
        } else {
            // A cached jacket skips straight to the audio download, and downloadMusic always
            // downloads because it does not consult isMusicCached.
            downloadMusic(autoPlay);
        }
    }

    /**
     * 音楽ファイルをダウンロードします。
     */
    public final void downloadMusic(boolean autoPlay) {
        // モーダルで処理
        EventBus.getDefault().post(new OpenDetailScreenAction(fragmentName));
        IChairApi api = ChairService.getInterface();
        Music music = currentMusic.get();
        // music is captured when the request is built, so MusicSaveCallback writes the file for
        // this track even if currentMusic changes meanwhile.
        Observable single = api.downloadFile(music.getUrl())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // This is an explicit LambdaObserver with onNext, onError, onComplete and a no-op
        // onSubscribe; it is added to disposables only after subscribing.
        LambdaObserver observer = new LambdaObserver<>(
                new MusicSaveCallback(this, music, autoPlay),
                new DispatchCallback2(this, 8),
                new AuthCodeErrorHandler(disposables, 3), Functions.emptyConsumer()
        );
        single.subscribe(observer);
        disposables.add(observer);
    }

    /**
     * メディアブラウザ接続時のコールバックです。
     */
    public final MediaBrowserCompat.ConnectionCallback connectionCallback =
            new MediaBrowserCompat.ConnectionCallback() {
                @Override
                public final void onConnected() {
                    Log.d("e", "onConnected");
                    try {
                        // A controller from an earlier connection is unhooked first, so
                        // controllerCallback is never registered on two controllers.
                        if (mediaController != null) {
                            mediaController.unregisterCallback(controllerCallback);
                        }
                        // The controller needs the session token of the browser that has just
                        // connected, which is why it is built inside onConnected.
                        mediaController = new MediaControllerCompat(context, browser.getSessionToken());
                        mediaController.registerCallback(controllerCallback);

                        // セッションがすでに再生中なら、メタデータとステータスを今すぐ反映する
                        if (mediaController.getPlaybackState() != null
                                && mediaController.getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING) {
                            // Only a PLAYING session is replayed; a paused or stopped session
                            // leaves playIcon as it is until the next state change.
                            MediaMetadataCompat metadata = mediaController.getMetadata();
                            controllerCallback.onMetadataChanged(metadata);
                            controllerCallback.onPlaybackStateChanged(mediaController.getPlaybackState());
                        }
                    } catch (Exception e) {
                        // A failure while building the controller is only printed; the code still
                        // goes on to subscribe below.
                        e.printStackTrace();
                    }
                    MediaBrowserCompat mediaBrowser = browser;
                    String root = mediaBrowser.getRoot();
                    MediaBrowserCompat.SubscriptionCallback callback = subscriptionCallback;
                    // subscribe needs a non-empty root id and a callback; these checks throw
                    // IllegalArgumentException from onConnected instead of passing bad values on.
                    if (TextUtils.isEmpty(root)) {
                        throw new IllegalArgumentException("parentId is empty");
                    }
                    if (callback == null) {
                        throw new IllegalArgumentException("callback is null");
                    }
                    mediaBrowser.subscribe(root, callback);
                }
            };

    /**
     * MediaControllerのコールバックです。
     */
    public final MediaControllerCompat.Callback controllerCallback =
            new MediaControllerCompat.Callback() {
                @Override
                public final void onMetadataChanged(MediaMetadataCompat metadata) {
                    // Metadata changes are only logged; no field of the view model is updated from
                    // them.
                    Log.d("e", "onMetadataChanged");
                }

                @Override
                public final void onPlaybackStateChanged(PlaybackStateCompat state) {
                    // The raw state is kept in playbackState, and only the icon and error dialog
                    // depend on the branches below.
                    playbackState = state.getState();
                    // Example: STATE_PAUSED or STATE_STOPPED fall to the last branch and show the
                    // play icon, while STATE_ERROR leaves playIcon unchanged and posts an error
                    // dialog with code 1002.
                    if (playbackState == PlaybackStateCompat.STATE_PLAYING) {
                        playIcon.set(R.drawable.ic_music_pause);
                    } else if (playbackState == PlaybackStateCompat.STATE_ERROR) {
                        EventBus.getDefault().post(new ErrorDialogEvent(
                                context.getString(R.string.error),
                                context.getString(R.string.error_message_play_music_error),
                                1002,
                                fragmentName
                        ));
                    } else {
                        playIcon.set(R.drawable.ic_music_play);
                    }
                }
            };

    /**
     * 音楽再生の開始準備を行います。
     */
    public final void setupMusic() {
        Log.i("e", "setupMusic ****************************************");

        // 読み込み終わってるか
        Music music = currentMusic.get();
        // Without a current music there is nothing to register, so the browser, the service and
        // the maps are left untouched.
        if (music == null) {
            return;
        }

        // The existing browser connection and the music service are both stopped before the shared
        // static maps are cleared and refilled.
        if (browser != null) {
            // 接続中のブラウザを切断する
            browser.disconnect();
        }
        ChairApplication.instance.stopMusicService();

        // メタデータの登録
        TreeMap<String, MediaMetadataCompat> musicMetadataList = MusicLibrary.metadataList;
        // All three maps are cleared so that afterwards they hold only this track, keyed by the
        // same media id string; connectBrowser relies on that single entry.
        musicMetadataList.clear();
        HashMap<String, String> jacketFilenameList = MusicLibrary.jacketFilenameList;
        jacketFilenameList.clear();
        HashMap<String, String> musicFilenameList = MusicLibrary.musicFilenameList;
        musicFilenameList.clear();
        // Example: musicId 42 gives the key "42", and the file names come from the last path
        // segments of the audio and jacket URLs.
        String mediaId = String.valueOf(music.getMusicId());
        String title = music.getTitle();
        String musicFilename = musicFileName(music);
        String jacketFilename = jacketFileName(music);
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId)
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title);
        MediaMetadataCompat metadata = builder.build();
        musicMetadataList.put(mediaId, metadata);
        jacketFilenameList.put(mediaId, jacketFilename);
        musicFilenameList.put(mediaId, musicFilename);

        // 音楽サービスを起動する
        Context application = ChairApplication.instance;
        Log.i("ChairApplication", "startMusicService");
        // The service is started through the application context and is then connected to by the
        // browser created below.
        application.startService(new Intent(application.getApplicationContext(), MusicService.class));

        // This is set before connect, so onChildrenLoaded, which runs after the connection, finds
        // it, plays the first child and clears it.
        playOnConnect = true;

        // 接続する
        browser = new MediaBrowserCompat(
                context,
                new ComponentName(context, MusicService.class),
                connectionCallback,
                null
        );
        browser.connect();
    }

    /**
     * ジャケット画像ファイルがキャッシュされているかどうか確認します。
     */
    public final boolean isJacketCached(Music music) {
        Date cachedAt = FileCacheDao.findCreatedAt(context, music.getJacketUrl());
        // Example: a cache time T1 and an updatedAt T2 later than T1 mean a newer copy exists, so
        // this returns false. Equal times count as current, which is why the save callbacks store
        // updatedAt as the cache time.
        if (cachedAt == null || music.getUpdatedAt().after(cachedAt)) {
            return false;
        }
        String filename = jacketFileName(music);
        File file = context.getFileStreamPath(filename);
        Log.i("e", "isExistsJacketFile file=" + filename + " exists=" + file.exists());
        // A current cache record still needs the file to exist, because the record and the file
        // are stored separately.
        return file.exists();
    }

    /**
     * 音楽ファイルがキャッシュされているかどうか確認します。
     */
    public final boolean isMusicCached(Music music) {
        Date cachedAt = FileCacheDao.findCreatedAt(context, music.getUrl());
        // This applies the same staleness rule as isJacketCached, using the audio URL and its
        // file.
        if (cachedAt == null || music.getUpdatedAt().after(cachedAt)) {
            return false;
        }
        String filename = musicFileName(music);
        File file = context.getFileStreamPath(filename);
        Log.i("e", "isExistsMusicFile file=" + filename + " exists=" + file.exists());
        return file.exists();
    }

    /**
     * ジャケットのキャッシュファイル名を取得します。
     *
     * @param music 音楽
     * @return ファイル名
     */
    public final String jacketFileName(Music music) {
        // Example: a URL ending in /images/cover.jpg gives cover.jpg. With no '/', lastIndexOf
        // returns -1 and the whole URL is used. Tracks whose URLs share a last segment share one
        // cache file.
        return music.getJacketUrl().substring(music.getJacketUrl().lastIndexOf('/') + 1);
    }

    /**
     * 音楽のキャッシュファイル名を取得します。
     *
     * @param music 音楽
     * @return ファイル名
     */
    public final String musicFileName(Music music) {
        // This applies the same last-segment rule as jacketFileName, using the audio URL.
        return music.getUrl().substring(music.getUrl().lastIndexOf('/') + 1);
    }

    /**
     * メディアブラウザのコールバックです。
     * MediaService側の準備ができた場合にこのメソッドが呼ばれる。
     */
    public final MediaBrowserCompat.SubscriptionCallback subscriptionCallback =
            new MediaBrowserCompat.SubscriptionCallback() {
                @Override
                public final void onChildrenLoaded(String parentId, List children) {
                    MediaControllerCompat controller = mediaController;
                    // Playback starts only on a controller that has no playback state yet; a null
                    // controller, for example after a failure in onConnected, also stops here.
                    if (controller == null || controller.getPlaybackState() != null) {
                        // 再生状態が既にある場合は何もしない
                        return;
                    }

                    if (playOnConnect) {
                        // 先頭の項目を再生する
                        playOnConnect = false;
                        MediaControllerCompat.TransportControls controls = mediaController.getTransportControls();
                        // INITIAL_INDEX picks the first child; an empty children list would throw
                        // IndexOutOfBoundsException here.
                        String mediaId = ((MediaBrowserCompat.MediaItem) children.get(INITIAL_INDEX)).getDescription().getMediaId();
                        controls.playFromMediaId(mediaId, null);
                    } else {
                        Log.d("e", "onChildrenLoaded isNextPlayFromMediaId set to true");
                        // Without a pending play request, only nextPlayFromMediaId is raised and
                        // nothing is played.
                        nextPlayFromMediaId = true;
                    }
                }
            };

}
