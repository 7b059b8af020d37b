package account3;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The account SDK's small key-value store (linked package, linked id and the like), one per
 * process, kept in the app's preferences.
 */
public class SwitchableDelegate {

    private final SharedPreferences prefs;

    private SwitchableDelegate(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("palm_account_store", Context.MODE_PRIVATE);
    }

    /** The framework keeps one preferences object per file, so every instance shares the data. */
    public static SwitchableDelegate getInstance(Context context) {
        return new SwitchableDelegate(context);
    }

    public void storeString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
