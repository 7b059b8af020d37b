/*
 * Reads and writes the warning table through the shared CityDatabase connection instead of an open
 * helper of its own. Each method fetches the current SQLiteDatabase from CityDatabase, so open()
 * must run first. While the database is closed, queries return null, insert returns -1 and deletes
 * return false. close() closes the shared CityDatabase, which also closes the city table for its
 * other users.
 */
package com.velsatec.weathers.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velsatec.weathers.database.CityDatabase;

/**
 * The stored weather warnings, one row per warning, keyed by city (citykey) and alert id
 * (warningalertid), kept in the city database's warning table. Callers open it around each use
 * and close it afterwards.
 */
public class WarningDatabaseHelper {

    private static final String TABLE = CityDatabase.WARNING_TABLE;
    private static WarningDatabaseHelper instance;
    private final CityDatabase database;

    private WarningDatabaseHelper(Context context) {
        // Takes the CityDatabase singleton, so warnings and cities share one file and one
        // connection.
        database = CityDatabase.getInstance(context);
    }

    public static synchronized WarningDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new WarningDatabaseHelper(context);
        }
        return instance;
    }

    public void open() {
        database.open();
    }

    public void close() {
        database.close();
    }

    public Cursor queryByCityKey(String cityKey) {
        SQLiteDatabase db = database.getDatabase();
        return db == null ? null : db.query(TABLE, null, "citykey = ?", new String[] {cityKey}, null, null, null);
    }

    public long insert(ContentValues values) {
        SQLiteDatabase db = database.getDatabase();
        return db == null ? -1 : db.insert(TABLE, null, values);
    }

    /**
     * The selection has one placeholder, so the array is expected to hold one city key; one call
     * removes all of that city's warnings and returns true if any row went.
     */
    public boolean deleteByCityKey(String[] cityKeys) {
        SQLiteDatabase db = database.getDatabase();
        return db != null && db.delete(TABLE, "citykey = ?", cityKeys) > 0;
    }

    /**
     * Same pattern keyed by alert id: one id in the array, true when at least one row was deleted.
     */
    public boolean deleteByAlertId(String[] alertIds) {
        SQLiteDatabase db = database.getDatabase();
        return db != null && db.delete(TABLE, "warningalertid = ?", alertIds) > 0;
    }
}
