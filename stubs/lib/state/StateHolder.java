package state;

/**
 * Stands in for the playback-state holder ExoPlayer hands its listener events (ExoPlayer is not
 * served): the state value the app's merged callback reads.
 */
public final class StateHolder {
    public int value;
}
