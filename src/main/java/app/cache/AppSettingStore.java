/*
 * Stores app settings for each account in one SQLite row, keyed uniquely by account id, and
 * converts them to and from AppSetting. Two map-valued settings are flattened into text columns on
 * save and parsed back on load, and any entry that does not parse is skipped on its own. Loading
 * returns a default setting, with no country code and healthcare usage on, when no row exists or
 * reading fails. As in the other stores, each call opens and closes its own database.
 */
package app.cache;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import jp.co.melnetro.chairapp.model.entity.AppSetting;
import jp.co.melnetro.chairapp.model.entity.UpdateNotificationTime;

public final class AppSettingStore {
    @SuppressLint("Range")
    public static AppSetting getAppSetting(Context context, long accountId) {
        SQLiteDatabase database = (new AppSettingStore.AppSettingDbHelper(context)).getReadableDatabase();
        ArrayList<String> selectionArgs = new ArrayList<>();
        selectionArgs.add(String.valueOf(accountId));
        String selection = "account_id = ?";

        try {
            Cursor cursor = database.query("app_settings", null, selection, selectionArgs.toArray(new String[0]), null, null, null);
            if(cursor != null) {
                try {
                    if(cursor.moveToFirst()) {
                        AppSetting setting = new AppSetting();
                        setting.setCountryCode(cursor.getString(cursor.getColumnIndex("country_code")));
                        int usageIndex = cursor.getColumnIndex("usage_of_healthcare");
                        // Starts as true and becomes false only when the stored integer is exactly
                        // 0, so any nonzero value reads as true.
                        boolean usageOfHealthcare = true;
                        if(cursor.getInt(usageIndex) == 0) {
                            usageOfHealthcare = false;
                        }

                        setting.setUsageOfHealthcare(usageOfHealthcare);
                        // Stored as comma-separated "id=version" pairs
                        String confirmVersionsText = cursor.getString(cursor.getColumnIndex("confirm_versions"));
                        // LinkedHashMap keeps the entries in the order they appear in the stored
                        // text.
                        HashMap<Long, Long> confirmVersions = new LinkedHashMap<>();
                        // An empty stored string splits into one empty entry, which has a single
                        // part and is skipped, so the map stays empty. The text "1=2,3=4" gives
                        // the map 1→2 and 3→4.
                        String[] versionEntries = confirmVersionsText.split(",");
                        int versionEntryCount = versionEntries.length;

                        for(int index = 0; index < versionEntryCount; ++index) {
                            String[] parts = versionEntries[index].split("=");
                            if(parts.length == 2) {
                                try {
                                    // A pair with a non-numeric side is dropped without affecting
                                    // the other entries.
                                    confirmVersions.put(Long.parseLong(parts[0]), Long.parseLong(parts[1]));
                                } catch (Exception ignored) {
                                }
                            }
                        }

                        setting.setConfirmVersions(confirmVersions);
                        // Stored as comma-separated "id=updatedAt=agreementType" triples
                        String notificationTimesText = cursor.getString(cursor.getColumnIndex("update_notification_times"));
                        HashMap<Long, UpdateNotificationTime> notificationTimes = new LinkedHashMap<>();
                        String[] timeEntries = notificationTimesText.split(",");
                        int timeEntryCount = timeEntries.length;

                        for(int index = 0; index < timeEntryCount; ++index) {
                            String[] parts = timeEntries[index].split("=");
                            // Entries without exactly three parts are ignored. The entry
                            // "7=1000=2" yields id 7, updated time 1000 and agreement type 2,
                            // keyed by 7.
                            if(parts.length == 3) {
                                try {
                                    Long notificationId = Long.parseLong(parts[0]);
                                    UpdateNotificationTime time = new UpdateNotificationTime(notificationId.longValue(), Long.parseLong(parts[1]), Integer.parseInt(parts[2]));
                                    // A repeated id overwrites the earlier entry, so the last one
                                    // in the text wins.
                                    notificationTimes.put(notificationId, time);
                                } catch (Exception ignored) {
                                }
                            }
                        }

                        setting.setUpdateNotificationTimes(notificationTimes);
                        return setting;
                    }
                } catch (Exception e) {
                    // The failure is logged, and control falls through to the default setting
                    // below.
                    e.printStackTrace();
                } finally {
                    cursor.close();
                }
            }
        } finally {
            database.close();
        }

        // This default is used when no row matches, when the cursor is null, or when reading
        // threw.
        AppSetting defaultSetting = new AppSetting();
        defaultSetting.setCountryCode(null);
        defaultSetting.setUsageOfHealthcare(true);
        return defaultSetting;
    }

    /**
     * Serializes the setting into the text formats that getAppSetting parses back. The account id
     * is the unique key for the replace below.
     */
    public static boolean saveAppSetting(Context context, long accountId, AppSetting setting) {
        ContentValues values = new ContentValues();
        values.put("account_id", Long.valueOf(accountId));
        values.put("country_code", setting.getCountryCode());
        values.put("usage_of_healthcare", Integer.valueOf(setting.isUsageOfHealthcare()?1:0));
        // The map's toString gives text such as "{1=2, 3=4}". Stripping spaces and braces leaves
        // "1=2,3=4", and an empty map becomes an empty string.
        values.put("confirm_versions", setting.getConfirmVersions().toString().replaceAll("[ {}]", ""));
        StringBuilder builder = new StringBuilder();

        // Each entry is written as id=updatedAt=agreementType plus a comma, in the map's iteration
        // order. Only the id held by the value is written, not the map key.
        for(UpdateNotificationTime time : setting.getUpdateNotificationTimes().values()) {
            builder.append(time.getUpdateNotificationId());
            builder.append("=");
            builder.append(time.getUpdatedAt());
            builder.append("=");
            builder.append(time.getAgreementType());
            builder.append(",");
        }

        if(builder.length() > 0) {
            // Drops the trailing comma so the last entry leaves no empty piece; with no entries
            // the builder stays empty.
            builder.setLength(builder.length() - 1);
        }

        values.put("update_notification_times", builder.toString());

        boolean saved;
        try (SQLiteDatabase database = (new AppSettingStore.AppSettingDbHelper(context)).getWritableDatabase()) {
            // 5: replace the existing row on conflict
            saved = database.insertWithOnConflict("app_settings", null, values, 5) > 0L;
        }

        return saved;
    }

    public static final class AppSettingDbHelper extends SQLiteOpenHelper {
        public AppSettingDbHelper(Context context) {
            // Opens the database file healthcare_settings.db at schema version 1.
            super(context, "healthcare_settings.db", null, 1);
        }

        @Override
        public final void onCreate(SQLiteDatabase database) {
            try {
                database.execSQL("CREATE TABLE IF NOT EXISTS app_settings (_id integer PRIMARY KEY AUTOINCREMENT,account_id integer NOT NULL,country_code text NOT NULL,usage_of_healthcare integer NOT NULL,confirm_versions text NOT NULL,update_notification_times text NOT NULL,UNIQUE(account_id));");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        @Override
        public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            // Any upgrade drops every stored setting and recreates an empty table.
            database.execSQL("DROP TABLE IF EXISTS app_settings");
            this.onCreate(database);
        }
    }
}
