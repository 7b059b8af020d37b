/*
 * Reads and writes single values in an app-private SharedPreferences file picked by prefs: the
 * given name, or the package name plus "_preferences" when the name is null. Every overload
 * without a file name passes null and so lands in that default file. Each write goes through an
 * editor's apply, so the new value is visible in memory at once and written to disk in the
 * background. Objects are kept as the Base64 text of their Java serialization, which putObject
 * writes and getObject reads back.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Reads and writes values in a named SharedPreferences file. The calls without a file name (or
 * with a null one) use the app's default preferences file.
 */
public class SpUtil {

    public static int getInt(Context context, String fileName, String key, int defValue) {
        return prefs(context, fileName).getInt(key, defValue);
    }

    public static void putInt(Context context, String fileName, String key, int value) {
        // Because apply is asynchronous, a read right after this call already returns the new
        // value, but a process death before the disk write can lose it.
        prefs(context, fileName).edit().putInt(key, value).apply();
    }

    /** The named preferences file, or the default one for a null name. */
    public static SharedPreferences getPreferences(Context context, String fileName) {
        return prefs(context, fileName);
    }

    private static SharedPreferences prefs(Context context, String fileName) {
        // A null name maps to the platform's default preferences name; for example, package a.b
        // gives "a.b_preferences". MODE_PRIVATE keeps the file readable only by this app.
        String name = fileName != null ? fileName : context.getPackageName() + "_preferences";
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defValue) {
        // Passing null as the file name selects the default file through prefs.
        return getInt(context, null, key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        putInt(context, null, key, value);
    }

    /**
     * Same as the four-argument putInt; it only differs in name.
     */
    public static void putIntInFile(Context context, String fileName, String key, int value) {
        putInt(context, fileName, key, value);
    }

    public static boolean getBoolean(Context context, String fileName, String key, boolean defValue) {
        return prefs(context, fileName).getBoolean(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getBoolean(context, null, key, defValue);
    }

    /**
     * Identical to getBoolean(context, key, defValue); both read the default file.
     */
    public static boolean getDefaultBoolean(Context context, String key, boolean defValue) {
        return getBoolean(context, null, key, defValue);
    }

    public static void putBoolean(Context context, String fileName, String key, boolean value) {
        prefs(context, fileName).edit().putBoolean(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        putBoolean(context, null, key, value);
    }

    public static void putDefaultBoolean(Context context, String key, boolean value) {
        putBoolean(context, null, key, value);
    }

    public static long getLong(Context context, String fileName, String key, long defValue) {
        return prefs(context, fileName).getLong(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        return getLong(context, null, key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        putLong(context, null, key, value);
    }

    public static void putLong(Context context, String fileName, String key, long value) {
        prefs(context, fileName).edit().putLong(key, value).apply();
    }

    public static String getStringOrDefault(Context context, String fileName, String key, String defValue) {
        return prefs(context, fileName).getString(key, defValue);
    }

    public static String getString(Context context, String fileName, String key, String defValue) {
        return getStringOrDefault(context, fileName, key, defValue);
    }

    /** The stored string, or "" when there is none. */
    public static String getString(Context context, String fileName, String key) {
        return getStringOrDefault(context, fileName, key, "");
    }

    public static String getString(Context context, String key) {
        return getString(context, null, key);
    }

    public static void putString(Context context, String fileName, String key, String value) {
        prefs(context, fileName).edit().putString(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        putString(context, null, key, value);
    }

    public static Set<String> getStringSet(Context context, String fileName, String key, Set<String> defValue) {
        // A missing key yields defValue, which is copied as well, so callers never hold the
        // default set itself; only a null default with no stored entry gives null.
        Set<String> stored = prefs(context, fileName).getStringSet(key, defValue);
        // A copy: the set the preferences hand out must not be changed.
        return stored != null ? new HashSet<>(stored) : null;
    }

    public static Set<String> getStringSet(Context context, String key, Set<String> defValue) {
        return getStringSet(context, null, key, defValue);
    }

    public static void putStringSet(Context context, String fileName, String key, Set<String> value) {
        prefs(context, fileName).edit().putStringSet(key, value).apply();
    }

    public static void putStringSet(Context context, String key, Set<String> value) {
        putStringSet(context, null, key, value);
    }

    /** Stores a boolean, int, long, float or string under the key in the default file. */
    public static void putValue(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context, null).edit();
        // The order of checks fixes the stored type. For example, putValue(ctx, "k", 5) stores an
        // int, so reading it back with getLong throws ClassCastException; getInt must be used.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, such as a Double, is stored as its toString text. A null value
            // stores a null string, which SharedPreferences treats as removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /** Stores a serializable object (Java serialization, Base64) under the key; null removes it. */
    public static void putObject(Context context, String fileName, String key, Serializable value) {
        if (value == null) {
            prefs(context, fileName).edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Closing the ObjectOutputStream before toByteArray flushes its buffered block data,
            // so the encoded bytes are complete.
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(value);
            }
            // NO_WRAP keeps the Base64 text on one line, and getObject decodes it with the same
            // flag.
            prefs(context, fileName).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (IOException e) {
            // A failed serialization, such as a field that is not serializable
            // (NotSerializableException is an IOException), removes any older value instead of
            // leaving it in place.
            prefs(context, fileName).edit().remove(key).apply();
        }
    }

    /** The object stored by putObject, or null when there is none or it can't be read back. */
    public static Object getObject(Context context, String fileName, String key) {
        String encoded = prefs(context, fileName).getString(key, null);
        if (encoded == null) {
            return null;
        }
        // Base64.decode throws IllegalArgumentException on malformed text, so it is caught with
        // the stream errors. A stored class that no longer matches fails with
        // InvalidClassException, an IOException, and also yields null.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(encoded, Base64.NO_WRAP)))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            return null;
        }
    }

    /** The boolean stored under key in the preference file fileName. */
    public static boolean getBooleanFrom(Context context, String fileName, String key, boolean defValue) {
        // Same as the four-argument getBoolean with a file name.
        return getBoolean(context, fileName, key, defValue);
    }
}
