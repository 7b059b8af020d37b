/*
 * Holds one city's hourly forecast as a list of HourWeather entries and moves it to and from the
 * table at WeatherContract.ONE_DAY_URI through a ContentResolver. Rows belong together by their
 * key column: read builds a new list sorted by hours_time, delete removes each row with that key,
 * and save hands every entry to HourWeather to insert.
 */
package com.velsatec.weathers.bean;

import android.content.ContentResolver;
import android.database.Cursor;

import com.velsatec.weathers.data.WeatherContract;

import java.util.ArrayList;
import java.util.List;

public class OnedayWeather {
	/**
	 * Raw list meant to hold HourWeather objects; read only adds HourWeather, and save casts each
	 * non-null element to it.
	 */
	public List onedayWeathers = null;

	public OnedayWeather() {
		super();
		onedayWeathers = new ArrayList();
	}

	public static void deleteOneDayInfoFromDatabase(ContentResolver cr, String key) {
		// A null or empty key returns at once, so no query or delete is issued.
		if ((key == null) || ("".equals(key))) {
			return;
		}
		Cursor cursor = cr.query(WeatherContract.ONE_DAY_URI, WeatherContract.ONE_DAY_PROJECTION, "key = ? ", new String[] { ""
				+ key }, "hours_time ASC");
		if ((cursor != null) && (cursor.getCount() > 0)) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				// Rows are removed one call at a time by their _id while walking the cursor; a
				// query with no matches deletes nothing.
				cr.delete(WeatherContract.ONE_DAY_URI, "_id=?", new String[] { "" + cursor.getInt(cursor.getColumnIndex("_id")) });
				cursor.moveToNext();
			}
		}
		CityDataHelper.closeCursorStatic(cursor);
	}

	public static OnedayWeather readOnedayWeatherFromDatabase(ContentResolver cr, String key) {
		// There is no key check here: string concatenation turns a null key into the text "null",
		// which is then matched literally.
		Cursor cursor = cr.query(WeatherContract.ONE_DAY_URI, WeatherContract.ONE_DAY_PROJECTION, "key = ? ", new String[] { ""
				+ key }, "hours_time ASC");
		if ((cursor != null) && (cursor.getCount() > 0)) {
			OnedayWeather oneDayWeather = new OnedayWeather();
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				HourWeather hourWeather = new HourWeather();
				hourWeather.setId(cursor.getLong(cursor.getColumnIndex("_id")));
				hourWeather.setKey(cursor.getString(cursor.getColumnIndex("key")));
				hourWeather.setCity(cursor.getString(cursor.getColumnIndex("city")));
				hourWeather.setHoursTime(cursor.getString(cursor.getColumnIndex("hours_time")));
				hourWeather.setHoursText(cursor.getString(cursor.getColumnIndex("hours_text")));
				hourWeather.setHoursIcon(cursor.getInt(cursor.getColumnIndex("hours_icon")));
				hourWeather.setHoursTemp(cursor.getInt(cursor.getColumnIndex("hours_temp")));
				hourWeather.setMobileLink(cursor.getString(cursor.getColumnIndex("hours_link")));
				oneDayWeather.getOnedayWeathers().add(hourWeather);
			}
			CityDataHelper.closeCursorStatic(cursor);
			return oneDayWeather;
		}
		CityDataHelper.closeCursorStatic(cursor);
		// Null means the cursor was null or had no matching rows, never an empty OnedayWeather.
		return null;
	}

	public static void saveOnedayWeatherToDatabase(ContentResolver cr, OnedayWeather oneDayWeather) {
		int count = oneDayWeather.getOnedayWeathers().size();
		// The size is read once before the loop and null slots are skipped; the argument itself
		// must not be null or the first line throws.
		for (int i = 0; i < count; i++)
			if (oneDayWeather.getOnedayWeathers().get(i) != null)
				HourWeather.saveOneDayWeatherToDatabase(cr, (HourWeather) oneDayWeather.getOnedayWeathers().get(i));
	}

	public List getOnedayWeathers() {
		return this.onedayWeathers;
	}

	public void setOnedayWeathers(List onedayWeathers) {
		this.onedayWeathers = onedayWeathers;
	}
}
