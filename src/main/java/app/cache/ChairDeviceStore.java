/*
 * Keeps a local SQLite record of chair devices, with at most one row per MAC address, holding the
 * name, serial number, operation program version and last connection time. New devices are added
 * with saveChairDevice, and later changes are written by row id with updateChairDevice. Lookups go
 * by MAC address, or list every device with the newest connection first. Each call opens and
 * closes its own database, and the read paths rebuild the version through ProgramVersion's string
 * constructor.
 */
package app.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.melnetro.chairapp.model.ProgramVersion;
import jp.co.melnetro.chairapp.model.entity.DbChairDevice;

public final class ChairDeviceStore {
    /**
     * A plain insert with no conflict handling. Because mac_address is UNIQUE, saving a MAC that
     * is already stored fails, insert returns -1 and the method returns false, so known devices
     * must go through updateChairDevice.
     */
    public static boolean saveChairDevice(Context context, DbChairDevice device) {
        ContentValues values = new ContentValues();
        values.put("name", device.getName());
        values.put("mac_address", device.getMacAddress());
        values.put("serial_number", device.getSerialNumber());
        // The version is stored as its toString() text and rebuilt with new ProgramVersion(String)
        // on read, so the two must round-trip.
        values.put("ope_prog_version", device.getOperationProgramVersion().toString());
        // The connection time is kept as epoch milliseconds.
        values.put("connected_at", Long.valueOf(device.getConnectedAt().getTime()));

        boolean saved;
        try (SQLiteDatabase database = (new ChairDeviceDbHelper(context)).getWritableDatabase()) {
            saved = database.insert("chair_device", null, values) > 0L;
        }

        return saved;
    }

    /**
     * Returns the stored device for the MAC, or null when none matches or reading fails. The MAC
     * passed in is reused for the result instead of being read from the row.
     */
    public static DbChairDevice getChairDeviceByMacAddress(Context context, String macAddress) {
        SQLiteDatabase database = (new ChairDeviceDbHelper(context)).getReadableDatabase();
        ArrayList<String> selectionArgs = new ArrayList<>();
        selectionArgs.add(macAddress);

        try {
            Cursor cursor = database.query("chair_device", null, "mac_address = ?", selectionArgs.toArray(new String[0]), null, null, null);
            if(cursor != null) {
                try {
                    if(cursor.moveToFirst()) {
                        int idIndex = cursor.getColumnIndex("_id");
                        int nameIndex = cursor.getColumnIndex("name");
                        int serialNumberIndex = cursor.getColumnIndex("serial_number");
                        int versionIndex = cursor.getColumnIndex("ope_prog_version");
                        int connectedAtIndex = cursor.getColumnIndex("connected_at");
                        // The returned object carries the row _id, which updateChairDevice needs
                        // in order to target this row later.
                        return new DbChairDevice(cursor.getLong(idIndex), cursor.getString(nameIndex), macAddress, cursor.getString(serialNumberIndex), new ProgramVersion(cursor.getString(versionIndex)), new Date(cursor.getLong(connectedAtIndex)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    cursor.close();
                }
            }

            // Reached when no row matched, when the cursor was null, or when reading threw; the
            // outer finally still closes the database.
            return null;
        } finally {
            database.close();
        }
    }

    /**
     * Returns a list that is empty, never null, when the table has no rows.
     */
    public static List<DbChairDevice> getAllChairDevices(Context context) {
        SQLiteDatabase database = (new ChairDeviceDbHelper(context)).getReadableDatabase();
        // The most recently connected devices come first.
        String orderBy = "connected_at DESC";
        ArrayList<DbChairDevice> devices = new ArrayList<>();

        try {
            Cursor cursor = database.query("chair_device", null, null, null, null, null, orderBy);
            if(cursor != null) {
                try {
                    if(cursor.moveToFirst()) {
                        // Column indices are looked up once and reused for every row.
                        int idIndex = cursor.getColumnIndex("_id");
                        int nameIndex = cursor.getColumnIndex("name");
                        int macAddressIndex = cursor.getColumnIndex("mac_address");
                        int serialNumberIndex = cursor.getColumnIndex("serial_number");
                        int versionIndex = cursor.getColumnIndex("ope_prog_version");
                        int connectedAtIndex = cursor.getColumnIndex("connected_at");

                        do {
                            long id = cursor.getLong(idIndex);
                            String name = cursor.getString(nameIndex);
                            String macAddress = cursor.getString(macAddressIndex);
                            String serialNumber = cursor.getString(serialNumberIndex);
                            String version = cursor.getString(versionIndex);
                            long connectedAt = cursor.getLong(connectedAtIndex);
                            DbChairDevice device = new DbChairDevice(id, name, macAddress, serialNumber, new ProgramVersion(version), new Date(connectedAt));
                            devices.add(device);
                        } while(cursor.moveToNext());
                    }
                } catch (Exception e) {
                    // An exception during iteration is logged, and the devices collected so far
                    // are still returned.
                    e.printStackTrace();
                } finally {
                    cursor.close();
                }
            }
        } finally {
            database.close();
        }

        return devices;
    }

    /**
     * Updates the row whose _id equals device.getId() and overwrites all five data columns,
     * mac_address included. It returns true only when a row changed, so an id with no row gives
     * false.
     */
    public static boolean updateChairDevice(Context context, DbChairDevice device) {
        ContentValues values = new ContentValues();
        values.put("name", device.getName());
        values.put("mac_address", device.getMacAddress());
        values.put("serial_number", device.getSerialNumber());
        values.put("ope_prog_version", device.getOperationProgramVersion().toString());
        values.put("connected_at", Long.valueOf(device.getConnectedAt().getTime()));

        boolean updated;
        try (SQLiteDatabase database = (new ChairDeviceDbHelper(context)).getWritableDatabase()) {
            updated = database.update("chair_device", values, "_id=?", new String[]{String.valueOf(device.getId())}) > 0L;
        }

        return updated;
    }

    public static final class ChairDeviceDbHelper extends SQLiteOpenHelper {
        public ChairDeviceDbHelper(Context context) {
            // Opens chair_device.db at schema version 3.
            super(context, "chair_device.db", null, 3);
        }

        @Override
        public final void onCreate(SQLiteDatabase database) {
            try {
                // connected_at is the only nullable data column. UNIQUE(mac_address) is what makes
                // saveChairDevice fail for devices that are already stored.
                database.execSQL("CREATE TABLE IF NOT EXISTS chair_device (_id integer PRIMARY KEY AUTOINCREMENT,name text NOT NULL,mac_address text NOT NULL,serial_number text NOT NULL,ope_prog_version text NOT NULL,connected_at integer,UNIQUE(mac_address));");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any upgrade discards every stored device and recreates an empty table.
            db.execSQL("DROP TABLE chair_device");
            onCreate(db);
        }
    }
}
