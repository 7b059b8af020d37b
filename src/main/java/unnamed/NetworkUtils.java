/*
 * Every check goes through activeInfo, which asks the ConnectivityManager of the application
 * context for the active NetworkInfo. A null context, a missing service or a refused permission
 * all come back as null, so the checks report no network: false, TYPE_NONE, or true from
 * isNotConnected.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Answers whether the device has a connected network, and of which type.
 */
public class NetworkUtils {

    /** Network type: none. */
    public static final int TYPE_NONE = -1;

    /**
     * Null means "no usable network" for every cause, so each caller needs just one null check.
     */
    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager =
                (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        try {
            // getActiveNetworkInfo throws SecurityException when the app lacks the network-state
            // permission.
            return manager.getActiveNetworkInfo();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isAvailable(Context context) {
        // This reads NetworkInfo.isAvailable rather than isConnected, so it can be true for a
        // network that is still connecting.
        NetworkInfo info = activeInfo(context);
        return info != null && info.isAvailable();
    }

    public static boolean b(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * This is also true when the context is null or the permission is missing.
     */
    public static boolean isNotConnected(Context context) {
        return !isNetworkAvailable(context);
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeInfo(context);
        // A Wi-Fi network only counts once it is connected.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The type of the connected network (ConnectivityManager.TYPE_WIFI = 1, TYPE_MOBILE = 0),
     * or {@link #TYPE_NONE} when there is none.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        return info.getType();
    }
}
