package util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Formats for dates shown on screen. A new instance each call, as SimpleDateFormat is not
 * thread-safe.
 */
public final class DateFormatters {

    public static DateFormat getDateFormat() {
        return new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
    }

    public static DateFormat getDateTimeFormat() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
    }
}
