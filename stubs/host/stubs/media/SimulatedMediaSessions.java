/*
 * Routes controllers to sessions through four static maps keyed by session token. A session is
 * entered when it sets its callback, and each metadata or playback state it sets is stored and
 * pushed to the controllers listed for its token. A controller is listed when it is constructed
 * and is then handed the stored values. Transport controls find their controller through the
 * outer-instance field this$0, look up its session and call that session's dispatch methods.
 * Session.reset empties all four maps.
 */
package stubs.media;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager.RemoteUserInfo;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Stands in for Android's media session service (it runs in the system server, which Robolectric does not
 * have): it connects the app's media controllers to the session their token names, in this process.
 * Transport controls reach the session's callback the way the service delivers them, and the session's
 * metadata and playback state reach every controller of that session and its callbacks.
 * Use with {@code @Config(shadows = {SimulatedMediaSessions.Session.class, SimulatedMediaSessions.Controller.class,
 * SimulatedMediaSessions.Controls.class})}.
 */
public final class SimulatedMediaSessions {

    private static final Map<MediaSession.Token, MediaSession> SESSIONS = new HashMap<>();
    private static final Map<MediaSession.Token, List<MediaController>> CONTROLLERS = new HashMap<>();
    private static final Map<MediaSession.Token, MediaMetadata> METADATA = new HashMap<>();
    private static final Map<MediaSession.Token, PlaybackState> STATES = new HashMap<>();

    private SimulatedMediaSessions() {
    }

    @ForType(MediaSession.class)
    interface SessionReflector {
        @Direct
        void setCallback(MediaSession.Callback callback, Handler handler);

        @Direct
        void setMetadata(MediaMetadata metadata);

        @Direct
        void setPlaybackState(PlaybackState state);

        void dispatchPlay(RemoteUserInfo caller);

        void dispatchPause(RemoteUserInfo caller);

        void dispatchStop(RemoteUserInfo caller);

        void dispatchSeekTo(RemoteUserInfo caller, long position);

        void dispatchNext(RemoteUserInfo caller);

        void dispatchPrevious(RemoteUserInfo caller);

        void dispatchSkipToItem(RemoteUserInfo caller, long id);

        void dispatchPlayFromMediaId(RemoteUserInfo caller, String mediaId, Bundle extras);
    }

    /** The media session: known to the service by its token, publishing to its controllers. */
    @Implements(MediaSession.class)
    public static class Session extends ShadowMediaSession {

        @RealObject
        private MediaSession real;

        @Resetter
        public static void reset() {
            ShadowMediaSession.reset();
            SESSIONS.clear();
            CONTROLLERS.clear();
            METADATA.clear();
            STATES.clear();
        }

        @Implementation
        protected void setCallback(MediaSession.Callback callback, Handler handler) {
            reflector(SessionReflector.class, real).setCallback(callback, handler);
            // Transport controls reach a session only after it sets a callback, whereas on Android
            // the service knows a session from its creation.
            SESSIONS.put(real.getSessionToken(), real);
        }

        @Implementation
        protected void setMetadata(MediaMetadata metadata) {
            reflector(SessionReflector.class, real).setMetadata(metadata);
            METADATA.put(real.getSessionToken(), metadata);
            for (MediaController controller : controllers(real.getSessionToken())) {
                ((ShadowMediaController) Shadow.extract(controller)).executeOnMetadataChanged(metadata);
            }
        }

        @Implementation
        protected void setPlaybackState(PlaybackState state) {
            reflector(SessionReflector.class, real).setPlaybackState(state);
            STATES.put(real.getSessionToken(), state);
            for (MediaController controller : controllers(real.getSessionToken())) {
                ((ShadowMediaController) Shadow.extract(controller)).executeOnPlaybackStateChanged(state);
            }
        }
    }

    /** A media controller: attached to its session's published metadata and state. */
    @Implements(MediaController.class)
    public static class Controller extends ShadowMediaController {

        @RealObject
        private MediaController real;

        @Override
        @Implementation
        protected void __constructor__(Context context, MediaSession.Token token) {
            super.__constructor__(context, token);
            CONTROLLERS.computeIfAbsent(token, t -> new ArrayList<>()).add(real);
            if (METADATA.containsKey(token)) {
                setMetadata(METADATA.get(token));
            }
            if (STATES.containsKey(token)) {
                setPlaybackState(STATES.get(token));
            }
        }
    }

    /** A controller's transport controls: delivered to the session's callback as the service does. */
    @Implements(MediaController.TransportControls.class)
    public static class Controls {

        @RealObject
        private MediaController.TransportControls real;

        private SessionReflector session() {
            MediaController controller = ReflectionHelpers.getField(real, "this$0");
            MediaSession session = SESSIONS.get(controller.getSessionToken());
            return session == null ? null : reflector(SessionReflector.class, session);
        }

        private static RemoteUserInfo caller() {
            // Commands carry this fixed package name and this process's ids, whereas Android's
            // service passes the sending controller's own package.
            return new RemoteUserInfo("android.media.session", Process.myPid(), Process.myUid());
        }

        @Implementation
        protected void play() {
            SessionReflector session = session();
            if (session != null) {
                session.dispatchPlay(caller());
            }
        }

        @Implementation
        protected void pause() {
            SessionReflector session = session();
            if (session != null) {
                session.dispatchPause(caller());
            }
        }

        @Implementation
        protected void stop() {
            SessionReflector session = session();
            if (session != null) {
                session.dispatchStop(caller());
            }
        }

        @Implementation
        protected void seekTo(long position) {
            SessionReflector session = session();
            if (session != null) {
                session.dispatchSeekTo(caller(), position);
            }
        }

        @Implementation
        protected void skipToNext() {
            SessionReflector session = session();
            if (session != null) {
                session.dispatchNext(caller());
            }
        }

        @Implementation
        protected void skipToPrevious() {
            SessionReflector session = session();
            if (session != null) {
                session.dispatchPrevious(caller());
            }
        }

        @Implementation
        protected void skipToQueueItem(long id) {
            SessionReflector session = session();
            if (session != null) {
                session.dispatchSkipToItem(caller(), id);
            }
        }

        @Implementation
        protected void playFromMediaId(String mediaId, Bundle extras) {
            SessionReflector session = session();
            if (session != null) {
                session.dispatchPlayFromMediaId(caller(), mediaId, extras);
            }
        }
    }

    private static List<MediaController> controllers(MediaSession.Token token) {
        return new ArrayList<>(CONTROLLERS.getOrDefault(token, new ArrayList<>()));
    }
}
