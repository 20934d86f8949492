/*
 * Stores account and session settings in the app's default SharedPreferences under fixed string
 * keys. Each setter opens an editor, writes one key and calls apply. apply updates the in-memory
 * values at once and writes to disk in the background without reporting failure, so a getter
 * called right after a setter sees the new value.
 */
package app.chair.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class UserPreferences {
    /**
     * Public, so other code can read or watch the same keys directly, including keys that have no
     * getter here.
     */
    public final SharedPreferences preferences;

    public UserPreferences(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns null until an address has been stored.
     */
    @Nullable
    public String getMailAddress() {
        return this.preferences.getString("mail_address", null);
    }

    public void setMailAddress(@NonNull String mailAddress) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString("mail_address", mailAddress);
        editor.apply();
    }

    /**
     * Returns 0 when no account id has been saved.
     */
    public long getAccountId() {
        return this.preferences.getLong("account_id", 0);
    }

    public void setAccountId(long accountId) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putLong("account_id", accountId);
        editor.apply();
    }

    public void setAuthorityId(long authorityId) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putLong("authority_id", authorityId);
        editor.apply();
    }

    public void setLastCourseStartTime(long time) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putLong("last_course_start_time", time);
        editor.apply();
    }

    /**
     * Returns null when no token is stored.
     */
    @Nullable
    public String getToken() {
        return this.preferences.getString("token", null);
    }

    public void setToken(@NonNull String token) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString("token", token);
        editor.apply();
    }

    /**
     * Returns false until the setting has been saved.
     */
    public boolean isUtilizationOfHistory() {
        return this.preferences.getBoolean("is_utilization_of_history", false);
    }

    public void setUtilizationOfHistory(boolean utilizationOfHistory) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putBoolean("is_utilization_of_history", utilizationOfHistory);
        editor.apply();
    }

    public void setAutoLogin(boolean autoLogin) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putBoolean("auto_login", autoLogin);
        editor.apply();
    }
}
