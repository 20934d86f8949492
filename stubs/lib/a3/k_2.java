package a3;

/**
 * Stands in for ExoPlayer's TrackSelectionArray (ExoPlayer is not served); the app's merged callbacks
 * only pass it on.
 */
public class k_2 {
}
