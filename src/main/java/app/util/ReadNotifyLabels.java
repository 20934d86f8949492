package app.util;

/**
 * Log names of BleGattClient.readNotify: which chair read is being acknowledged.
 */
public final class ReadNotifyLabels {

    public static String label(int readNotify) {
        switch (readNotify) {
            case 0: return "NONE";
            case 1: return "USER_DATA_1";
            case 2: return "USER_DATA_2";
            case 3: return "USER_DATA_3";
            case 4: return "HISTORY_COURSE_ID";
            default: return "UNKNOWN(" + readNotify + ")";
        }
    }
}
