/*
 * Static existence checks and deletes, keyed by a city key, against the weather content provider
 * tables; neither method uses the instance state inherited from DataHelper.
 */
package com.velsatec.weathers.bean;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.velsatec.weathers.data.WeatherContract;

public class CityDataHelper extends DataHelper {

    public CityDataHelper(Context context) {
        super(context);
    }

    /**
     * Returns -1 when the query gives no cursor or no rows and 0 otherwise, closing the cursor on
     * both paths; a null key is sent as the text null.
     */
    public static int CheckExistWithCode(ContentResolver resolver, String key) {
        String selection = "key= ?";
        Cursor cursor = resolver.query(WeatherContract.WEATHER_URI, null, selection, new String[]{"" + key}, null);
        if (cursor == null || cursor.getCount() == 0) {
            closeCursorStatic(cursor);
            return -1;
        } else {
            closeCursorStatic(cursor);
            return 0;
        }

    }

    public static void closeCursorStatic(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }
    /**
     * Removes the key's rows from the current weather, future days and hours tables, with one
     * delete per table.
     */
    public static void deleteOneCityWeatherInfo(ContentResolver resolver, String key) {
        String uri;
        uri = "key=?";
        resolver.delete(WeatherContract.WEATHER_URI, uri, new String[]{"" + key});
        uri = "key=?";
        resolver.delete(WeatherContract.FUTURE_DAYS_URI, uri, new String[]{"" + key});
        uri = "key=?";
        resolver.delete(WeatherContract.HOURS_URI, uri, new String[]{"" + key});
    }
}
