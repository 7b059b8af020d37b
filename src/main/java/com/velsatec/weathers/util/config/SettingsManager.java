/*
 * Keeps app settings in the default SharedPreferences through one process-wide instance, and
 * builds date-time text for display. getInstance creates that instance lazily from the application
 * context using double-checked locking, so every caller shares one preferences handle. Getters and
 * setters are synchronized on the instance, and each setter writes one key with apply(), which
 * updates memory at once and saves to disk in the background. formatDateTime combines three inputs
 * to pick a pattern: the system date-format setting, the default locale's language and the 24-hour
 * setting.
 */
package com.velsatec.weathers.util.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.format.DateFormat;

import com.velsatec.weathers.R;

import java.util.Date;
import java.util.Locale;

public class SettingsManager {
    /**
     * Opened once in the constructor; every read and write in this class goes through it.
     */
    private final SharedPreferences mSharedPreferences;

    private static final String CHECK_WARNING_STATUS = "check_warning_status";
    private static final String CITY_LIST_DB_VERSION = "city_list_db_version";

    private static final String AUTO_LOCATION_STATUS = "auto_location_status";
    private static final String ACCU_CITYCODE_REPARSE_STATUS = "accu_citycode_reparse_status";
    private static final String AUTO_UPDATE_STATUS = "auto_update_status";
    /**
     * volatile so that the unlocked first check in getInstance sees an instance that another
     * thread has fully built.
     */
    private static volatile SettingsManager INSTANCE;
    public static final int MODE_TWC = 0;

    private SettingsManager(Context context) {
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The first caller's context is turned into the application context, so the singleton holds no
     * Activity; contexts passed in later calls are ignored once the instance exists.
     */
    public static SettingsManager getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (SettingsManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SettingsManager(context.getApplicationContext());
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Chooses a date pattern from the system DATE_FORMAT string and whether the language is "zh",
     * then appends a time part. Example: setting "dd-MM-yyyy", language "en" and 24-hour on give
     * "dd/MM/yyyy HH:mm", so time 0 in a UTC zone renders as "01/01/1970 00:00".
     */
    public String formatDateTime(long time, Context context) {
        String format = null;
        String timePrefernces = Settings.System.getString(context.getApplicationContext().getContentResolver(),
                Settings.System.DATE_FORMAT);
        String language = Locale.getDefault().getLanguage();
        // An unset or empty system setting falls back to a month-first pattern, or to year-first
        // for zh.
        if (timePrefernces == null || timePrefernces.length() == 0) {
            if (!"zh".equals(language)) {
                format = "MM/dd/yyyy";
            } else {
                format = "yyyy-MM-dd";
            }
        } else if ("MM-dd-yyyy".equals(timePrefernces)) {
            if (!"zh".equals(language)) {
                format = "MM/dd/yyyy";
            } else {
                format = timePrefernces;
            }
        } else if ("dd-MM-yyyy".equals(timePrefernces)) {
            if (!"zh".equals(language)) {
                format = "dd/MM/yyyy";
            } else {
                format = timePrefernces;
            }
        } else if ("yyyy-MM-dd".equals(timePrefernces)) {
            if (!"zh".equals(language)) {
                format = "yyyy/MM/dd";
            } else {
                format = "yyyy-MM-dd";
            }
        } else if ("EE-MMM-d-yyyy".equals(timePrefernces)) {
            // For zh the pattern mixes date letters with the text of resources a and b; other
            // languages use the comma form.
            if ("zh".equals(language)) {
                format = "MMM" + "d" + context.getResources().getString(R.string.a) + ""
                        + ",yyyy" + context.getResources().getString(R.string.b);
            } else {
                format = "MMM d,yyyy";
            }
        } else if ("EE-d-MMM-yyyy".equals(timePrefernces)) {
            if ("zh".equals(language)) {
                format = "d"
                        + context.getResources().getString(R.string.a)
                        + "MMM"
                        + ",yyyy"
                        + context.getResources().getString(R.string.b);
            } else {
                format = "d MMM,yyyy";
            }
        } else if ("yyyy-MMM-d-EE".equals(timePrefernces)) {
            if ("zh".equals(language)) {
                format = "yyyy" + context.getResources().getString(R.string.b)
                        + "MMM" + "d" + context.getResources().getString(R.string.a);
            } else {
                format = "yyyy MMM d";
            }
        } else {
            if (!"zh".equals(language)) {
                format = "MM/dd/yyyy";
            } else {
                format = "yyyy-MM-dd";
            }
        }
        // The time part follows the device 24-hour setting: "HH:mm" when it is on, or "hh:mm a"
        // with an AM/PM marker when it is off.
        if (android.text.format.DateFormat.is24HourFormat(context.getApplicationContext())) {
            format = format + " " + "HH:mm";
        } else {
            format = format + " " + "hh:mm a";
        }
        return DateFormat.format(format, new Date(time)).toString();
    }

    /**
     * Returns 0 until a version has been stored.
     */
    public synchronized int getCityListDBVersion() {
        return mSharedPreferences.getInt(CITY_LIST_DB_VERSION, 0);
    }

    /**
     * Returns 0 when no update time has been recorded yet.
     */
    public synchronized long getLastUpdateTime() {
        return mSharedPreferences.getLong("key_update_time", 0l);
    }

    /**
     * Returns null until setLocatLocationAccuCode has stored a value.
     */
    public synchronized String getLocatLocationAccuCode() {
        return mSharedPreferences.getString("key_locat_location_accucode", null);
    }

    /**
     * The key is case-sensitive and must match the one written by setLocatLocationName; returns
     * null until it is set.
     */
    public synchronized String getLocatLocationName() {
        return mSharedPreferences.getString("key_Locat_location_name", null);
    }

    /**
     * Defaults to true, so mobile data counts as allowed until stored otherwise;
     * WeatherUtils.isNetworkAvailable reads this value.
     */
    public synchronized boolean getMobileDataState() {
        return mSharedPreferences.getBoolean("key_mobile_data_state", true);
    }

    public synchronized void setCityListDBVersion(int version) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(CITY_LIST_DB_VERSION, version);
        editor.apply();
    }

    /**
     * Takes no argument and stores the current wall-clock time in milliseconds.
     */
    public synchronized void setLastUpdateTime() {
        Long time = System.currentTimeMillis();
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putLong("key_update_time", time);
        editor.apply();
    }

    public synchronized void setLocatLocationAccuCode(String accuCode) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("key_locat_location_accucode", accuCode);
        editor.apply();
    }

    public synchronized void setLocatLocationName(String cityName) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("key_Locat_location_name", cityName);
        editor.apply();
    }

    public synchronized void setLocatLocationState(String state) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("key_Locat_location_state", state);
        editor.apply();
    }

    public static final int MAX_ADD_CITY_NUM = 9;

}
