package network;

import net.ixrino.AppConfig;

/**
 * The network monitor as the page code reaches it: the one AppConfig instance.
 */
public final class NetworkMonitor {
    private NetworkMonitor() {
    }

    public static AppConfig getInstance() {
        return AppConfig.getInstance();
    }

    public static AppConfig get() {
        return AppConfig.getInstance();
    }
}
