/*
 * Holds a city's multi-day forecast as a list of FutureDaysWeather entries and moves it to and
 * from the table at WeatherContract.FIVE_DAYS_URI through a ContentResolver. All three static
 * methods match rows on the key column: read rebuilds the list in ascending weather_date_diff
 * order, delete drops each matching row, and save passes each entry to
 * FutureDaysWeather.saveCommonDaysWeatherToDatabase.
 */
package com.velsatec.weathers.bean;

import android.content.ContentResolver;
import android.database.Cursor;

import com.velsatec.weathers.data.WeatherContract;

import java.util.ArrayList;
import java.util.List;

public class TenDaysWeather {
	/**
	 * Raw list of FutureDaysWeather; the cast in save throws ClassCastException for any other
	 * element type.
	 */
	public List weathers = null;

	public TenDaysWeather() {
		super();
		weathers = new ArrayList();
	}

	public static void deleteFiveDayInfoFromDatabase(ContentResolver cr, String key) {
		// A null or empty key returns before anything is queried or deleted.
		if ((key == null) || ("".equals(key))) {
			return;
		}
		Cursor cursor = cr.query(WeatherContract.FIVE_DAYS_URI, WeatherContract.FIVE_DAYS_PROJECTION, "key = ? ", new String[] { ""
				+ key }, "weather_date_diff ASC");
		if ((cursor != null) && (cursor.getCount() > 0)) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				// Each matching row is deleted by its own _id, one delete call per row.
				cr.delete(WeatherContract.FIVE_DAYS_URI, "_id=?", new String[] { "" + cursor.getInt(cursor.getColumnIndex("_id")) });
				cursor.moveToNext();
			}
		}
		CityDataHelper.closeCursorStatic(cursor);
	}

	public static TenDaysWeather readTenDaysWeatherFromDatabase(ContentResolver cr, String key) {
		// No key guard here; a null key is concatenated into the text "null" and matched as such.
		Cursor cursor = cr.query(WeatherContract.FIVE_DAYS_URI, WeatherContract.FIVE_DAYS_PROJECTION, "key = ? ", new String[] { ""
				+ key }, "weather_date_diff ASC");
		if ((cursor != null) && (cursor.getCount() > 0)) {
			TenDaysWeather fiveDaysWeather = new TenDaysWeather();
			// The sort on weather_date_diff fixes list order, so rows stored with diffs 2, 0 and 1
			// come back as 0, 1, 2 and index 0 holds the smallest; the diff column itself is not
			// copied into each entry.
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				FutureDaysWeather day = new FutureDaysWeather();
				day.setId(cursor.getLong(cursor.getColumnIndex("_id")));
				day.setKey(cursor.getString(cursor.getColumnIndex("key")));
				day.setCity(cursor.getString(cursor.getColumnIndex("city")));
				day.setWeatherDate(cursor.getString(cursor.getColumnIndex("weather_date")));
				day.setWeek(cursor.getString(cursor.getColumnIndex("week")));
				day.setWeatherDescription(cursor.getString(cursor.getColumnIndex("weather_description")));
				day.setTempHign(cursor.getInt(cursor.getColumnIndex("temp_hign")));
				day.setTempLow(cursor.getInt(cursor.getColumnIndex("temp_low")));
				day.setIcon1(cursor.getInt(cursor.getColumnIndex("icon1")));
				day.setIcon2(cursor.getInt(cursor.getColumnIndex("icon2")));
				day.setWeatherDay(cursor.getString(cursor.getColumnIndex("weather_day")));
				day.setWeatherNight(cursor.getString(cursor.getColumnIndex("weather_night")));
				day.setmSunRise(cursor.getString(cursor.getColumnIndex("sun_rise_time")));
				day.setmSunSet(cursor.getString(cursor.getColumnIndex("sun_set_time")));
				day.setMobileLink(cursor.getString(cursor.getColumnIndex("mobile_link")));
				fiveDaysWeather.getWeathers().add(day);
			}
			CityDataHelper.closeCursorStatic(cursor);
			return fiveDaysWeather;
		}
		CityDataHelper.closeCursorStatic(cursor);
		// Null, not an empty object, when the cursor is null or has no rows.
		return null;
	}

	public static void saveTenDaysWeatherToDatabase(ContentResolver cr, TenDaysWeather tenDaysWeather) {
		int count = tenDaysWeather.getWeathers().size();
		// Null elements are skipped; a null tenDaysWeather fails on the size call before the loop.
		for (int i = 0; i < count; i++)
			if (tenDaysWeather.getWeathers().get(i) != null)
				FutureDaysWeather.saveCommonDaysWeatherToDatabase(cr, (FutureDaysWeather) tenDaysWeather.getWeathers().get(i));
	}

	public List getWeathers() {
		return this.weathers;
	}

	public void setWeathers(List list) {
		this.weathers = list;
	}
}
