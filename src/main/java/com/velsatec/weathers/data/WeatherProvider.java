/*
 * Exposes three SQLite tables (today, ten-day and hourly weather) through a content provider. Each
 * table has a collection URI and a single-row URI that ends in a numeric row id. onCreate builds
 * the database helper that every other method uses, and delete, insert and update return early if
 * it is absent. Each write notifies observers of the affected URI, and query attaches the same URI
 * to its cursor so those notifications reach it. A query with no filter and no sort order is
 * narrowed to the city code stored in settings.
 */
package com.velsatec.weathers.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.velsatec.weathers.util.LogUtils;
import com.velsatec.weathers.util.config.SettingsManager;

/** 
 * Content provider for the today, ten-day and hourly weather tables.
 */
public class WeatherProvider extends ContentProvider {

	/**
	 * Set in onCreate. The null checks in the write methods guard against calls made before it
	 * exists.
	 */
	private SQLiteOpenHelper dbHelper;
    /**
     * Odd match codes stand for a whole table, and the next even code for the same table plus a
     * row id; for example, todayinfo/5 matches 2. delete, getType, insert, query and update all
     * share these codes.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);;
	static{
		uriMatcher.addURI("com.deskclock.provider.weatherinfo1", "todayinfo", 1);
		uriMatcher.addURI("com.deskclock.provider.weatherinfo1", "todayinfo/#", 2);
		
		uriMatcher.addURI("com.deskclock.provider.weatherinfo1", "tendayinfo", 3);
		uriMatcher.addURI("com.deskclock.provider.weatherinfo1", "tendayinfo/#", 4);
		
		uriMatcher.addURI("com.deskclock.provider.weatherinfo1", "onedayinfo", 7);
		uriMatcher.addURI("com.deskclock.provider.weatherinfo1", "onedayinfo/#", 8);	
		
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		LogUtils.d("WeatherProvider", "weatherprovier delete");
		if (dbHelper == null){
			LogUtils.w("WeatherProvider", "delete fail, openHelper is null");
			return 0;
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count = 0;
		switch (uriMatcher.match(uri)) {
		case 1:
			count = db.delete("todayinfo",selection,selectionArgs);
			break;
        case 2:
			// The '#' pattern admits only digits, so parsing cannot fail here. The id is ANDed
			// with any caller selection: id 5 with selection 'key = ?' gives ' _id = 5 and (key =
			// ? )', and selectionArgs bind its placeholders.
			long todayid = Long.parseLong(uri.getPathSegments().get(1));
			count = db.delete("todayinfo"," _id = " + todayid
					+ (TextUtils.isEmpty(selection)? "" : " and " + "(" + selection + " )" ),
					 selectionArgs);
			break; 
		case 3:			
			count = db.delete("tendayinfo",selection,selectionArgs);
			break;
        case 4:
			long tendaysid = Long.parseLong(uri.getPathSegments().get(1));
			count = db.delete("tendayinfo"," _id = " + tendaysid
					+ (TextUtils.isEmpty(selection)? "" : " and " + "(" + selection + " )" ),
					 selectionArgs);
			break; 	
		case 7:
			count = db.delete("onedayinfo",selection,selectionArgs);
			break;
        case 8:
			long onedayid = Long.parseLong(uri.getPathSegments().get(1));
			count = db.delete("onedayinfo"," _id = " + onedayid
					+ (TextUtils.isEmpty(selection)? "" : " and " + "(" + selection + " )" ),
					 selectionArgs);
			break; 	
		default:
			throw new IllegalArgumentException("Cannot delete uri : " + uri);	
		}
		
		// Observers of the URI are notified even when no row was deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		String type = null;
		// A dir type describes a table URI, and an item type describes a single row.
		switch (uriMatcher.match(uri)) {
		case 1:
			type = "vnd.android.cursor.dir/todayinfo";
			break;
        case 2:
        	type = "vnd.android.cursor.item/todayinfo";
			break; 
		case 3:			
			type = "vnd.android.cursor.dir/tendayinfo";
			break;
        case 4:
			type = "vnd.android.cursor.item/tendayinfo";
			break; 	
		case 7:
			type = "vnd.android.cursor.dir/onedayinfo";
			break;
        case 8:
			type = "vnd.android.cursor.item/onedayinfo";
			break; 	
		default:
			throw new IllegalArgumentException("Unkown uri: "+ uri);		
		}
		return type;
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		LogUtils.d("WeatherProvider", "weatherprovier insert");
		// Working on a copy leaves the caller's ContentValues unchanged.
		ContentValues contentValues = new ContentValues(initialValues);
        Uri newUri = null;
		SQLiteOpenHelper openHelper = dbHelper;
		if (openHelper == null){
			LogUtils.w("WeatherProvider", "insert fail, openHelper is null");
			return null;
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();		
		switch (uriMatcher.match(uri)) {
		case 1:
			// The second argument names a column SQLite may set to NULL, so an empty set of values
			// still inserts a row. A negative id means the insert failed and is turned into an
			// exception.
			long todayid = db.insert("todayinfo", "weather_date", contentValues);
			LogUtils.d("WeatherProvider", " long id = "+todayid);
			if ( todayid < 0 ){
				throw new IllegalArgumentException("Failed to insert " + uri);
			}else {
				newUri = ContentUris.withAppendedId(uri, todayid);
				LogUtils.d("WeatherProvider", " new uri"+newUri);
				// The notification goes to the new row's URI, for example todayinfo/12 when the
				// new id is 12.
				getContext().getContentResolver().notifyChange(newUri, null);
			}
			break;
		case 3:	
			String str = contentValues.getAsString("key");
			LogUtils.d("WeatherProvider", "contentvalues ten +"+str);
			long tenid = db.insert("tendayinfo", "weather_date", contentValues);
			if ( tenid < 0 ){
				throw new IllegalArgumentException("Failed to insert " + uri);
			}else {
				newUri = ContentUris.withAppendedId(uri, tenid);
				getContext().getContentResolver().notifyChange(newUri, null);
			}			
			break;
		case 7:
			long oneid = db.insert("onedayinfo", "hours_time", contentValues);
			if ( oneid < 0 ){
				throw new IllegalArgumentException("Failed to insert " + uri);
			}else {
				newUri = ContentUris.withAppendedId(uri, oneid);
				getContext().getContentResolver().notifyChange(newUri, null);
			}			
			break;
		// Row URIs cannot be inserted into; only the three table URIs reach an insert branch.
		default:
			throw new IllegalArgumentException("cannot insert uri: " + uri);
		}
		return newUri;
	}

	@Override
	public boolean onCreate() {
		LogUtils.d("WeatherProvider", "Weatherprovider oncreate");
		dbHelper = new WeatherDatabaseHelper(getContext());
		Log.d("WeatherDebug",dbHelper == null?"is null":" !null");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {	
		Cursor c = null;
		// Any exception inside the block is logged, and the method then returns null instead of
		// throwing.
		try {
		if ( uri != null ) {
			Log.d("WeatherProvider", "weatherprovier query uri = "+uri.toString()
					+"\nselection = " + selection + "\nselectionArgs = "+ selectionArgs
					+"\nsortOrder = " + sortOrder );
		}else {
			Log.d("WeatherProvider", "weatherprovier query uri = null" );
		}

		// Applies in two cases: no selection and no sort order, or exactly 'key = ?' with no sort
		// order. The query is then restricted to the city code from settings. In the second case
		// the caller's own argument is replaced, so 'key = ?' with {"X"} still searches for the
		// stored code.
		if ( (selection == null && sortOrder == null) ||   //没有指定查询条件
				("key = ?".equals(selection) && sortOrder == null)) {   
			String key = SettingsManager.getInstance(getContext()).getLocatLocationAccuCode();
			selectionArgs = new String[]{
					key
			};
			Log.d("WeatherProvider", "query: CityCode = "+key);
			selection = "key = ?";
		}
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			switch (uriMatcher.match(uri)) {
			case 1:
				c = db.query("todayinfo",projection,selection,selectionArgs,null,null,sortOrder);
				break;
	        // Row URIs ignore the caller's selection, arguments and sort order and look up only
	        // the row id from the path.
	        case 2:
				String todayid = uri.getPathSegments().get(1);
				c = db.query("todayinfo", projection, "_id = ?", new String[]{todayid},null,null,null);
				break; 
			case 3:			
				c = db.query("tendayinfo",projection,selection,selectionArgs,null,null,sortOrder);
				break;
	        case 4:
				String tendaysid = uri.getPathSegments().get(1);
				c = db.query("tendayinfo", projection, "_id = ?", new String[]{tendaysid},null, null, null);
				break; 	
			case 7:
				c = db.query("onedayinfo",projection,selection,selectionArgs,null,null,sortOrder);
				break;
	        case 8:
				String onedayid = uri.getPathSegments().get(1);
				c = db.query("onedayinfo", projection, "_id = ?", new String[]{onedayid},null, null, null);	
				break; 	
			// An unmatched URI leaves the cursor null; this is logged below and null is returned.
			default:
				break;
			}
			if ( c == null ){
				LogUtils.d("WeatherProvider", uri +" query failed");
			} else {
				c.setNotificationUri(getContext().getContentResolver(), uri);  // 创建这个 cursor 的 URI 设置给这个 Cursor 对象
			}
		} catch (Exception e) {
			Log.e("WeatherProvider", "query: e = " + e.toString());
		}
		
		return c;
	}
	

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {	
		LogUtils.d("WeatherProvider", "weatherprovier update");
		if (dbHelper == null){
			LogUtils.d("WeatherProvider", "update fail, openHelper is null");
			return 0;
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count = 0;
		// Only row URIs can be updated. Table URIs fall through to the exception, so this provider
		// offers no bulk update.
		switch (uriMatcher.match(uri)) {
        case 2:
        	long todayid = Long.parseLong(uri.getPathSegments().get(1));
			// The row id is ANDed with the caller's selection, whose "?" placeholders bind
			// selectionArgs.
			count = db.update("todayinfo", values, "_id = "+todayid
					+ (TextUtils.isEmpty(selection)? "" : " and " + "(" + selection + " )" ), selectionArgs);
			break; 
        case 4:
        	long tenid = Long.parseLong(uri.getPathSegments().get(1));
			count = db.update("tendayinfo", values, "_id = "+tenid
					+ (TextUtils.isEmpty(selection)? "" : " and " + "(" + selection + " )" ), selectionArgs);
			break; 	
        case 8:
        	long oneid = Long.parseLong(uri.getPathSegments().get(1));
			count = db.update("onedayinfo", values, "_id = "+oneid
					+ (TextUtils.isEmpty(selection)? "" : " and " + "(" + selection + " )" ), selectionArgs);
			break; 	
		default:
			throw new IllegalArgumentException("cannot update this uri "+uri);
		}
		
		// Notifies the row URI even if no row matched.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	
}
