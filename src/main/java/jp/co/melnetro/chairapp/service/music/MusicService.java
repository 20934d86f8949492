package jp.co.melnetro.chairapp.service.music;

import a1.d_2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaDescription;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Surface;

import androidx.media.session.MediaButtonReceiver;

import c3.p_2;
import c3.q_2;
import c3.t_2;

import d3.c0_2;
import d3.y;

import music.MusicLibrary;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.view.login.SplashActivity;

import o2.b0_2;
import o2.f0_2;
import o2.n_2;
import o2.w;

import app.callbacks.a2_2;
import app.callbacks.f1_2;
import app.callbacks.i1_2;
import app.callbacks.j1_2;
import app.callbacks.k1_2;
import app.callbacks.l0_2;
import app.callbacks.l1_2;
import app.callbacks.n1;
import app.callbacks.o0_2;
import app.callbacks.u0_2;
import app.callbacks.u1_2;
import app.callbacks.w1_2;
import app.callbacks.x0_2;
import app.callbacks.x_2;
import app.callbacks.z0_2;

import app.callback.g0_2;

import z.o_2;

public class MusicService extends d_2 {

    private static final String TAG = "MusicService";

    // Player playback states
    private static final int STATE_IDLE = 1;
    /**
     * These values are compared with a() and the listener's state argument. getMediaSessionState
     * maps them to session states.
     */
    private static final int STATE_BUFFERING = 2;
    private static final int STATE_READY = 3;
    private static final int STATE_ENDED = 4;

    public MediaSessionCompat mediaSession;

    public final MediaSessionCompat.a_2 sessionCallback = new SessionCallback();

    public final MediaControllerCompat.a_2 controllerCallback = new ControllerCallback();

    public u1_2 player;

    public AudioManager audioManager;

    public boolean hasAudioFocus;

    public final l1_2.c_2 playerListener = new PlayerListener();

    public final AudioManager.OnAudioFocusChangeListener focusListener = new AudioFocusListener();

    /**
     * This is true only between a focus loss that interrupted playback and the next focus gain.
     */
    public boolean pausedByFocus;

    public boolean isPolling;

    public final Handler handler = new Handler();

    public final ProgressTicker progressRunnable = new ProgressTicker();

    public final IntentFilter noisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    public NoisyReceiver noisyReceiver;

    /**
     * Once true, b() returns null for every connecting client.
     */
    public boolean isStopRequested;

    /**
     * This is a position in queueItems, set from a queue id in e() and moved by the skip handlers.
     */
    public int queueIndex;

    public final ArrayList<MediaSessionCompat.QueueItem> queueItems = new ArrayList<MediaSessionCompat.QueueItem>();

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d(TAG, "onCreate");

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        isStopRequested = false;

        queueItems.clear();

        int index = 0;
        List<MediaBrowserCompat.MediaItem> mediaItems = MusicLibrary.getMediaItems();
        for (MediaBrowserCompat.MediaItem item : mediaItems) {
            // Queue ids are the list positions 0, 1, 2…, so the skip handlers and i(id) can use an
            // id directly as an index into queueItems.
            queueItems.add(new MediaSessionCompat.QueueItem(null, item.j, index++));
        }
        // An empty library stops the service before any session or player exists, so mediaSession
        // and player stay null. The flag makes b() refuse clients.
        if (queueItems.isEmpty()) {
            Log.d(TAG, "queueItems is empty");
            Log.d(TAG, "stopSelf");

            isStopRequested = true;
            stopSelf();
            return;
        }

        // Any session already present is deactivated, detached from controllerCallback and
        // released before being replaced.
        if (mediaSession != null) {
            Log.d(TAG, "current session release");

            Log.d(TAG, "*********************** setActive(false)");
            mediaSession.d(false);

            mediaSession.b.d(controllerCallback);
            mediaSession.c();
            mediaSession = null;
        }

        mediaSession = new MediaSessionCompat(getApplicationContext());
        // Handles media buttons, transport controls and queue commands
        mediaSession.a.a.setFlags(7);

        // Callback
        mediaSession.e(sessionCallback, null);
        // Every state or metadata change reported to controllerCallback rebuilds the notification.
        mediaSession.b.c(controllerCallback);

        // Publish the queue to the session
        MediaSessionCompat session = mediaSession;
        ArrayList<MediaSessionCompat.QueueItem> queue = queueItems;
        Objects.requireNonNull(session);
        if (queue != null) {
            HashSet<Long> queueIds = new HashSet<Long>();
            for (MediaSessionCompat.QueueItem item : queue) {
                if (item == null) {
                    throw new IllegalArgumentException("queue shouldn't have null items");
                }
                // Duplicate ids are only logged, while a null item throws. Ids assigned above are
                // always unique.
                if (queueIds.contains(item.j)) {
                    Log.e("MediaSessionCompat", "Found duplicate queue id: " + item.j,
                            new IllegalArgumentException("id of each queue item should be unique"));
                }
                queueIds.add(item.j);
            }
        }
        MediaSessionCompat.c_2 sessionImpl = session.a;
        sessionImpl.h = queue;
        MediaSession frameworkSession;
        ArrayList<MediaSession.QueueItem> frameworkQueue;
        if (queue == null) {
            frameworkSession = sessionImpl.a;
            frameworkQueue = null;
        } else {
            frameworkQueue = new ArrayList<MediaSession.QueueItem>();
            for (MediaSessionCompat.QueueItem item : queue) {
                // Each framework QueueItem is built once and cached in item.k, so publishing the
                // queue again reuses it.
                MediaSession.QueueItem frameworkItem = item.k;
                if (frameworkItem == null) {
                    frameworkItem = MediaSessionCompat.QueueItem.b_2.a((MediaDescription) item.i.b(), item.j);
                    item.k = frameworkItem;
                }
                frameworkQueue.add(frameworkItem);
            }
            frameworkSession = sessionImpl.a;
        }
        frameworkSession.setQueue(frameworkQueue);

        // Session token
        MediaSessionCompat.Token token = mediaSession.a.b;
        if (token == null) {
            throw new IllegalArgumentException("Session token may not be null");
        }
        // The token can be set only once per service instance. A second pass through this code on
        // the same instance throws IllegalStateException.
        if (n != null) {
            throw new IllegalStateException("The session token has already been set");
        }
        n = token;
        d_2.d_3 serviceImpl = this.i;
        this.m.a(new a1.e_2(serviceImpl, token));

        p1.w w2 = new p1.w(/* context= */ getApplicationContext());
        d3.a_2.e(!w2.r);
        w2.r = true;
        u1_2 newPlayer = new u1_2(w2);
        player = newPlayer;
        l1_2.c_2 listener = playerListener;
        Objects.requireNonNull(listener);
        newPlayer.g.add(listener);
        newPlayer.d.t(listener);

        // The ticker runs every 500 ms from creation, but it publishes a state only while playing.
        isPolling = true;
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(progressRunnable, 500);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");

        // Ticking stops before the player and session it reads are released.
        isPolling = false;
        handler.removeCallbacksAndMessages(null);

        // The noisy receiver holds the session, so it is unregistered before the session is
        // released.
        if (noisyReceiver != null) {
            unregisterReceiver(noisyReceiver);
            noisyReceiver = null;
        }

        // Player release
        if (player != null) {
            player.A();
            player.j.e(player.f(), 1);
            player.d.G(null);
            player.y = Collections.emptyList();
            player.A();
            if (c0_2.a < 21) {
                AudioTrack audioTrack = player.o;
                if (audioTrack != null) {
                    audioTrack.release();
                    player.o = null;
                }
            }
            player.i.a();
            w1_2 volumeManager = player.k;
            w1_2.b_2 volumeReceiver = volumeManager.e;
            if (volumeReceiver != null) {
                try {
                    volumeManager.a.unregisterReceiver(volumeReceiver);
                } catch (RuntimeException e) {
                    d3.a_2.h("StreamVolumeManager", "Error unregistering stream volume receiver", e);
                }
                volumeManager.e = null;
            }
            player.l.b = false;
            player.m.b = false;
            p1.d_2 audioFocusManager = player.j;
            audioFocusManager.c = null;
            audioFocusManager.a();
            player.d.D();
            g0_2 analyticsCollector = player.h;
            d3.k_2 analyticsHandler = analyticsCollector.p;
            d3.a_2.f(analyticsHandler);
            analyticsHandler.i(new q1.y(analyticsCollector, 0));
            Surface surface = player.q;
            if (surface != null) {
                surface.release();
                player.q = null;
            }
            if (player.B) {
                throw null;
            }
            player.y = Collections.emptyList();
            player = null;
        }

        // MediaSession release
        if (mediaSession != null) {
            Log.d(TAG, "*********************** setActive(false)");
            mediaSession.d(false);

            // Callback
            mediaSession.e(null, null);
            mediaSession.b.d(controllerCallback);
            mediaSession.c();
            mediaSession = null;
        }

        // AudioFocus release
        if (hasAudioFocus) {
            // The flag is cleared first, so focus is abandoned at most once.
            hasAudioFocus = false;
            audioManager.abandonAudioFocus(focusListener);
        }

        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

        ChairApplication app = ChairApplication.instance;
        app.musicController = null;
        app.musicBrowser = null;

        // Passing false keeps the notification shown while the service stops.
        stopForeground(false);
        stopSelf();
    }

    @Override
    public d_2.a_2 b(String clientPackageName, int clientUid) {
        Log.d(TAG, "Connected from pkg:" + clientPackageName + " uid:" + clientUid + " isRequestStopped=" + isStopRequested);

        if (isStopRequested) {
            // The service has already requested to stop.
            return null;
        }

        return new d_2.a_2(/* rootId= */ "root", null);
    }

    @Override
    public void c(String parentId, d_2.h_2<List<MediaBrowserCompat.MediaItem>> result) {
        Log.d(TAG, "onLoadChildren parentId=" + parentId);

        // Only "root" has children, and it holds the whole library as a flat list. Any other id
        // gets an empty list.
        if (parentId.equals("root")) {
            List<MediaBrowserCompat.MediaItem> mediaItems = MusicLibrary.getMediaItems();
            result.c(mediaItems);
        } else {
            ArrayList<MediaBrowserCompat.MediaItem> mediaItems = new ArrayList<MediaBrowserCompat.MediaItem>();
            result.c(mediaItems);
        }
    }

    private final class PlayerListener implements l1_2.c_2 {

        @Override
        public void h0(boolean isPlaying) {
            // Only ready (3) or buffering (2) is derived here. A false value is published as
            // session state 6, not as paused.
            updatePlaybackState(MusicService.this, isPlaying ? STATE_READY : STATE_BUFFERING);
        }

        @Override
        public void O(int playbackState) {
            Log.d(TAG, "onPlayerStateChanged playbackState=" + playbackState);
            updatePlaybackState(MusicService.this, playbackState);
        }

        @Override
        public void d0(i1_2 error) {
            Log.d(TAG, "onPlayerError error=" + error);

            // Errors publish state 7 with no actions, error code 1 and no active queue item.
            // Nothing is published without a session.
            if (mediaSession != null) {
                ArrayList<PlaybackStateCompat.CustomAction> customActions = new ArrayList<PlaybackStateCompat.CustomAction>();
                long position = player.o();
                player.A();
                float speed = player.d.B.n.i;
                PlaybackStateCompat state = new PlaybackStateCompat(
                        /* state= STATE_ERROR */ 7,
                        position,
                        /* bufferedPosition= */ 0,
                        speed,
                        /* actions= */ 0,
                        /* errorCode= */ 1,
                        /* errorMessage= */ null,
                        SystemClock.elapsedRealtime(),
                        customActions,
                        /* activeQueueItemId= */ -1,
                        /* extras= */ null
                );
                mediaSession.f(state);
            }
        }

        @Override
        public void D(boolean isLoading) {
        }

        @Override
        public void f(boolean shuffleModeEnabled) {
        }

        @Override
        public void r() {
        }

        @Override
        public void Y() {
        }

        @Override
        public void F() {
        }

        @Override
        public void n(int repeatMode) {
        }

        @Override
        public void o(boolean playWhenReady, int reason) {
        }

        @Override
        public void R(x0_2 mediaItem, int reason) {
        }

        @Override
        public void e0(k1_2 mediaMetadata) {
        }

        @Override
        public void x(l1_2.a_2 playbackParameters) {
        }

        @Override
        public void P(boolean playWhenReady, int playbackState) {
        }

        @Override
        public void h() {
        }

        @Override
        public void v(z0_2 playbackParameters) {
        }

        @Override
        public void b() {
        }

        @Override
        public void S(l1_2.d_2 oldPosition, l1_2.d_2 newPosition, int reason) {
        }

        @Override
        public void J(f0_2 trackGroups, a3.k_2 trackSelections) {
        }

        @Override
        public void i(e3.q_2 videoSize) {
        }

        @Override
        public void Z(int width, int height) {
        }

        @Override
        public void a(g2.a_2 metadata) {
        }

        @Override
        public void W(a2_2 tracks) {
        }

        @Override
        public void c() {
        }

        @Override
        public void g(List cues) {
        }

        @Override
        public void e() {
        }

        @Override
        public void p(int mediaItemIndex) {
        }

        @Override
        public void d() {
        }

        @Override
        public void y(int oldDeviceVolume) {
        }
    }

    private final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

        @Override
        public void onAudioFocusChange(int focusChange) {
            Log.d(TAG, "onAudioFocusChange focusChange=" + focusChange);

            if (mediaSession == null) {
                return;
            }

            MediaControllerCompat controller = mediaSession.b;
            if (controller == null) {
                return;
            }

            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
                    // Permanent and transient loss are treated alike. The flag is set only when
                    // a() is ready, f() is true and l() is 0, so focus regain resumes only what
                    // this listener interrupted.
                    pausedByFocus = player.a() == STATE_READY && player.f() && player.l() == 0;
                    mediaSession.b.b().a();
                    break;
                }
                // Ducking is ignored and playback is left as it is.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: {
                    break;
                }
                case AudioManager.AUDIOFOCUS_GAIN: {
                    // The flag is cleared before resuming, so a repeated gain does not resume
                    // twice.
                    if (pausedByFocus) {
                        pausedByFocus = false;
                        ((MediaControllerCompat.e_2) controller.b()).a.play();
                    }
                    break;
                }
            }
        }
    }

    private final class ControllerCallback extends MediaControllerCompat.a_2 {
        @Override
        public void a() {
            updateNotification(MusicService.this);
        }

        @Override
        public void b(PlaybackStateCompat state) {
            updateNotification(MusicService.this);
        }
    }

    private final class SessionCallback extends MediaSessionCompat.a_2 {

        @Override
        public void c() {
            Log.d(TAG, "onPause");

            // Pausing drops the noisy receiver. It is registered again only on a granted play.
            if (noisyReceiver != null) {
                unregisterReceiver(noisyReceiver);
                noisyReceiver = null;
            }

            player.x(false);
            mediaSession.d(false);
        }

        @Override
        public void d() {
            Log.d(TAG, "onPlay");

            // Any focus held from an earlier play is abandoned before asking again, so repeated
            // play requests never stack focus requests.
            if (hasAudioFocus) {
                hasAudioFocus = false;
                audioManager.abandonAudioFocus(focusListener);
            }

            int result = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            // If focus is denied, nothing else happens: no noisy receiver, the session stays
            // inactive and the player is untouched.
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                hasAudioFocus = true;

                // The previous receiver is unregistered before it is replaced, so at most one is
                // registered at a time.
                if (noisyReceiver != null) {
                    unregisterReceiver(noisyReceiver);
                }
                noisyReceiver = new NoisyReceiver(mediaSession);
                registerReceiver(noisyReceiver, noisyFilter);

                Log.d(TAG, "*********************** setActive(true)");
                mediaSession.d(true);
                player.x(true);
            }
        }

        @Override
        public void f(long position) {
            // Seeks within the current window j().
            player.e(player.j(), position);
        }

        @Override
        public void e(String mediaId) {
            Log.d(TAG, "onPlayFromMediaId mediaId=" + mediaId);

            // User agent: "<app name>/<version> (Linux;Android <release>) ExoPlayerLib/2.16.1"
            q_2.a_2 factory = new q_2.a_2();
            Context context = getApplicationContext();
            String title = getString(R.string.app_name);
            String versionName = "?";
            try {
                String packageName = context.getPackageName();
                versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // The version stays "?"
            }
            String release = Build.VERSION.RELEASE;
            factory.b = title + "/" + versionName + " (Linux;Android " + release + ") " + "ExoPlayerLib/2.16.1";

            p_2.a_2 dataSourceFactory = new p_2.a_2(getApplicationContext(), factory);
            x0_2.b_2 itemBuilder = new x0_2.b_2();
            Context fileContext = getApplicationContext();
            // The mediaId is mapped to a file name in the app's private files directory.
            itemBuilder.b = Uri.parse(fileContext.getFileStreamPath(MusicLibrary.musicFiles.get(mediaId)).getAbsolutePath());
            x0_2 mediaItem = itemBuilder.a();

            // Progressive media source for the local file
            u1.f_2 extractorsFactory = new u1.f_2();
            x_2 extractorFactory = new x_2(extractorsFactory, 2);
            t1.d_2 drmProvider = new t1.d_2();
            t_2 loadErrorPolicy = new t_2();
            Objects.requireNonNull(mediaItem.j);
            x0_2.g_2 localConfiguration = mediaItem.j;
            Objects.requireNonNull(localConfiguration);
            x0_2.e_2 drmConfiguration = mediaItem.j.c;
            t1.j_2 drmSessionManager;
            if (drmConfiguration != null && c0_2.a >= 18) {
                synchronized (drmProvider.a) {
                    if (!c0_2.a(drmConfiguration, drmProvider.b)) {
                        drmProvider.b = drmConfiguration;
                        drmProvider.c = (t1.b_2) drmProvider.a(drmConfiguration);
                    }
                    drmSessionManager = drmProvider.c;
                    Objects.requireNonNull(drmSessionManager);
                }
            } else {
                drmSessionManager = t1.j_2.a;
            }
            w mediaSource = new w(mediaItem, dataSourceFactory, extractorFactory, drmSessionManager, loadErrorPolicy, 1048576);

            // If several items match, the last one wins. If none matches, queueIndex keeps its old
            // value.
            for (MediaSessionCompat.QueueItem queueItem : queueItems) {
                String queueMediaId = queueItem.i.i;
                if (queueMediaId != null && queueMediaId.equals(mediaId)) {
                    queueIndex = (int) queueItem.j;
                }
            }

            player.A();
            player.d.F(1);

            // Replace the playlist with the new media source
            player.A();
            l0_2 playerImpl = player.d;
            Objects.requireNonNull(playerImpl);
            List mediaSources = Collections.singletonList(mediaSource);
            playerImpl.x();
            playerImpl.o();
            playerImpl.t++;
            if (!playerImpl.l.isEmpty()) {
                playerImpl.E(playerImpl.l.size());
            }
            ArrayList<f1_2.c_2> holders = new ArrayList<f1_2.c_2>();
            for (int index = 0; index < mediaSources.size(); index++) {
                n_2 source = (n_2) mediaSources.get(index);
                boolean useLazyPreparation = playerImpl.m;
                f1_2.c_2 holder = new f1_2.c_2(source, useLazyPreparation);
                holders.add(holder);
                playerImpl.l.add(index, new l0_2.a_2(holder.b, holder.a.n));
            }
            b0_2 shuffleOrder = playerImpl.x = playerImpl.x.d(holders.size());
            n1 timeline = new n1(playerImpl.l, shuffleOrder);
            if (!timeline.r() && -1 >= timeline.m) {
                throw new u0_2();
            }
            int firstWindowIndex = timeline.b(false);
            j1_2 playbackInfo = playerImpl.B(playerImpl.B, timeline, playerImpl.y(timeline, firstWindowIndex, -9223372036854775807L));
            int playbackState = playbackInfo.e;
            if (firstWindowIndex != -1 && playbackState != 1) {
                if (!timeline.r() && firstWindowIndex < timeline.m) {
                    playbackState = 2;
                } else {
                    playbackState = 4;
                }
            }
            j1_2 newPlaybackInfo = playbackInfo.f(playbackState);
            o0_2 internalPlayer = playerImpl.h;
            long startPositionUs = c0_2.A(-9223372036854775807L);
            b0_2 currentShuffleOrder = playerImpl.x;
            ((y.a_2) internalPlayer.p.g(17, new o0_2.a_2(holders, currentShuffleOrder, firstWindowIndex, startPositionUs, null))).b();
            playerImpl.I(newPlaybackInfo, 0, 1, false,
                    !playerImpl.B.b.a.equals(newPlaybackInfo.b.a) && !playerImpl.B.a.r(), 4,
                    playerImpl.w(newPlaybackInfo), -1);

            // Prepare
            u1_2 localPlayer = player;
            localPlayer.A();
            boolean playWhenReady = localPlayer.f();
            int playerCommand = localPlayer.j.e(playWhenReady, 2);
            localPlayer.z(playWhenReady, playerCommand, u1_2.v(playWhenReady, playerCommand));
            localPlayer.d.C();

            // Session metadata with album art
            MediaMetadataCompat libraryMetadata = MusicLibrary.metadata.get(mediaId);
            MediaMetadataCompat sessionMetadata;
            // A mediaId with no library metadata publishes null metadata to the session, and
            // updateNotification stops the service when it finds no metadata.
            if (libraryMetadata == null) {
                sessionMetadata = null;
            } else {
                Bitmap albumArt;
                // A missing or unreadable art file is logged and leaves the art null. Id and title
                // are still published.
                try {
                    Context artContext = getApplicationContext().getApplicationContext();
                    albumArt = BitmapFactory.decodeStream(artContext.openFileInput(MusicLibrary.albumArtFiles.get(mediaId)));
                } catch (IOException e) {
                    e.printStackTrace();
                    albumArt = null;
                }
                MediaMetadataCompat.b_2 metadataBuilder = new MediaMetadataCompat.b_2();
                // Only MEDIA_ID and TITLE are copied from the library entry. Other keys are not
                // published.
                String[] keys = {"android.media.metadata.MEDIA_ID", "android.media.metadata.TITLE"};
                for (int index = 0; index < 2; index++) {
                    String key = keys[index];
                    metadataBuilder.c(key, libraryMetadata.g(key));
                }
                metadataBuilder.b("android.media.metadata.ALBUM_ART", albumArt);
                sessionMetadata = metadataBuilder.a();
            }
            MediaSessionCompat.c_2 sessionImpl = mediaSession.a;
            sessionImpl.i = sessionMetadata;
            MediaSession frameworkSession = sessionImpl.a;
            MediaMetadata frameworkMetadata = null;
            if (sessionMetadata != null) {
                // The framework MediaMetadata is built once through a Parcel round trip and cached
                // in j.
                if (sessionMetadata.j == null) {
                    Parcel parcel = Parcel.obtain();
                    sessionMetadata.writeToParcel(parcel, 0);
                    parcel.setDataPosition(0);
                    sessionMetadata.j = MediaMetadata.CREATOR.createFromParcel(parcel);
                    parcel.recycle();
                }
                frameworkMetadata = sessionMetadata.j;
            }
            frameworkSession.setMetadata(frameworkMetadata);

            // Starting playback goes through the same path as a play command: focus request, noisy
            // receiver and session activation.
            d();
        }

        @Override
        public void g() {
            // Next wraps past the end. For example, with 3 items, index 2 becomes 0.
            if (++queueIndex >= queueItems.size()) {
                queueIndex = 0;
            }
            MediaSessionCompat.QueueItem queueItem = (MediaSessionCompat.QueueItem) queueItems.get(queueIndex);
            e(queueItem.i.i);
        }

        @Override
        public void h() {
            // Previous wraps before the start. For example, with 3 items, index 0 becomes 2.
            if (--queueIndex < 0) {
                queueIndex = queueItems.size() - 1;
            }
            MediaSessionCompat.QueueItem queueItem = (MediaSessionCompat.QueueItem) queueItems.get(queueIndex);
            e(queueItem.i.i);
        }

        @Override
        public void i(long id) {
            // The id is cast to int and used as a list index. Ids outside 0 to size-1 throw
            // IndexOutOfBoundsException.
            MediaSessionCompat.QueueItem queueItem = (MediaSessionCompat.QueueItem) queueItems.get((int) id);
            e(queueItem.i.i);
        }

        @Override
        public boolean b(Intent intent) {
            KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (keyEvent != null) {
                Log.d(TAG, String.valueOf(keyEvent.getKeyCode()));

                // A stop key is only logged. Handling falls through to the default.
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_MEDIA_STOP) {
                    Log.e(TAG, "onMediaButtonEvent KEYCODE_MEDIA_STOP");
                }
            }
            return super.b(intent);
        }

        @Override
        public void j() {
            // Stop only logs. The session, player and focus stay as they are.
            Log.d(TAG, "onStop");
        }
    }

    private final class ProgressTicker implements Runnable {

        @Override
        public void run() {
            // Only playing progress is published here. Pauses and state changes arrive through the
            // player listener.
            if (player != null && player.a() == STATE_READY && player.f()) {
                updatePlaybackState(MusicService.this, player.a());
            }

            // The ticker reposts itself only while isPolling is true. onDestroy clears the flag
            // and removes pending posts.
            if (isPolling) {
                handler.postDelayed(this, 500);
            }
        }
    }

    private static int getMediaSessionState(MusicService service, int state) {
        int session = 0; // STATE_NONE

        switch (state) {
            case STATE_BUFFERING:
                session = 6; // STATE_BUFFERING
                break;
            case STATE_READY:
                session = 3; // STATE_PLAYING
                // Ready splits into playing or paused by player.f().
                if (!service.player.f()) {
                    session = 2; // STATE_PAUSED
                }
                break;
            case STATE_ENDED:
                session = 1; // STATE_STOPPED
                break;
            case STATE_IDLE:
                session = 0; // STATE_NONE
                break;
        }

        // Any state outside 1 to 4 maps to 0.
        return session;
    }

    public static void updatePlaybackState(MusicService service, int playbackState) {
        int state = getMediaSessionState(service, playbackState);
        MediaSessionCompat localSession = service.mediaSession;
        if (localSession != null) {
            ArrayList<PlaybackStateCompat.CustomAction> customActions = new ArrayList<PlaybackStateCompat.CustomAction>();
            // This assumes player is set whenever the session is.
            long position = service.player.o();
            u1_2 localPlayer = service.player;
            localPlayer.A();
            float speed = localPlayer.d.B.n.i;
            PlaybackStateCompat session = new PlaybackStateCompat(
                    state,
                    position,
                    /* bufferedPosition= */ 0,
                    speed,
                    /* actions= stop, pause, play, skip to next */ 39,
                    /* errorCode= */ 0,
                    /* errorMessage= */ null,
                    SystemClock.elapsedRealtime(),
                    customActions,
                    /* activeQueueItemId= */ -1,
                    /* extras= */ null
            );
            localSession.f(session);
        }
    }

    public static final class NoisyReceiver extends BroadcastReceiver {
        public final MediaSessionCompat mediaSession;

        @Override
        public void onReceive(Context context, Intent intent) {
            mediaSession.b.b().a();
        }

        public NoisyReceiver(MediaSessionCompat session) {
            mediaSession = session;
        }
    }

    public static void updateNotification(MusicService service) {

        // This is called from controller callbacks and assumes mediaSession is non-null.
        MediaControllerCompat controller = service.mediaSession.b;

        MediaMetadataCompat mediaMetadata = null;
        MediaMetadata metadata = controller.a.a.getMetadata();
        if (metadata != null) {
            mediaMetadata = MediaMetadataCompat.a(metadata);
        }

        // Missing metadata ends the service: it leaves the foreground, keeps the notification, and
        // sets isStopRequested so b() refuses later connections.
        if (mediaMetadata == null) {
            Log.d(TAG, "mediaMetadata is null *********************");

            service.stopForeground(false);

            Log.d(TAG, "stopSelf");
            service.isStopRequested = true;
            service.stopSelf();
        } else {
            if (!service.mediaSession.a.a.isActive()) {
                Log.i(TAG, "session is not active *********************");
            }

            int NOTIFICATION_ID = 1;
            String CHANNEL_ID = "melnetro_music_ch";
            String CHANNEL_NAME = "examplecorp_music";

            Context context = service.getApplicationContext();

            o_2 notificationManager = new o_2(context);
            int currentApiVersion = Build.VERSION.SDK_INT;
            if (currentApiVersion >= Build.VERSION_CODES.O) {
                // Channel settings cannot be changed once created, so an existing channel keeps
                // its original settings.
                NotificationChannel notificationChannel = notificationManager.a.getNotificationChannel(CHANNEL_ID);
                if (notificationChannel == null) {
                    notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
                    notificationChannel.setDescription("EXAMPLECORP Music Library");
                    notificationChannel.enableLights(false);
                    notificationChannel.enableVibration(false);

                    if (currentApiVersion >= Build.VERSION_CODES.O) {
                        notificationManager.a.createNotificationChannel(notificationChannel);
                    }
                }
            }

            MediaDescriptionCompat description = mediaMetadata.b();

            z.k_2 builder = new z.k_2(service.getApplicationContext(), CHANNEL_ID);
            builder.s.defaults = 0;
            builder.e = z.k_2.b(description.j);
            builder.f = z.k_2.b(description.k);
            builder.l = z.k_2.b(description.l);

            // Shrink an oversized large icon on older releases
            Bitmap largeIcon = description.m;
            if (largeIcon != null && currentApiVersion < Build.VERSION_CODES.O_MR1) {
                Resources resources = builder.a.getResources();
                int maxWidth = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_width);
                int maxHeight = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_height);
                if (largeIcon.getWidth() > maxWidth || largeIcon.getHeight() > maxHeight) {
                    // Scale keeps the aspect ratio and fits both limits. For example, a 1000×500
                    // icon with 200×200 limits gives min(0.2, 0.4) = 0.2, which is 200×100.
                    // Math.max(1, …) avoids division by zero.
                    double scale = Math.min((double) maxWidth / Math.max(1, largeIcon.getWidth()),
                            (double) maxHeight / Math.max(1, largeIcon.getHeight()));
                    largeIcon = Bitmap.createScaledBitmap(largeIcon, (int) Math.ceil(largeIcon.getWidth() * scale),
                            (int) Math.ceil(largeIcon.getHeight() * scale), true);
                }
            }
            builder.h = largeIcon;
            builder.s.vibrate = new long[]{0};

            Intent intent = new Intent(service.getApplicationContext(), SplashActivity.class);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setAction(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // The fixed request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
            // refreshes its extras. FLAG_IMMUTABLE exists only from API 23.
            builder.g = PendingIntent.getActivity(service.getApplicationContext(), 0, intent,
                    currentApiVersion >= Build.VERSION_CODES.M
                            ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                            : PendingIntent.FLAG_UPDATE_CURRENT);

            builder.p = Notification.VISIBILITY_PUBLIC;

            builder.s.icon = R.drawable.ic_statusbar;
            builder.o = a0.a_2.b(service, R.color.colorPrimary);

            b1.b_2 style = new b1.b_2();
            style.c = service.mediaSession.a.b;
            // The compact view shows action 0, the single play or pause action.
            style.b = new int[]{0};
            builder.c(style);

            // Action: pause while playing (state 3), otherwise play
            builder.b.add(controller.a().i == 3
                    ? new z.i_2(R.drawable.exo_controls_pause, "pause", MediaButtonReceiver.a(service.getApplicationContext(), 2L))
                    : new z.i_2(R.drawable.exo_controls_play, "play", MediaButtonReceiver.a(service.getApplicationContext(), 4L)));

            Notification notification = builder.a();

            // The notification is always posted in the foreground first. When the session is not
            // playing (state 3), the service then leaves the foreground but keeps the notification
            // visible.
            service.startForeground(NOTIFICATION_ID, notification);

            if (controller.a().i != 3) {
                Log.d(TAG, "stopForeground");
                service.stopForeground(false);
            }
        }
    }
}
