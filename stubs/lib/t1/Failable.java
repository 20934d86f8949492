package t1;

/**
 * Stands in for ExoPlayer's DRM session error callback (ExoPlayer is not served), under the name the
 * app's CallbackDispatcher calls.
 */
public interface Failable {

    interface Callback {
        void onError(Exception error);
    }
}
