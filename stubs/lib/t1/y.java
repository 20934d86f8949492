package t1;

/**
 * Stands in for ExoPlayer's UnsupportedDrmException (ExoPlayer is not served).
 */
public final class y extends Exception {
    public y(Throwable cause) {
        super(cause);
    }
}
