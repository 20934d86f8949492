package util;

import androidx.databinding.ObservableField;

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
}
