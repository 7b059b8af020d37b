/*
 * Fixes the content Uris and column lists for reading the weather provider's three tables. Each
 * table has one Uri and one projection, and several constants are aliases of others, so code using
 * either name reaches the same table with the same columns.
 */
package com.velsatec.weathers.data;

import android.net.Uri;

/**
 * Uris and projections of the tables that WeatherProvider serves: today's weather, the ten-day
 * forecast and the hourly forecast, each row keyed by city code.
 */
public final class WeatherContract {
    public static final String AUTHORITY = "com.deskclock.provider.weatherinfo1";

    public static final Uri TODAY_WEATHER_URI = Uri.parse("content://" + AUTHORITY + "/todayinfo");
    /**
     * WEATHER_URI is the same Uri object as TODAY_WEATHER_URI, so both query todayinfo;
     * FIVE_DAYS_URI and ONE_DAY_URI below are aliases in the same way.
     */
    public static final Uri WEATHER_URI = TODAY_WEATHER_URI;
    public static final Uri FUTURE_DAYS_URI = Uri.parse("content://" + AUTHORITY + "/tendayinfo");
    public static final Uri FIVE_DAYS_URI = FUTURE_DAYS_URI;
    public static final Uri HOURS_URI = Uri.parse("content://" + AUTHORITY + "/onedayinfo");
    public static final Uri ONE_DAY_URI = HOURS_URI;

    /**
     * Names and order follow the todayinfo CREATE statement in WeatherDatabaseHelper, so spellings
     * such as temp_hign and current_tempreture must stay as the schema has them.
     */
    public static final String[] TODAY_WEATHER_PROJECTION = {
            "_id", "key", "city", "weather_date", "week", "weather_date_diff", "weather_description",
            "temp_hign", "temp_low", "icon1", "icon2", "current_tempreture", "current_humidity",
            "current_wind_scale", "current_wind_direction", "warn_icon", "warn_info",
            "sun_rise_time", "sun_set_time", "weather_release_date", "real_feel_temp"};

    public static final String[] FUTURE_DAYS_PROJECTION = {
            "_id", "key", "city", "weather_date", "week", "weather_date_diff", "weather_description",
            "temp_hign", "temp_low", "icon1", "icon2", "weather_day", "weather_night",
            "sun_rise_time", "sun_set_time", "mobile_link"};
    /**
     * The same array object as FUTURE_DAYS_PROJECTION, so an element changed through either name
     * shows through both.
     */
    public static final String[] FIVE_DAYS_PROJECTION = FUTURE_DAYS_PROJECTION;

    public static final String[] ONE_DAY_PROJECTION = {
            "_id", "key", "city", "hours_time", "hours_text", "hours_icon", "hours_temp", "hours_link"};

    /**
     * Holds constants only and cannot be instantiated.
     */
    private WeatherContract() {
    }
}
