package app.util;

import android.view.View;

import jp.co.melnetro.chairapp.R;

/**
 * Guard against a double tap: a view that was just tapped refuses further taps for a short time.
 * The view's delay_enabled tag is true while it refuses; a screen may set it back to false to
 * accept the next tap at once.
 */
public final class ClickGuard {
    private static final long DELAY_MILLIS = 1000;

    public static boolean canClick(View view) {
        if (Boolean.TRUE.equals(view.getTag(R.id.delay_enabled))) {
            return false;
        }
        view.setTag(R.id.delay_enabled, true);
        view.postDelayed(() -> view.setTag(R.id.delay_enabled, false), DELAY_MILLIS);
        return true;
    }
}
