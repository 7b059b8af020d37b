package unnamed;

import android.content.Context;
import android.provider.Settings;

/**
 * The device's id for this app (Android id), or "" while the app context is not set or the id
 * cannot be read.
 */
public final class UniqueIdProvider {

    private UniqueIdProvider() {
    }

    public static String getUniqueId() {
        Context context = AppContext.getContext();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
