package com.velsatec.weathers.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The weather's city table: the cities the user keeps, in sortindex order, and the one located
 * city (citylocation = 1); the same file holds the stored warnings (WarningDatabaseHelper).
 * Callers open it around each use and close it afterwards.
 */
public class CityDatabase extends SQLiteOpenHelper {

    private static final String TABLE = "city";
    public static final String WARNING_TABLE = "warning";
    private static CityDatabase instance;
    private SQLiteDatabase db;

    private CityDatabase(Context context) {
        super(context, "city.db", null, 1);
    }

    public static synchronized CityDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new CityDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE " + TABLE + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,citykey TEXT,"
                + "cityname TEXT,citydisplay INTEGER,citylocation INTEGER DEFAULT 0,citynum INTEGER,"
                + "updatetime TEXT,country TEXT,sortindex INTEGER DEFAULT 0)");
        database.execSQL("CREATE TABLE " + WARNING_TABLE + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "citykey TEXT,cityname TEXT,warninglevel TEXT,warningname TEXT,warningsource TEXT,"
                + "warningtext TEXT,warningtime TEXT,warningtype TEXT,warningalertid TEXT,warn_icon TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        database.execSQL("DROP TABLE IF EXISTS " + TABLE);
        database.execSQL("DROP TABLE IF EXISTS " + WARNING_TABLE);
        onCreate(database);
    }

    public synchronized void open() {
        if (db == null || !db.isOpen()) {
            db = getWritableDatabase();
        }
    }

    @Override
    public synchronized void close() {
        super.close();
        db = null;
    }

    /** The database while open, else null. */
    public SQLiteDatabase getDatabase() {
        return db;
    }

    public Cursor queryCities() {
        return db == null ? null : db.query(TABLE, null, null, null, null, null, "sortindex ASC");
    }

    public Cursor queryLocateCity() {
        return db == null ? null : db.query(TABLE, null, "citylocation = ?", new String[] {"1"}, null, null, null);
    }

    /** Replaces the located city with the given row; returns its row id, or -1 on failure. */
    public long insertLocateCity(ContentValues values) {
        if (db == null) {
            return -1;
        }
        db.delete(TABLE, "citylocation = ?", new String[] {"1"});
        ContentValues row = new ContentValues(values);
        row.put("citylocation", 1);
        return db.insert(TABLE, null, row);
    }
}
