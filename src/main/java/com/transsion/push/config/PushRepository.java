package com.transsion.push.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.transsion.push.PushManager;

/**
 * The push engine's saved values (its token, the self-destroy switch and interval the server sets),
 * kept in the push engine's own preference file.
 */
public final class PushRepository {
    private static final String PREFS = "push_repository";
    private static final PushRepository INSTANCE = new PushRepository();

    private PushRepository() {
    }

    public static PushRepository getInstance() {
        return INSTANCE;
    }

    /**
     * The value saved under key, of the default value's type (String, Integer, Long, Boolean or
     * Float), or defaultValue when none is saved or the push engine has no context yet.
     */
    @SuppressWarnings("unchecked")
    public <T> T getSpValue(String key, T defaultValue) {
        SharedPreferences prefs = prefs();
        if (prefs == null || !prefs.contains(key)) {
            return defaultValue;
        }
        Object value;
        if (defaultValue instanceof Integer) {
            value = prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = prefs.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            value = prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = prefs.getFloat(key, (Float) defaultValue);
        } else {
            value = prefs.getString(key, defaultValue == null ? null : defaultValue.toString());
        }
        return (T) value;
    }

    /** Saves value under key; a value of another type than those above is saved as its text. */
    public void putSpValue(String key, Object value) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    private SharedPreferences prefs() {
        Context context = PushManager.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
