package p1;

/**
 * Stands in for ExoPlayer's PlaybackInfo (ExoPlayer is not served): only the track groups the app's
 * merged callbacks read.
 */
public class j1_2 {

    public Object h;
}
