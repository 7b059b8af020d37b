/*
 * Keeps string values in one private SharedPreferences file, reached through a single instance per
 * process. getInstance builds that instance on its first call from the application object, and
 * getString and putString read and write the file.
 */
package com.transsion.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/** The core library's own string preferences (the "core_preferences" file of the app). */
public final class PreferenceUtils {
    private static final String FILE = "core_preferences";
    private static volatile PreferenceUtils instance;

    private final SharedPreferences prefs;

    private PreferenceUtils(Context context) {
        prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * The volatile field lets later calls skip the lock. The second null check inside the lock
     * stops two racing first calls from each building an instance.
     */
    public static PreferenceUtils getInstance() {
        if (instance == null) {
            synchronized (PreferenceUtils.class) {
                if (instance == null) {
                    instance = new PreferenceUtils(Utils.getApp());
                }
            }
        }
        return instance;
    }

    /** The stored value, or "" when there is none. */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
