package p1;

/**
 * Stands in for ExoPlayer's Format (ExoPlayer is not served); the app's merged callbacks only pass
 * it on.
 */
public class r0 {
}
