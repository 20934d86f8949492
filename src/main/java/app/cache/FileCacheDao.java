/*
 * Records, per file path, the moment a cached file was created, kept as milliseconds since the
 * epoch in a small SQLite table. saveCreatedAt writes or replaces the row for a path, and
 * findCreatedAt reads it back as a Date. Both open a new FileCacheHelper and close the database
 * before returning or rethrowing.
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

public final class FileCacheDao {

    public static final class FileCacheHelper extends SQLiteOpenHelper {
        public FileCacheHelper(Context context) {
            super(context, "file_cache.db", (SQLiteDatabase.CursorFactory) null, 2);
        }

        @Override // android.database.sqlite.SQLiteOpenHelper
        public final void onCreate(SQLiteDatabase db) {
            try {
                // UNIQUE(file_path) keeps one timestamp per path and is what the replace mode in
                // saveCreatedAt resolves against.
                db.execSQL("CREATE TABLE IF NOT EXISTS file_cache (_id integer PRIMARY KEY AUTOINCREMENT,file_path text NOT NULL,created_at integer NOT NULL,UNIQUE(file_path));");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        @Override // android.database.sqlite.SQLiteOpenHelper
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // A version change discards every recorded timestamp, so each path reads as unknown
            // until it is saved again.
            db.execSQL("DROP TABLE IF EXISTS file_cache");
            onCreate(db);
        }
    }

    /**
     * Returns null when the path has no row, the cursor is null or reading the column throws; an
     * exception from opening the query closes the database and propagates. A stored value of 1000
     * comes back as new Date(1000).
     */
    @SuppressLint({"Range"})
    public static Date findCreatedAt(Context context, String filePath) {
        SQLiteDatabase readableDatabase = new FileCacheHelper(context).getReadableDatabase();
        Date date = null;
        try {
            ArrayList arrayList = new ArrayList();
            arrayList.add(filePath);
            Cursor query = readableDatabase.query("file_cache", null, "file_path = ?", (String[]) arrayList.toArray(new String[0]), null, null, null);
            if (query != null) {
                try {
                    if (query.moveToFirst()) {
                        date = new Date(query.getLong(query.getColumnIndex("created_at")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    query.close();
                }
            }
        } catch (Throwable e) {
            if (readableDatabase != null) {
                try {
                    readableDatabase.close();
                } catch (Throwable closeException) {
                    e.addSuppressed(closeException);
                }
            }
            throw e;
        }
        readableDatabase.close();
        return date;
    }

    public static boolean saveCreatedAt(Context context, String filePath, Date createdAt) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("file_path", filePath);
        // Only the millisecond value is kept; saving a path twice leaves the second time in place,
        // and that is what findCreatedAt returns.
        contentValues.put("created_at", Long.valueOf(createdAt.getTime()));
        SQLiteDatabase writableDatabase = new FileCacheHelper(context).getWritableDatabase();
        boolean inserted;
        // The result is true for a positive row id and false for the -1 that insertWithOnConflict
        // returns on error.
        try {
            // 5 = SQLiteDatabase.CONFLICT_REPLACE
            inserted = writableDatabase.insertWithOnConflict("file_cache", null, contentValues, 5) > 0;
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
