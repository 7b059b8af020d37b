package app.media4;

import com.tencent.mmkv.MMKV;

/** The app's settings, kept in the shared MMKV store that MmkvProvider opens. */
public final class PreferenceStore {
    private static final PreferenceStore INSTANCE = new PreferenceStore();

    private PreferenceStore() {
    }

    public static PreferenceStore getInstance() {
        return INSTANCE;
    }

    /** The stored flag, or defaultValue when none is stored (or the store is not open). */
    public boolean getBoolean(String key, boolean defaultValue) {
        MMKV mmkv = MmkvProvider.getMmkv();
        return mmkv != null ? mmkv.getBoolean(key, defaultValue) : defaultValue;
    }

    public void putBoolean(String key, boolean value) {
        MMKV mmkv = MmkvProvider.getMmkv();
        if (mmkv != null) {
            mmkv.encode(key, value);
        }
    }
}

