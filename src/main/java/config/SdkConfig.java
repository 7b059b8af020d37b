package config;

/** Switches of the ad SDK: whether it writes its diagnostic log (off unless the host turns it on). */
public final class SdkConfig {
    private static volatile boolean logEnabled;

    private SdkConfig() {
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
