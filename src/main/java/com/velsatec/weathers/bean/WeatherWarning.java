/*
 * Models one weather warning for a city and manages two separate stores of warning lists.
 * ToSaveWeatherWarning, ToDeleteWeatherWarning and getWeatherWarningByKey work on the in-memory
 * map held by WeatherApplication, keyed by city code, while the database methods go through the
 * WarningDatabaseHelper singleton, opening it before and closing it after each operation. Nothing
 * here copies lists between the two stores, so keeping both current takes calls to both sets of
 * methods.
 */
package com.velsatec.weathers.bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.velsatec.weathers.db.WarningDatabaseHelper;
import com.velsatec.weathers.bean.WeatherWarning;
import com.velsatec.weathers.activity.WeatherApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WeatherWarning {
	/**
	 * Each field is a plain string that maps one-to-one onto a column of the warning table, as
	 * written by saveWarningToDatabase and read back by readWarningToDatabase.
	 */
	private String mWarningAlertID;
	private String mCityKey;
	private String mCityName;
	private String mWarningLevel;
	private String mWarningName;
	private String mWarningSource;
	private String mWarningText;
	private String mWarningTime;
	private String mWarningType;
	private String mWarningIcon;

	public static boolean ToDeleteWeatherWarning(String cityCode, Context context) {
		// Returns false only for a null or empty code; a code with no entry in the map still
		// returns true.
		if ((cityCode == null) || (cityCode.equals(""))) {
			return false;
		}

		Map wMap = WeatherApplication.getAllWeatherWarning();
		if (wMap.containsKey(cityCode)) {
			// The changed map is handed back through setAllWeatherWarning after the removal.
			wMap.remove(cityCode);
			WeatherApplication.setAllWeatherWarning(wMap);
		}

		return true;
	}

	public static boolean ToSaveWeatherWarning(String cityCode, List warningList, Context context) {
		if ((cityCode == null) || (cityCode.equals(""))) {
			return false;
		}

		// Storage is left to WeatherApplication.putWeatherWarning; only the code is validated, not
		// the list.
		WeatherApplication.putWeatherWarning(cityCode, warningList);

		return true;
	}

	public static boolean deleteWarningByAlertId(String alertId, Context context) {

		WarningDatabaseHelper.getInstance(context).open();
		// The alert id goes in as the single element of an argument array, and the helper's own
		// result is returned after the helper is closed.
		boolean result = WarningDatabaseHelper.getInstance(context).deleteByAlertId(new String[] { alertId });
		WarningDatabaseHelper.getInstance(context).close();
		return result;
	}

	public static void deleteWeatherWarningByCode(String cityCode, Context context) {
		WarningDatabaseHelper.getInstance(context).open();

		Cursor cursor = WarningDatabaseHelper.getInstance(context).queryByCityKey(cityCode);

		// The delete runs only when the query finds rows for the code, so an unknown code issues
		// no delete.
		if (cursor != null && cursor.getCount() > 0) {
			WarningDatabaseHelper.getInstance(context).deleteByCityKey(new String[] { cityCode });
		}
		CityDataHelper.closeCursorStatic(cursor);
		WarningDatabaseHelper.getInstance(context).close();
	}

	public static List getWeatherWarningByKey(String cityCode, Context context) {
		// Null comes back for a null or empty code, an empty map or a code with no entry;
		// otherwise the list stored under that code is returned.
		if ((cityCode == null) || (cityCode.equals("")))
			return null;
		Map wMap = WeatherApplication.getAllWeatherWarning();
		if (!(wMap.isEmpty())) {
			if (wMap.containsKey(cityCode)) {
				return ((List) wMap.get(cityCode));
			}
		}
		return null;
	}

	public static List readWarningToDatabase(Context context, String cityCode) {

		WarningDatabaseHelper.getInstance(context).open();

		// The result is never null: a null cursor or no rows yield an empty list. The code itself
		// is not checked before the query.
		List warningList = new ArrayList();

		Cursor cursor = WarningDatabaseHelper.getInstance(context).queryByCityKey(cityCode);

		// moveToFirst guards the do-while, so the body runs exactly once per row starting at the
		// first.
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
			do {
				WeatherWarning record = new WeatherWarning();
				record.setCityKey(cursor.getString(cursor.getColumnIndex("citykey")));
				record.setCityName(cursor.getString(cursor.getColumnIndex("cityname")));
				record.setWarningLevel(cursor.getString(cursor.getColumnIndex("warninglevel")));
				record.setWarningName(cursor.getString(cursor.getColumnIndex("warningname")));
				record.setWarningSource(cursor.getString(cursor.getColumnIndex("warningsource")));
				record.setWarningText(cursor.getString(cursor.getColumnIndex("warningtext")));
				record.setWarningTime(cursor.getString(cursor.getColumnIndex("warningtime")));
				record.setWarningType(cursor.getString(cursor.getColumnIndex("warningtype")));
				record.setWarningAlertID(cursor.getString(cursor.getColumnIndex("warningalertid")));
				record.setWarningIcon(cursor.getString(cursor.getColumnIndex("warn_icon")));
				
				warningList.add(record);
			} while (cursor.moveToNext());
		}
		CityDataHelper.closeCursorStatic(cursor);

		WarningDatabaseHelper.getInstance(context).close();

		return warningList;
	}

	public static void saveWarningToDatabase(String cityCode, Context context, List warningList) {

		WarningDatabaseHelper.getInstance(context).open();

		Cursor cursor = WarningDatabaseHelper.getInstance(context).queryByCityKey(cityCode);
		// Existing rows for the code are deleted first, so a save replaces the city's warnings,
		// and a null or empty list leaves none stored.
		if (cursor != null && cursor.getCount() > 0) {
			WarningDatabaseHelper.getInstance(context).deleteByCityKey(new String[] { cityCode });
		}
		CityDataHelper.closeCursorStatic(cursor);

		if ((warningList != null) && (warningList.size() > 0)) {
			for (int i = 0; i < warningList.size(); i++) {
				// Each element must be a WeatherWarning; anything else throws ClassCastException
				// partway through, after earlier rows were inserted.
				WeatherWarning aWeatherWarning = (WeatherWarning) warningList.get(i);
				ContentValues values = new ContentValues();
				// Rows take each warning's own city key rather than the cityCode argument, so
				// queryByCityKey(cityCode) finds them only when the two match.
				values.put("citykey", aWeatherWarning.getCityKey());
				values.put("cityname", aWeatherWarning.getCityName());
				values.put("warninglevel", aWeatherWarning.getWarningLevel());
				values.put("warningname", aWeatherWarning.getWarningName());
				values.put("warningsource", aWeatherWarning.getWarningSource());
				values.put("warningtext", aWeatherWarning.getWarningText());
				values.put("warningtime", aWeatherWarning.getWarningTime());
				values.put("warningtype", aWeatherWarning.getWarningType());
				values.put("warningalertid", aWeatherWarning.getWarningAlertID());
				values.put("warn_icon", aWeatherWarning.getWarningIcon());
				WarningDatabaseHelper.getInstance(context).insert(values);
			}

		}

		WarningDatabaseHelper.getInstance(context).close();
		
	}

	public String getCityKey() {
		return this.mCityKey;
	}

	public String getCityName() {
		return this.mCityName;
	}

	public String getWarningAlertID() {
		return this.mWarningAlertID;
	}

	public String getWarningIcon() {
		return this.mWarningIcon;
	}

	public String getWarningLevel() {
		return this.mWarningLevel;
	}

	public String getWarningName() {
		return this.mWarningName;
	}

	public String getWarningSource() {
		return this.mWarningSource;
	}

	public String getWarningText() {
		return this.mWarningText;
	}

	public String getWarningTime() {
		return this.mWarningTime;
	}

	public String getWarningType() {
		return this.mWarningType;
	}

	public void setCityKey(String cityKey) {
		this.mCityKey = cityKey;
	}

	public void setCityName(String cityName) {
		this.mCityName = cityName;
	}

	public void setWarningAlertID(String warningAlertID) {
		this.mWarningAlertID = warningAlertID;
	}

	public void setWarningIcon(String warn_icon) {
		this.mWarningIcon = warn_icon;
	}

	public void setWarningLevel(String warningLevel) {
		this.mWarningLevel = warningLevel;
	}

	public void setWarningName(String warningName) {
		this.mWarningName = warningName;
	}

	public void setWarningSource(String warningSource) {
		this.mWarningSource = warningSource;
	}

	public void setWarningText(String warningText) {
		this.mWarningText = warningText;
	}

	public void setWarningTime(String warningTime) {
		this.mWarningTime = warningTime;
	}

	public void setWarningType(String warningType) {
		this.mWarningType = warningType;
	}
}
