package f2;

/**
 * Stands in for ExoPlayer's MediaCodecInfo (ExoPlayer is not served): whether the codec supports a
 * format, as the app's merged callbacks ask it.
 */
public class n_2 {

    public boolean e(p1.r0 format) throws r_2.b_2 {
        return false;
    }
}
