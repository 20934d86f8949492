package t1;

import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;

import java.util.UUID;

/**
 * Stands in for ExoPlayer's FrameworkMediaDrm (ExoPlayer is not served): the platform MediaDrm for
 * a scheme.
 */
public final class t_2 implements q_2 {
    public final MediaDrm mediaDrm;

    public t_2(UUID uuid) throws UnsupportedSchemeException {
        this.mediaDrm = new MediaDrm(uuid);
    }

    @Override
    public void release() {
        mediaDrm.close();
    }
}
