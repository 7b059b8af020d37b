/*
 * Content provider over four SQLite tables (StationList, LiveStationList, PodcastStationList,
 * PlayInfoList), served under an authority equal to the app's package name. onCreate registers the
 * URI patterns once per process and builds the database helper that every other method uses. Each
 * method turns the URI into a code with uriMatcher and picks a table from it. delete and update
 * accept only some codes, while insert and query send any unlisted code to StationList. Writes
 * notify observers of the changed URI, and query registers its cursor for that URI.
 */
package com.transsion.fm.radio;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.Log;

public class FmProvider extends ContentProvider {
	
	/**
	 * Reassigned to a writable database at the start of every delete, insert and update; query
	 * uses a local readable one instead.
	 */
	public SQLiteDatabase database = null;
	public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	/**
	 * Static, like the matcher, so the matcher gains its patterns only in the first instance
	 * created in the process.
	 */
	public static boolean urisRegistered = false;
	public com.daldalia.xradio.FmProvider.DatabaseHelper dbHelper = null;
	
	/**
	 * Each list code is odd, and its single-row code, matched by a numeric trailing segment, is
	 * the next even number.
	 */
	static final int STATION = 1;
	static final int ONE_STATION = 2;
	
	static final int LIVESTATION = 3;
	static final int ONE_LIVESTATION = 4;
	
	static final int PODCASTSTATION = 5;
	static final int ONE_PODCASTSTATION = 6;

	static final int PLAYINFO = 7;
	static final int ONE_PLAYINFO = 8;
	
	static final String TAG = "FMRadio/FmProvider";

	/**
	 * Handles the four list codes and ONE_STATION; the other single-row codes and unmatched URIs
	 * only log and return 0.
	 */
	@Override
	public final int delete(Uri uri, String where, String[] whereArgs) {
		int count = 0;
		database = dbHelper.getWritableDatabase();
        String segment = null;
        switch (uriMatcher.match(uri)) {
	        case LIVESTATION: {
	            count = database.delete("LiveStationList", where, whereArgs);
	            getContext().getContentResolver().notifyChange(uri, null);
	            break;
	        }
	        case PODCASTSTATION: {
	            count = database.delete("PodcastStationList", where, whereArgs);
	            getContext().getContentResolver().notifyChange(uri, null);
	            break;
	        }
	        case PLAYINFO: {
	            count = database.delete("PlayInfoList", where, whereArgs);
	            getContext().getContentResolver().notifyChange(uri, null);
	            break;
	        }
	        case STATION: 
		         count = database.delete("StationList", where, whereArgs);
		         getContext().getContentResolver().notifyChange(uri, null);
		         break;
	        case ONE_STATION: {
	        	// For a path like station/5 the segments are station and 5, so the clause becomes
	        	// _id=5, with the caller's where appended as AND (where) when it is not empty.
	        	segment = uri.getPathSegments().get(1);
	            count = database.delete("StationList",
	                    BaseColumns._ID + "=" + segment
	                            + (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : ""),
	                    whereArgs);
	            getContext().getContentResolver().notifyChange(uri, null);
	            break;
	        }
	        default: {
	        	Log.e(TAG, "delete, unkown URI to delete: " + uri);
	            break;
	        }
		    
		}
        return count;  
	}
	
	@Override
	public final String getType(Uri uri) {
		// Reports no MIME type for any URI.
		return null;
	}

	@Override
	public final Uri insert(Uri uri, ContentValues values) {
		Uri retval = null;
        long rowId = 0;
        // The match is kept because it chooses both the target table and the base of the returned
        // URI.
        int match = uriMatcher.match(uri);
    	database = dbHelper.getWritableDatabase();
		ContentValues tempValues = new ContentValues(values);

        switch (match) {
	        case LIVESTATION: {
	            rowId = database.insert("LiveStationList", null, tempValues);
	            break;
	        }
	        case PODCASTSTATION: {
	            rowId = database.insert("PodcastStationList", null, tempValues);
	            break;
	        }
	        case PLAYINFO: {
	            rowId = database.insert("PlayInfoList", null, tempValues);
	            break;
	        }
	        // Any other code, including the single-row codes and NO_MATCH, inserts into
	        // StationList.
	        default: {
	        	rowId = database.insert("StationList", null, tempValues);
	            break;
	        }
        }
        // SQLiteDatabase.insert returns -1 on failure, so the method returns null and sends no
        // change notification.
        if (rowId <= 0) {
            Log.e(TAG, "insert, failed to insert row into " + uri);
            return null;
        }

        switch (match) {
	        case LIVESTATION: {
	            // For example, row 12 gives the live station CONTENT_URI with /12 appended.
	            retval = ContentUris.appendId(LiveStationColumns.CONTENT_URI.buildUpon(), rowId).build();
	            break;
	        }
	        case PODCASTSTATION: {
	            retval = ContentUris.appendId(PodcastStationColumns.CONTENT_URI.buildUpon(), rowId).build();
	            break;
	        }
	        case PLAYINFO: {
	            retval = ContentUris.appendId(PlayInfoStationColumns.CONTENT_URI.buildUpon(), rowId).build();
	            break;
	        }
	        default: {
	        	retval = ContentUris.appendId(StationColumns.CONTENT_URI.buildUpon(), rowId).build();
	            break;
	        }
        }
        getContext().getContentResolver().notifyChange(retval, null);
        return retval;
	}

	@Override
	public final boolean onCreate() {
		Context context = getContext();
		
		if (!urisRegistered){
			// The authority is set before any pattern is added, since every addURI call below uses
			// it.
			FmStationDatabase.authority = context.getPackageName();
			urisRegistered = true;
			uriMatcher.addURI(FmStationDatabase.authority, "station", STATION);
	        uriMatcher.addURI(FmStationDatabase.authority, "station/#", ONE_STATION);
	        uriMatcher.addURI(FmStationDatabase.authority, "live_station", LIVESTATION);
	        uriMatcher.addURI(FmStationDatabase.authority, "live_station/#", ONE_LIVESTATION);
	        uriMatcher.addURI(FmStationDatabase.authority, "podcast_station", PODCASTSTATION);
	        uriMatcher.addURI(FmStationDatabase.authority, "podcast_station/#", ONE_PODCASTSTATION);
	        uriMatcher.addURI(FmStationDatabase.authority, "play_info_station", PLAYINFO);
	        uriMatcher.addURI(FmStationDatabase.authority, "play_info_station/#", ONE_PLAYINFO);
		}
		// A new helper is built on every onCreate, even when the patterns were already registered.
		dbHelper = new com.daldalia.xradio.FmProvider.DatabaseHelper(getContext());
		return true;
	}

	@Override
	public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {	
		Cursor ret = null;
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
    	SQLiteDatabase mDb = dbHelper.getReadableDatabase();
    	int match = uriMatcher.match(uri);
    	// Each list code and its single-row code read their own table; every other match reads
    	// StationList.
    	if (match == LIVESTATION || match == ONE_LIVESTATION) {
    		builder.setTables("LiveStationList");
    	} else if (match == PODCASTSTATION || match == ONE_PODCASTSTATION) {
    		builder.setTables("PodcastStationList");
    	} else if (match == PLAYINFO || match == ONE_PLAYINFO) {
    		builder.setTables("PlayInfoList");
    	} else {
    		builder.setTables("StationList");
    	}
    	
    	// Single-row codes select their row by id; the builder combines this term with the
    	// caller's selection.
    	if (ONE_STATION == match || ONE_LIVESTATION == match || ONE_PODCASTSTATION == match
    			|| ONE_PLAYINFO == match) {
            // For example, live_station/7 adds the term _id = 7.
            builder.appendWhere("_id = " + uri.getPathSegments().get(1));
        }
 	
    	// Any exception from the query is caught and dropped, so the caller gets null instead of
    	// an error.
    	try {
    		ret = builder.query(mDb, projection, selection, selectionArgs, null, null, sortOrder);
        } catch (Exception e) {
            e.toString();
        }
        // Only a non-null cursor is registered for change notifications on the request URI.
        if (ret != null)
            ret.setNotificationUri(getContext().getContentResolver(), uri);
        return ret;
	}

	/**
	 * Handles STATION, ONE_STATION, PLAYINFO and ONE_PLAYINFO; the live and podcast codes and
	 * unmatched URIs only log and return 0.
	 */
	@Override
	public final int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
		int count = 0;
        database = dbHelper.getWritableDatabase();
        String segment = null;

        switch (uriMatcher.match(uri)) {
	        case ONE_PLAYINFO: {
	            // Updates the station whose play_url equals the path segment
	            segment = uri.getPathSegments().get(1);
	            // For example, play_info_station/9 gives play_url=9 against StationList rather
	            // than PlayInfoList, with a non-empty where appended as AND (where).
	            count = database.update("StationList", values, "play_url" + "=" + segment
	            		+ (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : ""), whereArgs);
	            getContext().getContentResolver().notifyChange(uri, null);
	            break;
	        }
	        case PLAYINFO: {
		         count = database.update("PlayInfoList", values, where, whereArgs);
		         getContext().getContentResolver().notifyChange(uri, null);
		         
		         break;
		    }
	        case STATION: {
                count = database.update("StationList", values, where,
                        whereArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
	        case ONE_STATION: {
	            segment = uri.getPathSegments().get(1);
	            count = database.update("StationList", values, BaseColumns._ID + "=" + segment
	            		+ (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : ""), whereArgs);
	            getContext().getContentResolver().notifyChange(uri, null);
	            break;
	        }
	        default: {
	        	Log.e(TAG, "update, unkown URI to update: " + uri);
	            break;
	        }
	        
        }
        // Returns the number of rows changed, or 0 for unhandled URIs.
        return count;
	}
	
	
	
}
