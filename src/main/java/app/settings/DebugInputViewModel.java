/*
 * Loads the debug screen's starting state once, in the constructor, from the default shared
 * preferences: the enable switch with default false, and six stored ints, each turned into text
 * with a default of 0. Saving starts off, and the status and error fields start without a value.
 */
package app.settings;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.databinding.l_2;

import app.base.BaseViewModel;

/**
 * The hidden healthcare debug screen: the stored stand-in values for sleep, heart rate and step
 * count (shown as text, checked and saved by the binding) and whether they replace the Fit data.
 */
public class DebugInputViewModel extends BaseViewModel {
    public final l_2<Boolean> isDebugEnabled = new l_2<>();
    /**
     * FALSE is the only value given where a field is declared; every other field starts empty.
     */
    public final l_2<Boolean> isSaveEnabled = new l_2<>(Boolean.FALSE);
    public final l_2<String> status = new l_2<>();
    public final l_2<String> lastAsleep = new l_2<>();
    public final l_2<String> averageAsleep = new l_2<>();
    public final l_2<String> lastHeartRate = new l_2<>();
    public final l_2<String> averageHeartRate = new l_2<>();
    public final l_2<String> lastStepCount = new l_2<>();
    public final l_2<String> averageStepCount = new l_2<>();
    /**
     * The six error texts pair one for one with the six inputs and are not read from preferences.
     */
    public final l_2<String> lastAsleepError = new l_2<>();
    public final l_2<String> averageAsleepError = new l_2<>();
    public final l_2<String> lastHeartRateError = new l_2<>();
    public final l_2<String> averageHeartRateError = new l_2<>();
    public final l_2<String> lastStepCountError = new l_2<>();
    public final l_2<String> averageStepCountError = new l_2<>();

    public DebugInputViewModel(Application application) {
        super(application);
        // Every key below is read from this one default preferences file.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(application);
        isDebugEnabled.e(preferences.getBoolean("is_health_care_debug_enabled", false));
        // A missing key gives 0, so an unset value shows as the text "0".
        lastAsleep.e(String.valueOf(preferences.getInt("health_care_debug_last_asleep", 0)));
        averageAsleep.e(String.valueOf(preferences.getInt("health_care_debug_average_asleep", 0)));
        lastHeartRate.e(String.valueOf(preferences.getInt("health_care_debug_last_heart_rate", 0)));
        averageHeartRate.e(String.valueOf(preferences.getInt("health_care_debug_average_heart_ratet", 0)));
        lastStepCount.e(String.valueOf(preferences.getInt("health_care_debug_last_step_count", 0)));
        averageStepCount.e(String.valueOf(preferences.getInt("health_care_debug_average_step_count", 0)));
    }
}
