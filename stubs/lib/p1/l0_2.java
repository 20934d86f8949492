package p1;

/**
 * Stands in for ExoPlayerImpl (ExoPlayer is not served): only the available commands the app's
 * merged callbacks read.
 */
public class l0_2 {

    public Object z;
}
