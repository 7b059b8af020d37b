package com.velsatec.weathers.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database behind WeatherProvider: the today, ten-day and hourly tables, each row keyed
 * by the city code in "key".
 */
public class WeatherDatabaseHelper extends SQLiteOpenHelper {

    public WeatherDatabaseHelper(Context context) {
        super(context, "weather.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE todayinfo(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "key TEXT,weather_date TEXT);");
        db.execSQL("CREATE TABLE tendayinfo(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "key TEXT,weather_date TEXT);");
        db.execSQL("CREATE TABLE onedayinfo(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "key TEXT,hours_time TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS todayinfo");
        db.execSQL("DROP TABLE IF EXISTS tendayinfo");
        db.execSQL("DROP TABLE IF EXISTS onedayinfo");
        onCreate(db);
    }
}
