package o2;

import androidx.fragment.app.DialogFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for a bottom-sheet dialog fragment of an ExoPlayer source package (ExoPlayer is not
 * served), under the obfuscated name the app's merged DeferredAction uses: the shared tag map and
 * its close.
 */
public class v_2 extends DialogFragment {
    public static final Map<String, String> U = new HashMap<>();

    public void y() {
        dismissAllowingStateLoss();
    }
}
