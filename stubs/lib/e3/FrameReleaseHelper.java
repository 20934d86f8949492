package e3;

import android.view.Display;

/**
 * Stands in for ExoPlayer's VideoFrameReleaseHelper (ExoPlayer is not served): the refresh period and
 * threshold the app's CallbackDispatcher writes, and its display-change callback.
 */
public class FrameReleaseHelper {

    public long refreshPeriod;

    public long threshold;

    public static final class Owner {

        public interface Callback {
            void updateRefreshRate(Display display);
        }
    }
}
