package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * The device's Google advertising id. The id is read once on a background thread (the Play
 * services call may not run on the main thread) and kept in preferences; until then "" is given.
 */
public class GaidProvider {

    private static final String TAG = "GaidProvider";
    private static final String PREFS = "gaid_prefs";
    private static final String KEY_GAID = "gaid";

    private static volatile boolean fetching;

    public static String getGaid(Context context) {
        final Context app = context.getApplicationContext();
        final SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String cached = prefs.getString(KEY_GAID, "");
        if (cached.isEmpty() && !fetching) {
            fetching = true;
            new Thread(() -> {
                try {
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(app);
                    if (info != null && info.getId() != null) {
                        prefs.edit().putString(KEY_GAID, info.getId()).apply();
                    }
                } catch (Exception | LinkageError e) {
                    Log.w(TAG, "advertising id unavailable: " + e);
                } finally {
                    fetching = false;
                }
            }, "gaid").start();
        }
        return cached;
    }
}
