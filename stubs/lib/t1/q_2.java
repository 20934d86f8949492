package t1;

import java.util.UUID;

/**
 * Stands in for ExoPlayer's ExoMediaDrm (ExoPlayer is not served), under the obfuscated name the
 * app's EnumCodecs uses; c_2 is its Provider.
 */
public interface q_2 {
    void release();

    interface c_2 {
        q_2 a(UUID uuid);
    }
}
