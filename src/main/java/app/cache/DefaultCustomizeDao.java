/*
 * Persists seat customization values in a local SQLite table keyed by account, model and a current
 * flag, and maps rows to and from DefaultCustomizeData. Every public method builds a new
 * DefaultCustomizeHelper, opens the database, runs one statement and closes the database before
 * returning or rethrowing. saveCustomize writes all twenty-two value columns with
 * replace-on-conflict, loadCustomize reads the matching row back, and deleteCustomize removes only
 * the row whose current flag is 0. The flag is stored as 1 or 0, so callers pass a boolean and the
 * SQL compares an integer.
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

import jp.co.melnetro.chairapp.model.entity.DefaultCustomizeData;

public final class DefaultCustomizeDao {

    /**
     * Opens default_customize.db at schema version 2; a file created at a lower version is passed
     * through onUpgrade before use.
     */
    public static final class DefaultCustomizeHelper extends SQLiteOpenHelper {
        public DefaultCustomizeHelper(Context context) {
            super(context, "default_customize.db", (SQLiteDatabase.CursorFactory) null, 2);
        }

        @Override // android.database.sqlite.SQLiteOpenHelper
        public final void onCreate(SQLiteDatabase db) {
            try {
                // UNIQUE(account_id,model_id,is_current) allows at most two rows per account and
                // model, one with is_current 1 and one with 0, and it is the constraint that the
                // replace conflict mode in saveCustomize resolves against. Every value column is
                // NOT NULL, so an insert must supply all of them.
                db.execSQL("CREATE TABLE IF NOT EXISTS default_customize (_id integer PRIMARY KEY AUTOINCREMENT,account_id integer NOT NULL,model_id integer NOT NULL,is_current integer NOT NULL,back_line1 integer NOT NULL,back_line2 integer NOT NULL,back_line3 integer NOT NULL,back_line4 integer NOT NULL,back_line5 integer NOT NULL,back_line6 integer NOT NULL,back_line7 integer NOT NULL,back_line8 integer NOT NULL,shoulder_position_height integer NOT NULL,shoulder_position_front integer NOT NULL,waist_position integer NOT NULL,reclining_inclination integer NOT NULL,ottoman_height integer NOT NULL,ottoman_length integer NOT NULL,air_shoulder integer NOT NULL,air_arm integer NOT NULL,air_waist integer NOT NULL,air_waist_side integer NOT NULL,air_buttocks integer NOT NULL,air_thigh integer NOT NULL,air_calves integer NOT NULL,air_ankle integer NOT NULL,UNIQUE(account_id,model_id,is_current));");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        @Override // android.database.sqlite.SQLiteOpenHelper
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Upgrading drops the table with every stored customization and recreates it empty, so
            // no rows are carried across versions.
            db.execSQL("DROP TABLE IF EXISTS default_customize");
            onCreate(db);
        }
    }

    /**
     * Deletes the non-current row (is_current 0) for one account and model and leaves the current
     * row in place. For accountId 42 and modelId 3 the bound arguments are {"42", "3", "0"}.
     * Matching no row is not an error, and the deleted-row count is discarded.
     */
    public static void deleteCustomize(Context context, long accountId, int modelId) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(String.valueOf(accountId));
        arrayList.add(String.valueOf(modelId));
        arrayList.add(String.valueOf(0));
        SQLiteDatabase writableDatabase = new DefaultCustomizeHelper(context).getWritableDatabase();
        try {
            writableDatabase.delete("default_customize", "account_id = ? AND model_id = ? AND is_current = ?", (String[]) arrayList.toArray(new String[0]));
        } catch (Throwable e) {
            // On failure the database is still closed before the original exception propagates; a
            // second exception from close is attached to it as suppressed instead of replacing it.
            if (writableDatabase != null) {
                try {
                    writableDatabase.close();
                } catch (Throwable closeException) {
                    e.addSuppressed(closeException);
                }
            }
            throw e;
        }
        // The success path closes here, so the handle opened for this call never outlives the
        // method on either path.
        writableDatabase.close();
    }

    /**
     * Returns the stored values for the given account, model and flag, or null when no row
     * matches, the cursor is null, or reading a column throws (that exception is printed).
     * isCurrent becomes 1 or 0 to match what saveCustomize stores. Only the value columns are
     * copied; _id and the three key columns are not put on the result. The Range lint check is
     * suppressed because each getColumnIndex result goes straight into getInt.
     */
    @SuppressLint({"Range"})
    public static DefaultCustomizeData loadCustomize(Context context, long accountId, int modelId, boolean isCurrent) {
        SQLiteDatabase readableDatabase = new DefaultCustomizeHelper(context).getReadableDatabase();
        ArrayList arrayList = new ArrayList();
        arrayList.add(String.valueOf(accountId));
        arrayList.add(String.valueOf(modelId));
        arrayList.add(String.valueOf(isCurrent ? 1 : 0));
        try {
            Cursor query = readableDatabase.query("default_customize", null, "account_id = ? AND model_id = ? AND is_current = ?", (String[]) arrayList.toArray(new String[0]), null, null, null);
            if (query != null) {
                try {
                    // The UNIQUE key lets at most one row match, so reading only the first row
                    // loses nothing.
                    if (query.moveToFirst()) {
                        DefaultCustomizeData defaultCustomizeData = new DefaultCustomizeData();
                        defaultCustomizeData.setBackLine1(query.getInt(query.getColumnIndex("back_line1")));
                        defaultCustomizeData.setBackLine2(query.getInt(query.getColumnIndex("back_line2")));
                        defaultCustomizeData.setBackLine3(query.getInt(query.getColumnIndex("back_line3")));
                        defaultCustomizeData.setBackLine4(query.getInt(query.getColumnIndex("back_line4")));
                        defaultCustomizeData.setBackLine5(query.getInt(query.getColumnIndex("back_line5")));
                        defaultCustomizeData.setBackLine6(query.getInt(query.getColumnIndex("back_line6")));
                        defaultCustomizeData.setBackLine7(query.getInt(query.getColumnIndex("back_line7")));
                        defaultCustomizeData.setBackLine8(query.getInt(query.getColumnIndex("back_line8")));
                        defaultCustomizeData.setShoulderPositionHeight(query.getInt(query.getColumnIndex("shoulder_position_height")));
                        defaultCustomizeData.setShoulderPositionFront(query.getInt(query.getColumnIndex("shoulder_position_front")));
                        defaultCustomizeData.setWaistPosition(query.getInt(query.getColumnIndex("waist_position")));
                        defaultCustomizeData.setRecliningInclination(query.getInt(query.getColumnIndex("reclining_inclination")));
                        defaultCustomizeData.setOttomanHeight(query.getInt(query.getColumnIndex("ottoman_height")));
                        defaultCustomizeData.setOttomanLength(query.getInt(query.getColumnIndex("ottoman_length")));
                        defaultCustomizeData.setAirShoulder(query.getInt(query.getColumnIndex("air_shoulder")));
                        defaultCustomizeData.setAirArm(query.getInt(query.getColumnIndex("air_arm")));
                        defaultCustomizeData.setAirWaist(query.getInt(query.getColumnIndex("air_waist")));
                        defaultCustomizeData.setAirWaistSide(query.getInt(query.getColumnIndex("air_waist_side")));
                        defaultCustomizeData.setAirButtocks(query.getInt(query.getColumnIndex("air_buttocks")));
                        defaultCustomizeData.setAirThigh(query.getInt(query.getColumnIndex("air_thigh")));
                        defaultCustomizeData.setAirCalves(query.getInt(query.getColumnIndex("air_calves")));
                        defaultCustomizeData.setAirAnkle(query.getInt(query.getColumnIndex("air_ankle")));
                        return defaultCustomizeData;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The cursor is closed here even when the row is returned from inside the try.
                    query.close();
                }
            }
            return null;
        } finally {
            // The outer finally closes the database after the cursor, whether the method returns
            // the row, returns null, or query itself throws.
            readableDatabase.close();
        }
    }

    /**
     * Writes every value from data together with the key triple. When a row with the same account,
     * model and flag exists, the replace mode deletes it and inserts the new one, so saving twice
     * for account 42, model 3, current true leaves one row holding the second values. data must
     * not be null, since each getter is called on it.
     */
    public static boolean saveCustomize(Context context, long accountId, int modelId, boolean isCurrent, DefaultCustomizeData data) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("account_id", Long.valueOf(accountId));
        contentValues.put("model_id", Integer.valueOf(modelId));
        // Stored as 1 or 0; loadCustomize builds the same mapping for its selection argument.
        contentValues.put("is_current", Integer.valueOf(isCurrent ? 1 : 0));
        contentValues.put("back_line1", Integer.valueOf(data.getBackLine1()));
        contentValues.put("back_line2", Integer.valueOf(data.getBackLine2()));
        contentValues.put("back_line3", Integer.valueOf(data.getBackLine3()));
        contentValues.put("back_line4", Integer.valueOf(data.getBackLine4()));
        contentValues.put("back_line5", Integer.valueOf(data.getBackLine5()));
        contentValues.put("back_line6", Integer.valueOf(data.getBackLine6()));
        contentValues.put("back_line7", Integer.valueOf(data.getBackLine7()));
        contentValues.put("back_line8", Integer.valueOf(data.getBackLine8()));
        contentValues.put("shoulder_position_height", Integer.valueOf(data.getShoulderPositionHeight()));
        contentValues.put("shoulder_position_front", Integer.valueOf(data.getShoulderPositionFront()));
        contentValues.put("waist_position", Integer.valueOf(data.getWaistPosition()));
        contentValues.put("reclining_inclination", Integer.valueOf(data.getRecliningInclination()));
        contentValues.put("ottoman_height", Integer.valueOf(data.getOttomanHeight()));
        contentValues.put("ottoman_length", Integer.valueOf(data.getOttomanLength()));
        contentValues.put("air_shoulder", Integer.valueOf(data.getAirShoulder()));
        contentValues.put("air_arm", Integer.valueOf(data.getAirArm()));
        contentValues.put("air_waist", Integer.valueOf(data.getAirWaist()));
        contentValues.put("air_waist_side", Integer.valueOf(data.getAirWaistSide()));
        contentValues.put("air_buttocks", Integer.valueOf(data.getAirButtocks()));
        contentValues.put("air_thigh", Integer.valueOf(data.getAirThigh()));
        contentValues.put("air_calves", Integer.valueOf(data.getAirCalves()));
        contentValues.put("air_ankle", Integer.valueOf(data.getAirAnkle()));
        SQLiteDatabase writableDatabase = new DefaultCustomizeHelper(context).getWritableDatabase();
        boolean inserted;
        // insertWithOnConflict returns the new row id or -1 on error, so inserted is true only for
        // a positive id.
        try {
            // 5 = SQLiteDatabase.CONFLICT_REPLACE
            inserted = writableDatabase.insertWithOnConflict("default_customize", null, contentValues, 5) > 0;
        } catch (Throwable e) {
            if (writableDatabase != null) {
                try {
                    writableDatabase.close();
                } catch (Throwable closeException) {
                    e.addSuppressed(closeException);
                }
            }
            throw e;
        }
        writableDatabase.close();
        return inserted;
    }
}
