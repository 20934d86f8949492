/*
 * Reads and writes one settings row per account and model pair in a local SQLite table, and maps
 * it to and from AccountSetting. Each call opens its own helper, gets a database and closes it
 * before returning, so calls share no connection. A read returns a fresh AccountSetting when no
 * row matches or reading fails. A save replaces any row that has the same account and model pair.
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
import java.util.Date;

import jp.co.melnetro.chairapp.model.entity.AccountSetting;

public final class AccountSettingStore {
    @SuppressLint("Range")
    public static AccountSetting getAccountSetting(Context context, long accountId, int modelId) {
        SQLiteDatabase database = (new AccountSettingStore.AccountSettingDbHelper(context)).getReadableDatabase();
        ArrayList<String> selectionArgs = new ArrayList<>();
        selectionArgs.add(String.valueOf(accountId));
        selectionArgs.add(String.valueOf(modelId));
        String selection = "account_id = ? AND model_id = ?";

        try {
            // Both ids are passed as bound string arguments rather than built into the selection
            // text.
            Cursor cursor = database.query("account_settings", null, selection, selectionArgs.toArray(new String[0]), null, null, null);
            if(cursor != null) {
                try {
                    if(cursor.moveToFirst()) {
                        AccountSetting setting = new AccountSetting();
                        int autoOptimizationIndex = cursor.getColumnIndex("auto_optimization");
                        boolean autoOptimization = false;
                        if(cursor.getInt(autoOptimizationIndex) != 0) {
                            autoOptimization = true;
                        }

                        setting.setAutoOptimization(autoOptimization);
                        setting.setLastBodyMeasAt(new Date(cursor.getLong(cursor.getColumnIndex("last_body_meas_at"))));
                        // Returning here still runs both finally blocks, which close the cursor
                        // first and then the database.
                        return setting;
                    }
                } catch (Exception e) {
                    // A failure while reading columns is only logged, and control then reaches the
                    // default return below.
                    e.printStackTrace();
                } finally {
                    cursor.close();
                }
            }
        } finally {
            database.close();
        }

        // Reached when no row matches, when the cursor is null, or when reading threw.
        return new AccountSetting();
    }

    /**
     * The time is stored as epoch milliseconds from getTime(), so reading it back yields an equal
     * Date.
     */
    public static boolean saveAccountSetting(Context context, long accountId, int modelId, AccountSetting setting) {
        ContentValues values = new ContentValues();
        values.put("account_id", Long.valueOf(accountId));
        values.put("model_id", Integer.valueOf(modelId));
        values.put("auto_optimization", Integer.valueOf(setting.isAutoOptimization()?1:0));
        values.put("last_body_meas_at", Long.valueOf(setting.getLastBodyMeasAt().getTime()));

        boolean saved;
        try (SQLiteDatabase database = (new AccountSettingStore.AccountSettingDbHelper(context)).getWritableDatabase()) {
            // 5: replace the existing row on conflict
            saved = database.insertWithOnConflict("account_settings", null, values, 5) > 0L;
        }

        return saved;
    }

    public static final class AccountSettingDbHelper extends SQLiteOpenHelper {
        public AccountSettingDbHelper(Context context) {
            // Opens account_settings.db at schema version 2; a stored version below that triggers
            // onUpgrade.
            super(context, "account_settings.db", null, 2);
        }

        @Override
        public final void onCreate(SQLiteDatabase database) {
            try {
                // The UNIQUE constraint on the pair is what lets the replace in saveAccountSetting
                // act as an insert-or-update.
                database.execSQL("CREATE TABLE IF NOT EXISTS account_settings (_id integer PRIMARY KEY AUTOINCREMENT,account_id integer NOT NULL,model_id integer NOT NULL,auto_optimization integer NOT NULL,last_body_meas_at integer NOT NULL,UNIQUE(account_id,model_id));");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        @Override
        public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            // Any upgrade discards all stored rows and recreates an empty table, whatever the old
            // version was.
            database.execSQL("DROP TABLE IF EXISTS account_settings");
            this.onCreate(database);
        }
    }
}
