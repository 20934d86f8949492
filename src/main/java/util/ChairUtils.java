package util;

import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.ObservableField;
import androidx.databinding.l_2;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.melnetro.chairapp.model.entity.BaseModel;
import jp.co.melnetro.chairapp.model.entity.SeriesModel;

/**
 * Small helpers the screens share.
 */
public final class ChairUtils {

    private ChairUtils() {}

    /**
     * The field's value, or defaultValue while it holds none.
     */
    public static <T> T getOrDefault(ObservableField<T> field, T defaultValue) {
        T value = field.get();
        return value != null ? value : defaultValue;
    }

    /**
     * Whether text holds something: a message field with text shows its error.
     */
    public static boolean hasText(String text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean getBoolean(String text) {
        return hasText(text);
    }

    public static boolean isNotEmpty(String text) {
        return hasText(text);
    }

    public static boolean isInvalid(String errorText) {
        return hasText(errorText);
    }

    /**
     * Whether the field holds value; a field holding nothing matches neither.
     */
    public static boolean matches(ObservableField<Boolean> field, boolean value) {
        return Boolean.valueOf(value).equals(field.get());
    }

    public static boolean getBoolean(ObservableField<Boolean> field, boolean defaultValue) {
        return getOrDefault(field, defaultValue);
    }

    public static boolean unboxBoolean(ObservableField<Boolean> field, boolean defaultValue) {
        return getOrDefault(field, defaultValue);
    }

    public static boolean booleanValue(l_2<Boolean> field, boolean defaultValue) {
        return valueOrDefault(field, defaultValue);
    }

    public static int getInt(ObservableField<Integer> field, int defaultValue) {
        return getOrDefault(field, defaultValue);
    }

    public static int unboxInt(ObservableField<Integer> field, int defaultValue) {
        return getOrDefault(field, defaultValue);
    }

    public static int valueOrDefault(l_2<Integer> field, int defaultValue) {
        return unboxInt(field, defaultValue);
    }

    public static int unboxInt(l_2<Integer> field, int defaultValue) {
        return field.j != null ? field.j : defaultValue;
    }

    public static boolean valueOrDefault(l_2<Boolean> field, boolean defaultValue) {
        return field.j != null ? field.j : defaultValue;
    }

    /**
     * Pixels for a size in dp on this device's screen.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The serial number as printed on the chair: its series' prefix and the number, in the form
     * the series' serial number pattern reads back (a pattern "^(A1)(\\d{8})$" gives A100000042).
     * The top 8 bits of serialNumber choose the series.
     */
    public static String formatSerialNumber(Context context, BaseModel model, int serialNumber) {
        int number = serialNumber & 0xFFFFFF;
        for (SeriesModel series : model.getSeriesModels()) {
            if (series.serialNumberId == (serialNumber >>> 24)) {
                Matcher matcher = Pattern.compile("^\\^?\\(([^()\\\\]*)\\)\\(\\\\d\\{(\\d+)\\}\\)").matcher(series.serialNumberRegex);
                if (matcher.find()) {
                    return matcher.group(1) + String.format(Locale.US, "%0" + matcher.group(2) + "d", number);
                }
            }
        }
        return String.valueOf(number);
    }
}
