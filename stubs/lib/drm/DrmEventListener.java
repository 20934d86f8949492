package drm;

/**
 * Stands in for ExoPlayer's DRM session event listener (ExoPlayer is not served), under the name the
 * app's merged runnables use: only the member they call, and its dispatcher's window and period.
 */
public interface DrmEventListener {
    void onDrmKeysRestored(int windowIndex, Object mediaPeriodId);

    final class EventDispatcher {
        public int windowIndex;
        public Object mediaPeriodId;
    }
}
