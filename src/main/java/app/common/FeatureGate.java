package app.common;

/**
 * Byte helpers for values the chair sends.
 */
public final class FeatureGate {

    /**
     * Unsigned 16-bit little-endian value at offset, the byte order the chair uses for its serial
     * number.
     */
    public static int readUInt16(byte[] data, int offset) {
        return (data[offset] & 255) | ((data[offset + 1] & 255) << 8);
    }
}
