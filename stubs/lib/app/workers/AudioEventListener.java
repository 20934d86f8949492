package app.workers;

/**
 * Stands in for ExoPlayer's audio renderer event listener (ExoPlayer is not served), under the name
 * the app's merged runnables use: only the member they call, and its dispatcher's listener.
 */
public interface AudioEventListener {
    void onAudioDecoderReleased(String decoderName);

    final class EventDispatcher {
        public AudioEventListener listener;
    }
}
