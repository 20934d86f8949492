package app.encoding;

/**
 * Text helpers for log lines.
 */
public final class GoogleSignInUtils {

    /**
     * Upper-case hex of every byte, two digits each, no separator.
     */
    public static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02X", b & 255));
        }
        return sb.toString();
    }
}
