/*
 * Maps numeric pending-callback codes to fixed names for logging.
 */
package android.support.v4.media;

/**
 * Log names of BleGattClient.pendingCallback: the chair answer the client is waiting for.
 */
public final class b_2 {

    public static String c(int pendingCallback) {
        switch (pendingCallback) {
            case 0: return "NONE";
            case 1: return "SERIAL_NUMBER";
            case 2: return "USER_DATA";
            case 3: return "START_COURSE";
            case 4: return "DISTRIBUTION_SETTINGS";
            case 5: return "DISTRIBUTION_MECHA";
            case 6: return "DISTRIBUTION_AIR";
            case 7: return "PROGRAM_DATA";
            // Codes outside 0 to 7 still get a name, UNKNOWN followed by the number, so an
            // unexpected code can still be logged.
            default: return "UNKNOWN(" + pendingCallback + ")";
        }
    }
}
