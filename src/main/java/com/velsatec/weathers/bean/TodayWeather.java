/*
 * Reads, writes and deletes the current-conditions record for a city key in the table at
 * WeatherContract.TODAY_WEATHER_URI, reusing the day fields inherited from FutureDaysWeather
 * together with current temperature, humidity, wind, feel temperature, release date and warning
 * values. Save may first clear the city's stored weather through CityDataHelper, inserts one row,
 * and copies the new row id back into the object. Read maps the first matching row onto a new
 * TodayWeather, and delete removes every row for the key.
 */
package com.velsatec.weathers.bean;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.velsatec.weathers.data.WeatherContract;
import com.velsatec.weathers.util.LogUtils;

public class TodayWeather extends FutureDaysWeather {
	private static final String TAG = "TodayWeather";

	public static void deleteToDayInfoFromDatabase(ContentResolver cr, String key) {
		if ((key == null) || ("".equals(key))) {
			return;
		}

		// Unlike the hourly and multi-day tables, rows here are removed by a single delete on the
		// key column rather than one call per _id.
		cr.delete(WeatherContract.TODAY_WEATHER_URI, "key=?", new String[] { "" + key });
	}

	public static TodayWeather readTodayWeatherFromDatabase(ContentResolver cr, String key) {
		LogUtils.d("TodayWeather", "readTodayWeatherFromDatabase code = " + key);
		Cursor cursor = cr.query(WeatherContract.TODAY_WEATHER_URI, WeatherContract.TODAY_WEATHER_PROJECTION, "key = ? ", new String[] { "" + key },
				"weather_date_diff ASC");
		// Several rows may match; sorting by weather_date_diff ascending and reading only the
		// first keeps the smallest, so rows with diffs 1 and 0 yield the diff 0 row.
		if ((cursor != null) && (cursor.getCount() > 0)) {
			cursor.moveToFirst();

			TodayWeather todayWeather = new TodayWeather();
			todayWeather.setId(cursor.getLong(cursor.getColumnIndex("_id")));
			todayWeather.setKey(cursor.getString(cursor.getColumnIndex("key")));
			todayWeather.setCity(cursor.getString(cursor.getColumnIndex("city")));
			todayWeather.setWeatherDate(cursor.getString(cursor.getColumnIndex("weather_date")));
			todayWeather.setWeatherDiff(cursor.getInt(cursor.getColumnIndex("weather_date_diff")));
			todayWeather.setWeatherDescription(cursor.getString(cursor.getColumnIndex("weather_description")));
			todayWeather.setTempHign(cursor.getInt(cursor.getColumnIndex("temp_hign")));
			todayWeather.setTempLow(cursor.getInt(cursor.getColumnIndex("temp_low")));
			todayWeather.setIcon1(cursor.getInt(cursor.getColumnIndex("icon1")));
			todayWeather.setIcon2(cursor.getInt(cursor.getColumnIndex("icon2")));
			todayWeather.setCurTemp(cursor.getInt(cursor.getColumnIndex("current_tempreture")));
			todayWeather.setCurHumidity(cursor.getInt(cursor.getColumnIndex("current_humidity")));
			todayWeather.setMobileLink(cursor.getString(cursor.getColumnIndex("sun_rise_time")));
			todayWeather.setmSunSet(cursor.getString(cursor.getColumnIndex("sun_set_time")));
			todayWeather.setReleaseDate(cursor.getString(cursor.getColumnIndex("weather_release_date")));
			todayWeather.setRealFeelTemp(cursor.getInt(cursor.getColumnIndex("real_feel_temp")));
			todayWeather.setmWindScale(cursor.getFloat(cursor.getColumnIndex("current_wind_scale")));
			todayWeather.setmWindDirection(cursor.getString(cursor.getColumnIndex("current_wind_direction")));

			// getColumnIndexOrThrow throws IllegalArgumentException if the projection lacks the
			// column; a null or empty value leaves the warning field as the new object had it.
			String warn_icon = cursor.getString(cursor.getColumnIndexOrThrow("warn_icon"));
			if ((warn_icon != null) && (!"".equals(warn_icon))) {
				todayWeather.setWarnIcon(warn_icon);
			}
			String warnInfo = cursor.getString(cursor.getColumnIndexOrThrow("warn_info"));
			if ((warnInfo != null) && (!"".equals(warnInfo)))
				todayWeather.setmWarnInfo(warnInfo);
			// closeCursor is the static helper reached through the superclass; both return paths
			// close the cursor before leaving.
			closeCursor(cursor);
			return todayWeather;
		}

		closeCursor(cursor);
		// Null when the cursor is null or no row has this key.
		return null;
	}

	public static void saveTodayWeatherToDatabase(ContentResolver cr, TodayWeather today) {

		Log.i("licheng", "save to ");
		// A null argument writes nothing and leaves only the first log line.
		if (today != null) {
			Log.i("licheng", "save to to !=null");
			// When CityDataHelper.CheckExistWithCode returns 0 for this key,
			// deleteOneCityWeatherInfo runs for it before the new row is inserted; any other
			// result removes nothing first.
			if (CityDataHelper.CheckExistWithCode(cr, today.getKey()) == 0) {
				CityDataHelper.deleteOneCityWeatherInfo(cr, today.getKey());
			}
			ContentValues values = new ContentValues();

			if (today.getKey() != null) {
				Log.i("licheng", "to getkek !=null " + today.getKey());

			}

			values.put("key", today.getKey());

			values.put("city", today.getCity());
			values.put("weather_date", today.getWeatherDate());
			values.put("week", today.getWeek());
			values.put("weather_date_diff", Integer.valueOf(today.getWeatherDiff()));
			values.put("weather_description", today.getWeatherDescription());
			values.put("temp_hign", Integer.valueOf(today.getTempHign()));
			values.put("temp_low", Integer.valueOf(today.getTempLow()));
			values.put("icon1", Integer.valueOf(today.getIcon1()));
			values.put("icon2", Integer.valueOf(today.getIcon2()));
			values.put("current_tempreture", Integer.valueOf(today.getCurTemp()));
			values.put("current_humidity", Integer.valueOf(today.getCurHumidity()));
			values.put("current_wind_scale", Float.valueOf(today.getmWindScale()));
			values.put("current_wind_direction", today.getmWindDirection());
			values.put("warn_icon", today.getWarnIcon());
			values.put("warn_info", today.getmWarnInfo());
			values.put("sun_rise_time", today.getMobileLink());
			values.put("sun_set_time", today.getmSunSet());
			values.put("weather_release_date", today.getReleaseDate());
			values.put("real_feel_temp", today.getRealFeelTemp());
			// A null Uri, a path with fewer than two segments or a non-numeric second segment
			// throws inside the try; the exception is only printed and the id keeps its earlier
			// value.
			Uri rowUri = cr.insert(WeatherContract.TODAY_WEATHER_URI, values);
			try {
				// The row id is the second path segment, so a returned path of /today/42 has
				// segments today and 42 and gives id 42.
				today.setId(Long.parseLong((String) rowUri.getPathSegments().get(1)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
