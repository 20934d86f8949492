/*
 * Runs background music playback as a media browser service: it builds a looping queue from the
 * music library, plays the chosen local file through ExoPlayer, and publishes state to a media
 * session. Player events, the 500 ms progress ticker and error handling all funnel through
 * updatePlaybackState into the session. The controller callback then rebuilds the notification and
 * moves the service in or out of the foreground. Audio focus and the headphone-unplug receiver are
 * held only while a play request succeeds, and both pause through the session's transport
 * controls. Missing metadata or an empty library stops the service and makes onGetRoot refuse
 * later connections.
 */
package jp.co.melnetro.chairapp.service.music;

import androidx.media.MediaBrowserServiceCompat;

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
import android.os.Bundle;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import androidx.core.content.ContextCompat;
import android.os.SystemClock;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.view.KeyEvent;


import androidx.media.session.MediaButtonReceiver;

import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;

import music.MusicLibrary;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;


import java.util.List;


import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.view.login.SplashActivity;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

/**
 * Session commands reach SessionCallback and drive the player; player and focus events come back
 * through the listeners, and most of the inner classes read the outer fields directly.
 */
public class MusicService extends MediaBrowserServiceCompat {

    private static final String TAG = "MusicService";

    // Player playback states
    private static final int STATE_IDLE = 1;
    private static final int STATE_BUFFERING = 2;
    private static final int STATE_READY = 3;
    private static final int STATE_ENDED = 4;

    /**
     * Null before onCreate builds it, after onDestroy, and for the whole life of a service whose
     * library was empty.
     */
    public MediaSessionCompat mediaSession;

    public final MediaSessionCompat.Callback sessionCallback = new SessionCallback();

    public final MediaControllerCompat.Callback controllerCallback = new ControllerCallback();

    /**
     * Built once in onCreate and null after onDestroy; every callback and the ticker dereference
     * it.
     */
    public ExoPlayer player;

    public AudioManager audioManager;

    /**
     * True only between a granted focus request in onPlay and the next abandon in onPlay or
     * onDestroy; pausing keeps focus held.
     */
    public boolean hasAudioFocus;

    public final Player.Listener playerListener = new PlayerListener();

    public final AudioManager.OnAudioFocusChangeListener focusListener = new AudioFocusListener();

    /**
     * Set on a focus loss only if the player was really producing sound, so a later focus gain
     * resumes only playback that the loss interrupted.
     */
    public boolean pausedByFocus;

    /**
     * Keeps the progress ticker re-posting itself; clearing it ends the chain after at most one
     * more run.
     */
    public boolean isPolling;

    public final Handler handler = new Handler();

    public final ProgressTicker progressRunnable = new ProgressTicker();

    public final IntentFilter noisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    /**
     * Registered only while playback is active, so the unplug broadcast pauses playback but is not
     * received while paused.
     */
    public NoisyReceiver noisyReceiver;

    /**
     * Once true, onGetRoot returns null, so browsers can no longer connect to a service that is
     * shutting down.
     */
    public boolean isStopRequested;

    /**
     * Position in queueItems of the current track; it stays valid because each queue id equals its
     * list position.
     */
    public int queueIndex;

    /**
     * Filled in onCreate with ids 0, 1, 2, … in library order, so an id can be used as a list
     * index.
     */
    public final ArrayList<MediaSessionCompat.QueueItem> queueItems = new ArrayList<MediaSessionCompat.QueueItem>();

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d(TAG, "onCreate");

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        isStopRequested = false;

        // Each queue id is the item's position; for example, the third library item gets id 2.
        queueItems.clear();

        int index = 0;
        List<MediaBrowserCompat.MediaItem> mediaItems = MusicLibrary.getMediaItems();
        for (MediaBrowserCompat.MediaItem item : mediaItems) {
            queueItems.add(new MediaSessionCompat.QueueItem(item.getDescription(), index++));
        }
        // Returning early leaves the session and player unbuilt, so nothing that needs them may
        // run when the library is empty.
        if (queueItems.isEmpty()) {
            Log.d(TAG, "queueItems is empty");
            Log.d(TAG, "stopSelf");

            isStopRequested = true;
            stopSelf();
            return;
        }

        // Releases any earlier session before a new one replaces it, so a stale session and
        // callback do not stay registered.
        if (mediaSession != null) {
            Log.d(TAG, "current session release");

            Log.d(TAG, "*********************** setActive(false)");
            mediaSession.setActive(false);

            mediaSession.getController().unregisterCallback(controllerCallback);
            mediaSession.release();
            mediaSession = null;
        }

        mediaSession = new MediaSessionCompat(getApplicationContext(), TAG);
        // Handles media buttons, transport controls and queue commands
        mediaSession.setFlags(7);

        // Callback
        mediaSession.setCallback(sessionCallback, null);
        // Every session state or metadata change now goes to ControllerCallback, which rebuilds
        // the notification.
        mediaSession.getController().registerCallback(controllerCallback);

        // Publish the queue to the session
        mediaSession.setQueue(queueItems);

        // Session token
        setSessionToken(mediaSession.getSessionToken());

        // The listener is attached right after build, so no player event is missed.
        ExoPlayer.Builder w2 = new ExoPlayer.Builder(/* context= */ getApplicationContext());
        ExoPlayer newPlayer = w2.build();
        player = newPlayer;
        Player.Listener listener = playerListener;
        newPlayer.addListener(listener);

        // Removing pending callbacks first keeps a single ticker chain; a second chain would
        // double the state updates.
        isPolling = true;
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(progressRunnable, 500);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");

        // The ticker is stopped first so it cannot read the player after the player is released
        // below.
        isPolling = false;
        handler.removeCallbacksAndMessages(null);

        if (noisyReceiver != null) {
            unregisterReceiver(noisyReceiver);
            noisyReceiver = null;
        }

        // Player release
        if (player != null) {
            player.release();
            player = null;
        }

        // MediaSession release
        if (mediaSession != null) {
            Log.d(TAG, "*********************** setActive(false)");
            mediaSession.setActive(false);

            // Callback
            mediaSession.setCallback(null, null);
            mediaSession.getController().unregisterCallback(controllerCallback);
            mediaSession.release();
            mediaSession = null;
        }

        // AudioFocus release
        if (hasAudioFocus) {
            hasAudioFocus = false;
            audioManager.abandonAudioFocus(focusListener);
        }

        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

        // Clears the application's references to the controller and browser, so nothing reuses a
        // connection to a service that is stopping.
        ChairApplication app = ChairApplication.instance;
        app.musicController = null;
        app.musicBrowser = null;

        // Passing false leaves the notification visible while the service leaves the foreground
        // and stops.
        stopForeground(false);
        stopSelf();
    }

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        Log.d(TAG, "Connected from pkg:" + clientPackageName + " uid:" + clientUid + " isRequestStopped=" + isStopRequested);

        // A null root makes the media browser framework reject the connection.
        if (isStopRequested) {
            // The service has already requested to stop.
            return null;
        }

        return new BrowserRoot(/* rootId= */ "root", null);
    }

    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
        Log.d(TAG, "onLoadChildren parentId=" + parentId);

        // Only the root id has children, the whole library as a flat list; any other id gets an
        // empty list.
        if (parentId.equals("root")) {
            List<MediaBrowserCompat.MediaItem> mediaItems = MusicLibrary.getMediaItems();
            result.sendResult(mediaItems);
        } else {
            ArrayList<MediaBrowserCompat.MediaItem> mediaItems = new ArrayList<MediaBrowserCompat.MediaItem>();
            result.sendResult(mediaItems);
        }
    }

    private final class PlayerListener implements Player.Listener {

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            // A true value is published as ready (3). A false value uses the player's own state,
            // so a pause while ready is published as paused.
            updatePlaybackState(MusicService.this, isPlaying ? STATE_READY : player.getPlaybackState());
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            Log.d(TAG, "onPlayerStateChanged playbackState=" + playbackState);
            updatePlaybackState(MusicService.this, playbackState);
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            Log.d(TAG, "onPlayerError error=" + error);

            // The session may already be gone during teardown, so no state is published then.
            if (mediaSession != null) {
                long position = player.getCurrentPosition();
                float speed = player.getPlaybackParameters().speed;
                // The error state has no allowed actions, and publishing it also triggers a
                // notification rebuild through the controller callback.
                PlaybackStateCompat state = new PlaybackStateCompat.Builder()
                        .setState(/* state= STATE_ERROR */ 7, position, speed, SystemClock.elapsedRealtime())
                        .setBufferedPosition(0)
                        .setActions(0)
                        .setErrorMessage(/* errorCode= */ 1, /* errorMessage= */ null)
                        .setActiveQueueItemId(-1)
                        .build();
                mediaSession.setPlaybackState(state);
            }
        }
    }

    private final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

        @Override
        public void onAudioFocusChange(int focusChange) {
            Log.d(TAG, "onAudioFocusChange focusChange=" + focusChange);

            // The focus callback can arrive after teardown or before setup, so it does nothing
            // without a session and controller.
            if (mediaSession == null) {
                return;
            }

            MediaControllerCompat controller = mediaSession.getController();
            if (controller == null) {
                return;
            }

            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
                    // Counts as playing only if the player is ready, wants to play and is not
                    // suppressed; a user-paused track will not resume on gain.
                    pausedByFocus = player.getPlaybackState() == STATE_READY && player.getPlayWhenReady() && player.getPlaybackSuppressionReason() == 0;
                    // Pausing through the transport controls runs SessionCallback.onPause, which
                    // also drops the noisy receiver and deactivates the session.
                    mediaSession.getController().getTransportControls().pause();
                    break;
                }
                // Ducking is ignored, so playback continues at full volume.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: {
                    break;
                }
                // Resumes only after a loss that interrupted real playback, and clears the flag
                // first so a repeated gain does not call play twice.
                case AudioManager.AUDIOFOCUS_GAIN: {
                    if (pausedByFocus) {
                        pausedByFocus = false;
                        controller.getTransportControls().play();
                    }
                    break;
                }
            }
        }
    }

    private final class ControllerCallback extends MediaControllerCompat.Callback {
        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            // Metadata and playback-state changes both rebuild the notification, which also
            // decides whether the service stays in the foreground.
            updateNotification(MusicService.this);
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            updateNotification(MusicService.this);
        }
    }

    private final class SessionCallback extends MediaSessionCompat.Callback {

        @Override
        public void onPause() {
            Log.d(TAG, "onPause");

            // Dropping the receiver here keeps an unplug broadcast from sending another pause
            // while already paused.
            if (noisyReceiver != null) {
                unregisterReceiver(noisyReceiver);
                noisyReceiver = null;
            }

            // Audio focus is kept on pause; the next onPlay abandons it and asks again.
            player.setPlayWhenReady(false);
            mediaSession.setActive(false);
        }

        @Override
        public void onPlay() {
            Log.d(TAG, "onPlay");

            // Any held focus is given up first so each play starts from a fresh request.
            if (hasAudioFocus) {
                hasAudioFocus = false;
                audioManager.abandonAudioFocus(focusListener);
            }

            int result = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            // If focus is refused, the player stays paused and the session stays inactive, so the
            // play request is silently ignored.
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                hasAudioFocus = true;

                // The old receiver is removed before the new one is registered so only one is ever
                // registered.
                if (noisyReceiver != null) {
                    unregisterReceiver(noisyReceiver);
                }
                noisyReceiver = new NoisyReceiver(mediaSession);
                registerReceiver(noisyReceiver, noisyFilter);

                Log.d(TAG, "*********************** setActive(true)");
                // The session is activated before playback starts so controllers see an active
                // session when the state change arrives.
                mediaSession.setActive(true);
                player.setPlayWhenReady(true);
            }
        }

        @Override
        public void onSeekTo(long position) {
            // Seeks inside the current item only; the media item is not changed.
            player.seekTo(player.getCurrentMediaItemIndex(), position);
        }

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            Log.d(TAG, "onPlayFromMediaId mediaId=" + mediaId);

            // User agent: "<app name>/<version> (Linux;Android <release>) ExoPlayerLib/2.16.1"
            DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory();
            // The HTTP factory gets a user agent even though the URI below points to a local file;
            // DefaultDataSource sends file URIs to its file reader.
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
            factory.setUserAgent(title + "/" + versionName + " (Linux;Android " + release + ") " + "ExoPlayerLib/2.16.1");

            DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(getApplicationContext(), factory);
            MediaItem.Builder itemBuilder = new MediaItem.Builder();
            Context fileContext = getApplicationContext();
            // The media id is looked up in the library's filename map, and the file is taken from
            // the app's private files directory.
            itemBuilder.setUri(Uri.parse(fileContext.getFileStreamPath(MusicLibrary.musicFilenameList.get(mediaId)).getAbsolutePath()));
            MediaItem mediaItem = itemBuilder.build();

            // Progressive media source for the local file
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);

            // The search does not stop at a match, so the last matching queue item wins; if none
            // matches, queueIndex keeps its old value.
            for (MediaSessionCompat.QueueItem queueItem : queueItems) {
                String queueMediaId = queueItem.getDescription().getMediaId();
                if (queueMediaId != null && queueMediaId.equals(mediaId)) {
                    queueIndex = (int) queueItem.getQueueId();
                }
            }

            // One-track repeat makes the current file loop, so moving to another track happens
            // only through the skip commands.
            player.setRepeatMode(Player.REPEAT_MODE_ONE);

            // Replace the playlist with the new media source
            player.setMediaSource(mediaSource);

            // Prepare
            player.prepare();

            // Session metadata with album art
            MediaMetadataCompat libraryMetadata = MusicLibrary.metadataList.get(mediaId);
            MediaMetadataCompat sessionMetadata;
            if (libraryMetadata == null) {
                sessionMetadata = null;
            } else {
                Bitmap albumArt;
                try {
                    Context artContext = getApplicationContext().getApplicationContext();
                    // If the album-art file cannot be opened, the IOException is logged and the
                    // art is left out; the track still plays.
                    try (FileInputStream artStream = artContext.openFileInput(MusicLibrary.jacketFilenameList.get(mediaId))) {
                        albumArt = BitmapFactory.decodeStream(artStream);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    albumArt = null;
                }
                MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
                // Only the media id and title are copied, plus the decoded art, so other library
                // metadata fields do not reach the session.
                String[] keys = {"android.media.metadata.MEDIA_ID", "android.media.metadata.TITLE"};
                for (int index = 0; index < 2; index++) {
                    String key = keys[index];
                    metadataBuilder.putString(key, libraryMetadata.getString(key));
                }
                metadataBuilder.putBitmap("android.media.metadata.ALBUM_ART", albumArt);
                sessionMetadata = metadataBuilder.build();
            }
            mediaSession.setMetadata(sessionMetadata);

            // Calls onPlay directly instead of through the transport controls, so the focus
            // request and activation happen on this same call.
            onPlay();
        }

        @Override
        public void onSkipToNext() {
            // Wraps past the end; with three items, index 2 becomes 3, then resets to 0 and plays
            // the first track.
            if (++queueIndex >= queueItems.size()) {
                queueIndex = 0;
            }
            MediaSessionCompat.QueueItem queueItem = (MediaSessionCompat.QueueItem) queueItems.get(queueIndex);
            onPlayFromMediaId(queueItem.getDescription().getMediaId(), null);
        }

        @Override
        public void onSkipToPrevious() {
            // Wraps before the start; with three items, index 0 becomes -1, then resets to 2 and
            // plays the last track.
            if (--queueIndex < 0) {
                queueIndex = queueItems.size() - 1;
            }
            MediaSessionCompat.QueueItem queueItem = (MediaSessionCompat.QueueItem) queueItems.get(queueIndex);
            onPlayFromMediaId(queueItem.getDescription().getMediaId(), null);
        }

        @Override
        public void onSkipToQueueItem(long id) {
            // The queue id is used as the list index, which holds because onCreate numbered the
            // ids by position.
            MediaSessionCompat.QueueItem queueItem = (MediaSessionCompat.QueueItem) queueItems.get((int) id);
            onPlayFromMediaId(queueItem.getDescription().getMediaId(), null);
        }

        @Override
        public boolean onMediaButtonEvent(Intent intent) {
            // The key is logged only; the superclass turns media keys into the matching session
            // callbacks.
            KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (keyEvent != null) {
                Log.d(TAG, String.valueOf(keyEvent.getKeyCode()));

                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_MEDIA_STOP) {
                    Log.e(TAG, "onMediaButtonEvent KEYCODE_MEDIA_STOP");
                }
            }
            return super.onMediaButtonEvent(intent);
        }

        /**
         * Stop only logs; the player, focus and session are left as they are.
         */
        @Override
        public void onStop() {
            Log.d(TAG, "onStop");
        }
    }

    private final class ProgressTicker implements Runnable {

        @Override
        public void run() {
            // Republishes state only while actually playing, so controllers and the notification
            // get a fresh position every 500 ms.
            if (player != null && player.getPlaybackState() == STATE_READY && player.getPlayWhenReady()) {
                updatePlaybackState(MusicService.this, player.getPlaybackState());
            }

            // Re-posts itself, so the chain runs until isPolling is cleared or the handler is
            // emptied.
            if (isPolling) {
                handler.postDelayed(this, 500);
            }
        }
    }

    /**
     * Maps a player state to a session state; any unmatched value falls through to 0.
     */
    private static int getMediaSessionState(MusicService service, int state) {
        int session = 0; // STATE_NONE

        switch (state) {
            case STATE_BUFFERING:
                session = 6; // STATE_BUFFERING
                break;
            // A ready player that does not want to play counts as paused, which is how a user
            // pause reaches controllers.
            case STATE_READY:
                session = 3; // STATE_PLAYING
                if (!service.player.getPlayWhenReady()) {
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

        return session;
    }

    /**
     * Shared by the player listener and the ticker; it does nothing without a session, but it
     * needs a non-null player once the session exists.
     */
    public static void updatePlaybackState(MusicService service, int playbackState) {
        int state = getMediaSessionState(service, playbackState);
        MediaSessionCompat localSession = service.mediaSession;
        if (localSession != null) {
            long position = service.player.getCurrentPosition();
            float speed = service.player.getPlaybackParameters().speed;
            // The position is stamped with elapsedRealtime so controllers can project progress
            // between updates; the active queue item is always reported as -1.
            PlaybackStateCompat session = new PlaybackStateCompat.Builder()
                    .setState(state, position, speed, SystemClock.elapsedRealtime())
                    .setBufferedPosition(0)
                    .setActions(/* stop, pause, play, skip to next */ 39)
                    .setActiveQueueItemId(-1)
                    .build();
            localSession.setPlaybackState(session);
        }
    }

    public static final class NoisyReceiver extends BroadcastReceiver {
        public final MediaSessionCompat mediaSession;

        /**
         * Unplugging the headphones pauses through the session, taking the same path as a user
         * pause.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            mediaSession.getController().getTransportControls().pause();
        }

        public NoisyReceiver(MediaSessionCompat session) {
            mediaSession = session;
        }
    }

    /**
     * Runs on every session state or metadata change; it either stops the service or posts the
     * notification and sets the foreground state.
     */
    public static void updateNotification(MusicService service) {

        MediaControllerCompat controller = service.mediaSession.getController();

        MediaMetadataCompat mediaMetadata = controller.getMetadata();

        // With no metadata there is nothing to show, so the service leaves the foreground, marks
        // itself stopping and stops.
        if (mediaMetadata == null) {
            Log.d(TAG, "mediaMetadata is null *********************");

            service.stopForeground(false);

            Log.d(TAG, "stopSelf");
            service.isStopRequested = true;
            service.stopSelf();
        } else {
            if (!service.mediaSession.isActive()) {
                Log.i(TAG, "session is not active *********************");
            }

            int NOTIFICATION_ID = 1;
            String CHANNEL_ID = "melnetro_music_ch";
            String CHANNEL_NAME = "examplecorp_music";

            Context context = service.getApplicationContext();

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            int currentApiVersion = Build.VERSION.SDK_INT;
            // Channels exist only from API 26, and the channel is created only if missing, with
            // low importance and no lights or vibration.
            if (currentApiVersion >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = notificationManager.getNotificationChannel(CHANNEL_ID);
                if (notificationChannel == null) {
                    notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
                    notificationChannel.setDescription("EXAMPLECORP Music Library");
                    notificationChannel.enableLights(false);
                    notificationChannel.enableVibration(false);

                    if (currentApiVersion >= Build.VERSION_CODES.O) {
                        notificationManager.createNotificationChannel(notificationChannel);
                    }
                }
            }

            MediaDescriptionCompat description = mediaMetadata.getDescription();

            NotificationCompat.Builder builder = new NotificationCompat.Builder(service.getApplicationContext(), CHANNEL_ID);
            builder.setDefaults(0);
            builder.setContentTitle(description.getTitle());
            builder.setContentText(description.getSubtitle());
            builder.setSubText(description.getDescription());

            // The large icon is the album art placed in the session metadata, so it may be null.
            builder.setLargeIcon(description.getIconBitmap());
            builder.setVibrate(new long[]{0});

            Intent intent = new Intent(service.getApplicationContext(), SplashActivity.class);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setAction(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // FLAG_IMMUTABLE is added from API 23, and FLAG_UPDATE_CURRENT refreshes the existing
            // intent on each rebuild.
            builder.setContentIntent(PendingIntent.getActivity(service.getApplicationContext(), 0, intent,
                    currentApiVersion >= Build.VERSION_CODES.M
                            ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                            : PendingIntent.FLAG_UPDATE_CURRENT));

            builder.setVisibility(Notification.VISIBILITY_PUBLIC);

            builder.setSmallIcon(R.drawable.ic_statusbar);
            builder.setColor(ContextCompat.getColor(service, R.color.colorPrimary));

            androidx.media.app.NotificationCompat.MediaStyle style = new androidx.media.app.NotificationCompat.MediaStyle();
            style.setMediaSession(service.mediaSession.getSessionToken());
            // The compact view shows action 0, the single play or pause button added below.
            style.setShowActionsInCompactView(0);
            builder.setStyle(style);

            // Action: pause while playing (state 3), otherwise play
            builder.addAction(controller.getPlaybackState().getState() == 3
                    ? new NotificationCompat.Action(R.drawable.exo_controls_pause, "pause", MediaButtonReceiver.buildMediaButtonPendingIntent(service.getApplicationContext(), 2L))
                    : new NotificationCompat.Action(R.drawable.exo_controls_play, "play", MediaButtonReceiver.buildMediaButtonPendingIntent(service.getApplicationContext(), 4L)));

            Notification notification = builder.build();

            // Always posts as foreground first so the notification is shown and updated under one
            // id.
            service.startForeground(NOTIFICATION_ID, notification);

            // When not playing, the service leaves the foreground but keeps the notification, so
            // it can be stopped while paused.
            if (controller.getPlaybackState().getState() != 3) {
                Log.d(TAG, "stopForeground");
                service.stopForeground(false);
            }
        }
    }
}
