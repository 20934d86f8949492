package util;

/**
 * Starts the text builders the toString() methods and log lines append to.
 */
public final class LogTagBuilder {

    private LogTagBuilder() {}

    public static StringBuilder create(String head) {
        return new StringBuilder(head);
    }
}
