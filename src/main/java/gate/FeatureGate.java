package gate;

import android.os.SystemClock;

/**
 * Lets one screen launch through at a time: a second launch within the interval of the last one
 * (a double tap, two events at once) is refused.
 */
public final class FeatureGate {
    private static final long INTERVAL = 500L;
    private static long lastOpenTime = -INTERVAL;

    public static synchronized boolean isOpen() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastOpenTime < INTERVAL) {
            return false;
        }
        lastOpenTime = now;
        return true;
    }
}
