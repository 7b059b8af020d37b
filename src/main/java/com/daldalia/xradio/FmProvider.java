package com.daldalia.xradio;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

/**
 * Provides access to the database of stations and play info.
 */
public class FmProvider extends ContentProvider {
    private static final String TAG = "FMRadio/FmProvider";

    /**
     * The database helper
     */
    public DatabaseHelper mOpenHelper = null;

    /**
     * The database
     */
    public SQLiteDatabase mDb = null;

    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    public static boolean initialized = false;

    public static void initUriMatcher(Context context) {
        if (initialized) return;
        MediaUtils.authority = context.getPackageName();
        initialized = true;
        uriMatcher.addURI(MediaUtils.authority, "station", 1);
        uriMatcher.addURI(MediaUtils.authority, "station/#", 2);
        uriMatcher.addURI(MediaUtils.authority, "live_station", 3);
        uriMatcher.addURI(MediaUtils.authority, "live_station/#", 4);
        uriMatcher.addURI(MediaUtils.authority, "podcast_station", 5);
        uriMatcher.addURI(MediaUtils.authority, "podcast_station/#", 6);
        uriMatcher.addURI(MediaUtils.authority, "play_info_station", 7);
        uriMatcher.addURI(MediaUtils.authority, "play_info_station/#", 8);
    }

    /**
     * This class helps open, create, and upgrade the database file.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {
            super(context, "FmRadio.db", null, 10);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.d(TAG, "onCreate, create the database");
            // Create station table
            db.execSQL("CREATE TABLE StationList(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "frequency INTEGER UNIQUE,is_favorite INTEGER DEFAULT 0,"
                    + "station_name TEXT,program_service TEXT,radio_text TEXT);");

            createTables(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i(TAG, "onUpgrade, upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            if (newVersion >= 2) {
                db.execSQL("DROP TABLE IF EXISTS LiveStationList");
                db.execSQL("DROP TABLE IF EXISTS PodcastStationList");
                db.execSQL("DROP TABLE IF EXISTS PlayInfoList");
                createTables(db);
            }
        }

        public final void createTables(SQLiteDatabase db) {
            Log.d(TAG, "onCreate, create the new database");
            // create live station table
            db.execSQL("CREATE TABLE LiveStationList(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "frequency INTEGER UNIQUE,is_favorite INTEGER DEFAULT 0,"
                    + "station_name TEXT,play_url TEXT,icon_path TEXT);");
            // create podcast station table
            db.execSQL("CREATE TABLE PodcastStationList(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "is_favorite INTEGER DEFAULT 0,station_name TEXT,xml_url TEXT UNIQUE,"
                    + "icon_path TEXT,type TEXT,author TEXT,description TEXT);");
            // create play info table
            db.execSQL("CREATE TABLE PlayInfoList(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "station_name TEXT,play_url TEXT UNIQUE,play_hls_url TEXT,"
                    + "play_mid_hls_url TEXT,play_info_tag TEXT,icon_path TEXT,play_state TEXT,"
                    + "leave_progress TEXT,playing_progress LONG,type TEXT,album_title TEXT,"
                    + "frequency TEXT,play_date LONG,is_shows INTEGER DEFAULT 0,"
                    + "is_live INTEGER DEFAULT 0,is_record INTEGER DEFAULT 0,"
                    + "play_id INTEGER DEFAULT 0,album_id INTEGER DEFAULT 0,"
                    + "albumItemId INTEGER DEFAULT 0,duration LONG,size LONG,html_url TEXT);");
        }
    }

    /**
     * Initializes the content provider when it is created.
     */
    @Override
    public boolean onCreate() {
        initUriMatcher(getContext());
        mOpenHelper = new DatabaseHelper(getContext());
        return true;
    }

    /**
     * Queries the table chosen by the URI; returns null if the query fails.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();

        int match = uriMatcher.match(uri);
        if (match == 3 || match == 4) {
            qb.setTables("LiveStationList");
        } else if (match == 5 || match == 6) {
            qb.setTables("PodcastStationList");
        } else if (match == 7 || match == 8) {
            qb.setTables("PlayInfoList");
        } else {
            qb.setTables("StationList");
        }
        if (2 == match || 4 == match || 6 == match || 8 == match) {
           /*
            * If the incoming URI matches a single station ID, restricts the
            * query to the ID taken from the incoming URI.
            */
            qb.appendWhere("_id = " + uri.getPathSegments().get(1));
        }

        Cursor c = null;
        try {
            c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        } catch (Exception e) {
            Log.i(TAG, "query error=" + e.toString());
        }

        // Tells the Cursor what URI to watch, so it knows when its source data changes
        if (c != null) {
            c.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return c;
    }

    /**
     * This method always returns null.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Updating a station in the database.
     */
    @Override
    public int update(Uri uri, ContentValues values, String whereClause, String[] whereArgs) {
        // Opens the database object in "write" mode.
        mDb = mOpenHelper.getWritableDatabase();
        String finalWhere;

        int count;
        // Does the update based on the incoming URI pattern
        int match = uriMatcher.match(uri);
        switch (match) {
            case 2: // station/#
                // If the incoming URI matches a single station ID, does the update based on the
                // incoming data, but modifies the where clause to restrict it to the
                // particular station ID.
                // From the incoming URI, get the ID
                String stationID = uri.getPathSegments().get(1);
                /*
                 * Constructs a new where clause from the given where clause, if any, and the values
                 * incoming URI
                 */
                finalWhere = "_id=" + stationID;
                if (!TextUtils.isEmpty(whereClause)) {
                    finalWhere = finalWhere + " AND (" + whereClause + ")";
                }
                // Performs the update and returns the number of updated rows
                count = mDb.update("StationList", values, finalWhere, whereArgs);
                // Notifies the content resolver that the data for the URI has changed.
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 8: // play_info_station/#
                // Restricts the update to the play url taken from the incoming URI.
                String stationRDS = uri.getPathSegments().get(1);
                /*
                 * Constructs a new where clause from the given where clause, if any, and the values
                 * incoming URI
                 */
                finalWhere = "play_url=?";
                if (!TextUtils.isEmpty(whereClause)) {
                    finalWhere = finalWhere + " AND (" + whereClause + ")";
                }
                // Performs the update and returns the number of updated rows; the play url is
                // bound as text, ahead of the caller's arguments
                count = mDb.update("PlayInfoList", values, finalWhere, whereArgs == null
                        ? new String[]{stationRDS}
                        : DatabaseUtils.appendSelectionArgs(new String[]{stationRDS}, whereArgs));
                // Notifies the content resolver that the data for the URI has changed.
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 1: // station
                // If the incoming pattern matches the general pattern for stations, does a
                // update based on the incoming dataURI and the incoming data
                count = mDb.update("StationList", values, whereClause, whereArgs);
                // Notifies the content resolver that the data for the URI has changed.
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 7: // play_info_station
                count = mDb.update("PlayInfoList", values, whereClause, whereArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            default:
                Log.e(TAG, "update, unkown URI to update: " + uri);
                count = 0;
                break;
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        mDb = mOpenHelper.getWritableDatabase();
        String finalWhere;

        int count = 0;

        int match = uriMatcher.match(uri);
        switch (match) {
            case 1: // station
                // Deletes from the station table.
                count = mDb.delete("StationList", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 3: // live_station
                count = mDb.delete("LiveStationList", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 5: // podcast_station
                count = mDb.delete("PodcastStationList", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 7: // play_info_station
                count = mDb.delete("PlayInfoList", selection, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 2: // station/#
                String stationID = uri.getPathSegments().get(1);
                finalWhere = "_id=" + stationID;
                if (!TextUtils.isEmpty(selection)) {
                    finalWhere = finalWhere + " AND (" + selection + ")";
                }
                // Do the delete.
                count = mDb.delete("StationList", finalWhere, selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            default:
                Log.e(TAG, "delete, unkown URI to delete: " + uri);
                break;
        }

        return count;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Opens the database object in "write" mode.
        int match = uriMatcher.match(uri);
        mDb = mOpenHelper.getWritableDatabase();
        ContentValues finalValues = new ContentValues(values);
        long rowId;
        if (match == 3) {
            rowId = mDb.insert("LiveStationList", null, finalValues);
        } else if (match == 5) {
            rowId = mDb.insert("PodcastStationList", null, finalValues);
        } else if (match == 7) {
            rowId = mDb.insert("PlayInfoList", null, finalValues);
        } else {
            rowId = mDb.insert("StationList", null, finalValues);
        }
        if (rowId <= 0) {
            Log.e(TAG, "insert, failed to insert row into " + uri);
            return null;
        }
        Uri stationUri;
        if (match == 3) {
            stationUri = ContentUris.appendId(MediaUtils.LiveStationList.CONTENT_URI.buildUpon(),
                    rowId).build();
        } else if (match == 5) {
            stationUri = ContentUris.appendId(MediaUtils.PodcastStationList.CONTENT_URI.buildUpon(),
                    rowId).build();
        } else if (match == 7) {
            stationUri = ContentUris.appendId(MediaUtils.PlayInfoList.CONTENT_URI.buildUpon(),
                    rowId).build();
        } else {
            stationUri = ContentUris.appendId(MediaUtils.StationList.CONTENT_URI.buildUpon(),
                    rowId).build();
        }
        getContext().getContentResolver().notifyChange(stationUri, null);
        return stationUri;
    }
}
