/*
 * Bundles a city's current conditions, hourly list and multi-day list so all three can be saved or
 * deleted together, each part delegating to its own class's table methods.
 */
package com.velsatec.weathers.bean;

import android.content.ContentResolver;
import android.util.Log;

public class WeatherInfo {
	private TodayWeather todayWeather = null;
	private OnedayWeather oneDayWeather = null;
	private TenDaysWeather tenDaysWeather = null;

	public static void deleteFromDatabase(ContentResolver cr, String key) {
		// Clears today, then the multi-day rows, then the hourly rows; each call returns early on
		// a null or empty key.
		TodayWeather.deleteToDayInfoFromDatabase(cr, key);
		TenDaysWeather.deleteFiveDayInfoFromDatabase(cr, key);
		OnedayWeather.deleteOneDayInfoFromDatabase(cr, key);
	}



	public static void saveToDatabase(ContentResolver cr, WeatherInfo weatherInfo) {
		// Logging only; reads the first hourly entry's text and today's date when those parts are
		// present.
		if (weatherInfo.oneDayWeather != null && !weatherInfo.oneDayWeather.getOnedayWeathers().isEmpty())
			Log.v("renjing", "weatherInfo.oneDayWeather" + ((HourWeather) weatherInfo.oneDayWeather.getOnedayWeathers().get(0)).getHoursText());
		if (weatherInfo.todayWeather != null)
			Log.v("renjing", "weatherInfo.todayWeather2" + weatherInfo.todayWeather.getWeatherDate());
		try {
			// Parts are saved in the order today, hourly, multi-day, skipping null parts. An
			// IllegalArgumentException from any step is logged and stops the remaining steps while
			// earlier inserts stay; other exceptions propagate.
			if (weatherInfo.todayWeather != null) {
				TodayWeather.saveTodayWeatherToDatabase(cr, weatherInfo.todayWeather);

			}
		
			if (weatherInfo.oneDayWeather != null)
				OnedayWeather.saveOnedayWeatherToDatabase(cr, weatherInfo.oneDayWeather);
			if (weatherInfo.tenDaysWeather != null)
			{TenDaysWeather.saveTenDaysWeatherToDatabase(cr, weatherInfo.tenDaysWeather);
			}
		} catch (IllegalArgumentException e) {
			Log.v("renjing", "saveToDatabase error:" + e.toString());
			return;
		}
	}

	public OnedayWeather getOneDayWeather() {
		return this.oneDayWeather;
	}

	public TenDaysWeather getTenDaysWeather() {
		return this.tenDaysWeather;
	}

	public TodayWeather getTodayWeather() {
		return this.todayWeather;
	}

	/**
	 * Sets the multi-day part returned by getTenDaysWeather.
	 */
	public void setFiveDaysWeather(TenDaysWeather fiveDaysWeather) {
		this.tenDaysWeather = fiveDaysWeather;
	}

	public void setOneDayWeather(OnedayWeather oneDayWeather) {
		this.oneDayWeather = oneDayWeather;
	}

	public void setTodayWeather(TodayWeather todayWeather) {
		this.todayWeather = todayWeather;
	}
}
