/*
 * Stores and reads string, int, boolean and long values under string keys. It uses the MMKV store
 * from MmkvHolder when that store is usable, and otherwise the shared preferences exposed by
 * GlobalAudioPlayer. The static initializer makes that choice once, through checkMmkvAvailable and
 * a null check on the holder's mmkv, and publishes the result in instance. Every accessor then
 * branches on mmkvStorage alone. MMKV exceptions are logged and swallowed, so getters fall back to
 * defValue and putters do nothing.
 */
package app.preferences;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.cloud.sdk.commonutil.util.GlobalAudioPlayer;
import com.cloud.sdk.commonutil.util.SdkLogger;
import com.tencent.mmkv.MMKV;

public final class AdxPreferencesHelper {

    public static final AdxPreferencesHelper instance;

    static {
        AdxPreferencesHelper helper = new AdxPreferencesHelper();
        try {
            // When this is false, the && below skips MmkvHolder, though on API 35 and up
            // checkMmkvAvailable has already loaded it.
            boolean available = checkMmkvAvailable();
            helper.mmkvAvailable = available;
            SdkLogger.Log().e("AdxPreferencesHelper", "mmkv is available: " + available);
            if (available && MmkvHolder.instance.mmkv != null) {
                // The holder's mmkv can still be null if its own init failed. The shared
                // preferences are used in that case.
                helper.mmkvStorage = MmkvHolder.instance;
            }
        } catch (Throwable e) {
            // Catching Throwable lets class-loading errors from MMKV or MmkvHolder fall back to
            // shared preferences instead of failing this class's static setup.
            SdkLogger.Log().e("AdxPreferencesHelper", "init mmkv error, com.tencent.mmkv.MMKV not found!");
            helper.mmkvStorage = null;
        }
        instance = helper;
    }

    /**
     * Records only the outcome of checkMmkvAvailable, and no method reads it to choose a backend.
     */
    public boolean mmkvAvailable = false;
    /**
     * Non-null only when the MMKV check passed and the holder's mmkv was created; null sends every
     * method to shared preferences.
     */
    public MmkvHolder mmkvStorage;

    /**
     * Returns whether MMKV can be used. The class must load, and below API 35 any version is
     * accepted. From API 35 the version string decides: "v0." is rejected, "v1." needs three
     * dotted parts at 1.3.14 or above, and any other string is accepted.
     */
    public static boolean checkMmkvAvailable() {
        try {
            Class.forName("com.tencent.mmkv.MMKV");
        } catch (ClassNotFoundException e) {
            // Not found com.tencent.mmkv.MMKV
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            return true;
        }
        // Android 15 and newer devices
        // Makes sure MMKV is initialized before its version is queried
        MmkvHolder.instance.getClass();
        String mmkvVersion;
        try {
            mmkvVersion = MMKV.version();
        } catch (Exception e) {
            SdkLogger.Log().e("TornetraMMKV", "MMKV.version() " + Log.getStackTraceString(e));
            // An empty string matches neither prefix below, so a failing version() call ends in
            // true.
            mmkvVersion = "";
        }
        SdkLogger.Log().e("AdxPreferencesHelper", "mmkvVersion: " + mmkvVersion);
        if(mmkvVersion.startsWith("v0.")) {
            return false;
        }
        try{
            if(mmkvVersion.startsWith("v1.")){
                // mmkv v1.x.x
                // support mmkv min version: v1.3.14
                String[] versions = mmkvVersion.split("\\.");
                // For "v1.3.14" the split gives ["v1","3","14"]. "v1.3" has only two parts and is
                // rejected, and a non-numeric part such as "14-rc" makes parseInt throw, which the
                // catch turns into false.
                if(versions.length == 3) {
                    int minor = Integer.parseInt(versions[1]);
                    int patch = Integer.parseInt(versions[2]);
                    if(minor >3 ) {
                        return true;
                    }
                    if(minor == 3) {
                        if(patch < 14) {
                            return false;
                        }
                    }
                    // Reached with minor below 3, giving false (e.g. "v1.2.20"), or with minor 3
                    // and patch 14 or more, giving true (e.g. "v1.3.14").
                    return minor == 3;
                } else {
                    return false;
                }
            }
            // Any version with another prefix, such as "v2.0.0", is accepted.
            return true;
        }catch (Throwable e) {
            SdkLogger.Log().w("AdxPreferencesHelper", "checkMMKVAvailable error, e= " + e.getMessage());
            return false;
        }
    }

    /**
     * On the MMKV path any key and value are written. On the preferences path an empty key or
     * value skips the write, so an empty string never replaces a stored one there, and apply()
     * commits asynchronously.
     */
    public final void putString(String key, String value) {
        if (mmkvStorage != null) {
            try {
                mmkvStorage.mmkv.putString(key, value);
            } catch (Exception e) {
                SdkLogger.Log().e("TornetraMMKV", "putString " + Log.getStackTraceString(e));
            }
        } else {
            GlobalAudioPlayer preferences = GlobalAudioPlayer.getInstance();
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                SharedPreferences.Editor editor = preferences.editor;
                if (editor != null) {
                    editor.putString(key, value);
                    editor.apply();
                }
            }
        }
    }

    /**
     * Returns defValue when the key is missing or when MMKV throws. On the preferences path it
     * also does so when the key is empty or no SharedPreferences instance is present.
     */
    public final String getString(String key, String defValue) {
        if (mmkvStorage != null) {
            try {
                defValue = mmkvStorage.mmkv.getString(key, defValue);
            } catch (Exception e) {
                SdkLogger.Log().e("TornetraMMKV", "getString " + Log.getStackTraceString(e));
            }
            return defValue;
        } else {
            GlobalAudioPlayer preferences = GlobalAudioPlayer.getInstance();
            if (!TextUtils.isEmpty(key)) {
                SharedPreferences sharedPreferences = preferences.sharedPreferences;
                if (sharedPreferences != null) {
                    defValue = sharedPreferences.getString(key, defValue);
                }
            }
            return defValue;
        }
    }

    /**
     * Unlike putString, only the key is checked for emptiness on the preferences path, so 0 is
     * written like any other value.
     */
    public final void putInt(String key, int value) {
        if (mmkvStorage != null) {
            try {
                mmkvStorage.mmkv.putInt(key, value);
            } catch (Exception e) {
                SdkLogger.Log().e("TornetraMMKV", "putInt " + Log.getStackTraceString(e));
            }
        } else {
            GlobalAudioPlayer preferences = GlobalAudioPlayer.getInstance();
            if (!TextUtils.isEmpty(key)) {
                SharedPreferences.Editor editor = preferences.editor;
                if (editor != null) {
                    editor.putInt(key, value);
                    editor.apply();
                }
            }
        }
    }

    /**
     * On the preferences path, a value of another type stored under the key makes getInt throw
     * ClassCastException, which is not caught here; getBoolean and getLong below behave the same
     * way.
     */
    public final int getInt(String key, int defValue) {
        if (mmkvStorage != null) {
            try {
                defValue = mmkvStorage.mmkv.getInt(key, defValue);
            } catch (Exception e) {
                SdkLogger.Log().e("TornetraMMKV", "getInt " + Log.getStackTraceString(e));
            }
            return defValue;
        } else {
            GlobalAudioPlayer preferences = GlobalAudioPlayer.getInstance();
            if (!TextUtils.isEmpty(key)) {
                SharedPreferences sharedPreferences = preferences.sharedPreferences;
                if (sharedPreferences != null) {
                    defValue = sharedPreferences.getInt(key, defValue);
                }
            }
            return defValue;
        }
    }

    /**
     * Same routing and key check as putInt.
     */
    public final void putBoolean(String key, boolean value) {
        if (mmkvStorage != null) {
            try {
                mmkvStorage.mmkv.putBoolean(key, value);
            } catch (Exception e) {
                SdkLogger.Log().e("TornetraMMKV", "putBoolean " + Log.getStackTraceString(e));
            }
        } else {
            GlobalAudioPlayer preferences = GlobalAudioPlayer.getInstance();
            if (!TextUtils.isEmpty(key)) {
                SharedPreferences.Editor editor = preferences.editor;
                if (editor != null) {
                    editor.putBoolean(key, value);
                    editor.apply();
                }
            }
        }
    }

    public final boolean getBoolean(String key, boolean defValue) {
        if (mmkvStorage != null) {
            try {
                defValue = mmkvStorage.mmkv.getBoolean(key, defValue);
            } catch (Exception e) {
                SdkLogger.Log().e("TornetraMMKV", "getBoolean " + Log.getStackTraceString(e));
            }
            return defValue;
        } else {
            GlobalAudioPlayer preferences = GlobalAudioPlayer.getInstance();
            if (!TextUtils.isEmpty(key)) {
                SharedPreferences sharedPreferences = preferences.sharedPreferences;
                if (sharedPreferences != null) {
                    defValue = sharedPreferences.getBoolean(key, defValue);
                }
            }
            return defValue;
        }
    }

    public final void putLong(String key, long value) {
        if (mmkvStorage != null) {
            try {
                mmkvStorage.mmkv.putLong(key, value);
            } catch (Exception e) {
                SdkLogger.Log().e("TornetraMMKV", "putLong " + Log.getStackTraceString(e));
            }
        } else {
            GlobalAudioPlayer preferences = GlobalAudioPlayer.getInstance();
            if (!TextUtils.isEmpty(key)) {
                SharedPreferences.Editor editor = preferences.editor;
                if (editor != null) {
                    editor.putLong(key, value);
                    editor.apply();
                }
            }
        }
    }

    /**
     * Falls back to defValue under the same conditions as getString.
     */
    public final long getLong(String key, long defValue) {
        if (mmkvStorage != null) {
            try {
                defValue = mmkvStorage.mmkv.getLong(key, defValue);
            } catch (Exception e) {
                SdkLogger.Log().e("TornetraMMKV", "getLong " + Log.getStackTraceString(e));
            }
            return defValue;
        } else {
            GlobalAudioPlayer preferences = GlobalAudioPlayer.getInstance();
            if (!TextUtils.isEmpty(key)) {
                SharedPreferences sharedPreferences = preferences.sharedPreferences;
                if (sharedPreferences != null) {
                    defValue = sharedPreferences.getLong(key, defValue);
                }
            }
            return defValue;
        }
    }

    /**
     * Here the empty-key guard covers both backends, whereas the putters pass any key straight to
     * MMKV.
     */
    public final void remove(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (mmkvStorage != null) {
            try {
                mmkvStorage.mmkv.removeValueForKey(key);
            } catch (Exception e) {
                SdkLogger.Log().e("TornetraMMKV", "getStringSet " + Log.getStackTraceString(e));
            }
        } else {
            SharedPreferences.Editor editor = GlobalAudioPlayer.getInstance().editor;
            if (editor != null) {
                editor.remove(key);
                editor.apply();
            }
        }
    }

    /**
     * Wipes the whole "TornetraMMKV" store or the whole preferences file behind the editor, not
     * just keys written through this class.
     */
    public final void clearAll() {
        if (mmkvStorage != null) {
            try {
                mmkvStorage.mmkv.clearAll();
            } catch (Exception e) {
                SdkLogger.Log().e("TornetraMMKV", "clear " + Log.getStackTraceString(e));
            }
        } else {
            SharedPreferences.Editor editor = GlobalAudioPlayer.getInstance().editor;
            if (editor != null) {
                // clear() only stages the edit on the shared editor; apply() carries it out
                // asynchronously.
                editor.clear().apply();
            }
        }
    }

}
