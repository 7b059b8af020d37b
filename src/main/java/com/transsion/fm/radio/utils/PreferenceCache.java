/*
 * Stores key-value settings in MMKV when it can be opened, and otherwise in the private
 * SharedPreferences file "xSpUtil". getMmkv opens the default MMKV once, moves any entries still
 * in that preferences file into it, clears the file, and records the outcome in mmkvEnabled. Each
 * accessor caches that result in mmkv on first use, then reads or writes through whichever store
 * is available.
 */
package com.transsion.fm.radio.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * preference cache to encapsulate shared preference operations, support mmkv
 */
public abstract class PreferenceCache {
    /**
     * Starts true and is turned off for good when MMKV comes back null or opening or migration
     * throws; after that getMmkv returns null without retrying.
     */
    public static final AtomicBoolean mmkvEnabled = new AtomicBoolean(true);
    /**
     * Assigned only inside the synchronized block; volatile so the unlocked first null check sees
     * a fully published instance.
     */
    public static volatile MMKV mmkvHolder;

    /**
     * Filled lazily by each accessor from getMmkv; while MMKV is disabled it stays null, so every
     * call asks getMmkv again and falls back to SharedPreferences.
     */
    public static volatile MMKV mmkv;

    public static MMKV getMmkv(Context context) {
        if (!mmkvEnabled.get()) {
            return null;
        }
        // Double-checked locking: the second null test inside the lock stops two threads from both
        // opening MMKV and migrating the same entries.
        if (mmkvHolder == null) {
            synchronized (PreferenceCache.class) {
                if (mmkvHolder == null) {
                    try {
                        MMKV holder = MMKV.defaultMMKV();
                        mmkvHolder = holder;
                        if (mmkvHolder != null) {
                            // move data left in SharedPreferences into MMKV
                            SharedPreferences preferences = getPreferences(context);
                            Map<String, ?> map = preferences.getAll();
                            // Clearing the file after import means a later process start finds it
                            // empty, so it won't import old values over newer MMKV data.
                            if (!map.isEmpty()) {
                                mmkvHolder.importFromSharedPreferences(preferences);
                                preferences.edit().clear().apply();
                            }
                        }

                        mmkvEnabled.set(mmkvHolder != null);
                    } catch (Throwable e) {
                        // If the import or clear throws after mmkvHolder was assigned, the holder
                        // stays set, but this flag makes every later getMmkv call return null.
                        mmkvEnabled.set(false);

                        e.getMessage();
                    }
                }
            }
        }

        return mmkvHolder;
    }

    public static SharedPreferences getPreferences(Context context) {
        // A null context is replaced by the result of CommonUtils.f().
        Context appContext = context == null ? com.blankj.utilcode.util.CommonUtils.f() : context;
        return appContext.getSharedPreferences("xSpUtil", Context.MODE_PRIVATE);
    }

    public static long getLong(Context context, String key) {
        if (mmkv == null) {
            mmkv = getMmkv(context);
        }
        // Missing keys read as 0 in either store.
        return mmkv != null ? mmkv.getLong(key, 0L) : getPreferences(context).getLong(key, 0L);
    }

    public static void putString(Application context, String key, String value) {
        if (mmkv == null) {
            mmkv = getMmkv(context);
        }
        if (mmkv != null) {
            mmkv.putString(key, value);
        } else {
            SharedPreferences.Editor editor = getPreferences(context).edit();
            editor.putString(key, value);
            editor.apply();
        }
    }

    public static void putBoolean(Context context, String key, boolean value) {
        if (mmkv == null) {
            mmkv = getMmkv(context);
        }
        if (mmkv != null) {
            mmkv.putBoolean(key, value);
        } else {
            SharedPreferences.Editor editor = getPreferences(context).edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    /**
     * Saves the chosen schedule time as an int under a fixed key in whichever store is active.
     */
    public static void putScheduleTime(Context context, int value) {
        if (mmkv == null) {
            mmkv = getMmkv(context);
        }
        if (mmkv != null) {
            mmkv.putInt("schedule_time_select_key", value);
        } else {
            SharedPreferences.Editor editor = getPreferences(context).edit();
            editor.putInt("schedule_time_select_key", value);
            editor.apply();
        }
    }
}
