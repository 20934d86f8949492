package video;

/**
 * Stands in for ExoPlayer's video renderer event listener (ExoPlayer is not served), under the name
 * the app's merged runnables use: only the member they call, and its dispatcher's listener.
 */
public interface VideoEventListener {
    void onVideoDecoderReleased(String decoderName);

    final class EventDispatcher {
        public VideoEventListener listener;
    }
}
