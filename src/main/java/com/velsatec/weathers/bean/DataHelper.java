/*
 * Wraps a Context's ContentResolver for queries that catch their own exceptions, and copies a
 * bundled database file into a databases folder on first use. The shorter getCursorWidthCondition
 * overloads all feed the four-argument form, which uses the cached resolver.
 */
package com.velsatec.weathers.bean;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.velsatec.weathers.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataHelper {
	public static final String SORT_ORDER_SORT_NUMBER = "sort ASC";
    public static final String SORT_ORDER_BY_CITY_CODE = "city_code ASC";
    public static final String SORT_ORDER_WEATHER_DATE = "date ASC";
  
    public Context mContext;
    public ContentResolver mContentResolver;
	public static final String SEPARATOR = "/";
	public static final String DATABASE = "databases";
	public static final String PACKAGE = "com.example.weather";
    /**
     * Environment.getDataDirectory is usually /data, so with DATA used twice the path below
     * becomes /data/data/com.example.weather/databases/, ending in a separator so DATABASE_NAME
     * can be appended.
     */
    public static final String DATA = Environment.getDataDirectory().getPath();
    public static final String DATABASE_PATH = DATA + DATA + SEPARATOR + PACKAGE + SEPARATOR +
         DATABASE + SEPARATOR;
    public static final String DATABASE_NAME = "ttsweather.db";  
	
    public DataHelper(Context context) {
        mContext = context;
       
        mContentResolver = mContext.getContentResolver();
    }

   public void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    public Cursor getCursorWidthCondition(Uri uri) {
        return getCursorWidthCondition(uri, null, null, null);
    }

    public Cursor getCursorWidthCondition(Uri uri, String[] projection) {
        return getCursorWidthCondition(uri, projection, null, null);
    }

    public Cursor getCursorWidthCondition(Uri uri, String[] projection, String selection) {
        return getCursorWidthCondition(uri, projection, selection, null);
    }

    /**
     * Passes null selection arguments, so selection must hold literal values and not ?
     * placeholders. Returns null both when the query throws and when the resolver itself returns
     * null.
     */
    public Cursor getCursorWidthCondition(Uri uri, String[] projection, String selection,
            String sortOrder) {
        try {
            return mContentResolver.query(uri, projection, selection, null, sortOrder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isCursorEmpty(Cursor cursor) {
        return cursor == null || cursor.getCount() <= 0;
    }
    
	// Copies the bundled database into the databases folder if it is not there yet.
	public static synchronized int init(Context context){
		// Returns 1 when the file already exists or the copy finishes, 0 when the output file
		// cannot be opened, and -1 when reading or writing fails, after deleting the partial file.
		// synchronized keeps two callers from copying into the same file at once.
		InputStream inputStream = null;
		OutputStream outputStream = null;


		final String dbFile = DATABASE_PATH + DATABASE_NAME;

		File f = new File(dbFile);
		if (f.exists()) {
			return 1;
		}

		final File f2 = new File(DATABASE_PATH);
		if (!f2.exists()) {
			// mkdir creates only the last folder, so its parent must already exist for the output
			// file to open.
			f2.mkdir();
		}

		try {
			inputStream = context.getResources().openRawResource(R.raw.ttsweather);
			  outputStream = new FileOutputStream(dbFile);   
			byte[] buffer = new byte[2048];
			int count = 0;
			// read returns -1 at the end of the resource, which ends the loop; each pass writes
			// only the count bytes just read into the 2048-byte buffer.
			while ((count = inputStream.read(buffer)) > 0) {
				outputStream.write(buffer, 0, count);             
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return 0;
		} catch (IOException e) {
			e.printStackTrace();
			f.delete();
			return -1;
		} finally {
			try {
				if (outputStream != null) {
					outputStream.flush();
					outputStream.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return 1;
	}
}
