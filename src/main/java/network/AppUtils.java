package network;

import net.ixrino.AppConfig;

/**
 * The network state as the download and unlock code reaches it: the one AppConfig instance
 * (isConnected, isNetworkAvailable).
 */
public final class AppUtils {
    private AppUtils() {
    }

    public static AppConfig getSharedInstance() {
        return AppConfig.getInstance();
    }
}
