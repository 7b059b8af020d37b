/*
 * Creates the SQLite file weather.db behind the weather provider, and rebuilds it when its version
 * changes. onCreate makes three tables whose columns are the projections listed in
 * WeatherContract. onUpgrade drops all three and calls onCreate, so stored weather is thrown away
 * rather than migrated.
 */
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
        // Version 1 with no cursor factory; raising the version makes SQLiteOpenHelper call
        // onUpgrade on the next open, which empties every weather table.
        super(context, "weather.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // key is not declared unique, so the schema itself allows several rows for one city code;
        // _id AUTOINCREMENT gives each row a new id.
        db.execSQL("CREATE TABLE todayinfo(_id INTEGER PRIMARY KEY AUTOINCREMENT,key TEXT,city TEXT,"
                + "weather_date TEXT,week TEXT,weather_date_diff INTEGER,weather_description TEXT,"
                + "temp_hign INTEGER,temp_low INTEGER,icon1 INTEGER,icon2 INTEGER,"
                + "current_tempreture INTEGER,current_humidity INTEGER,current_wind_scale REAL,"
                + "current_wind_direction TEXT,warn_icon TEXT,warn_info TEXT,sun_rise_time TEXT,"
                + "sun_set_time TEXT,weather_release_date TEXT,real_feel_temp INTEGER);");
        db.execSQL("CREATE TABLE tendayinfo(_id INTEGER PRIMARY KEY AUTOINCREMENT,key TEXT,city TEXT,"
                + "weather_date TEXT,week TEXT,weather_date_diff INTEGER,weather_description TEXT,"
                + "temp_hign INTEGER,temp_low INTEGER,icon1 INTEGER,icon2 INTEGER,weather_day TEXT,"
                + "weather_night TEXT,sun_rise_time TEXT,sun_set_time TEXT,mobile_link TEXT);");
        db.execSQL("CREATE TABLE onedayinfo(_id INTEGER PRIMARY KEY AUTOINCREMENT,key TEXT,city TEXT,"
                + "hours_time TEXT,hours_text TEXT,hours_icon INTEGER,hours_temp INTEGER,hours_link TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS lets the drop run even on a file where one of the tables is missing.
        db.execSQL("DROP TABLE IF EXISTS todayinfo");
        db.execSQL("DROP TABLE IF EXISTS tendayinfo");
        db.execSQL("DROP TABLE IF EXISTS onedayinfo");
        // Recreates the three tables empty, with the current schema.
        onCreate(db);
    }
}
