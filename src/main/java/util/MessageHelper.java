package util;

/**
 * Builds the messages of the exceptions the data binder mapper throws.
 */
public final class MessageHelper {

    private MessageHelper() {}

    public static String concat(String head, Object value) {
        return head + value;
    }
}
