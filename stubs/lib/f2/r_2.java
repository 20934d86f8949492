package f2;

import java.util.regex.Pattern;

/**
 * Stands in for ExoPlayer's MediaCodecUtil (ExoPlayer is not served): the codec-profile pattern, the
 * decoder-query exception and the score provider that the app's merged callbacks use.
 */
public final class r_2 {

    public static final Pattern a = Pattern.compile("^\\D?(\\d+)$");

    public static class b_2 extends Exception {
    }

    public interface f_2 {
        int e(Object input);
    }
}
