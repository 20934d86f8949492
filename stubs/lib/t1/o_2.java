package t1;

/**
 * Stands in for ExoPlayer's DummyExoMediaDrm (ExoPlayer is not served): the DRM used when a scheme
 * is not supported; it holds nothing.
 */
public final class o_2 implements q_2 {
    @Override
    public void release() {
    }
}
