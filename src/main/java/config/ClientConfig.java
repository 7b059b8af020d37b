package config;

import sysprop.SystemPropertyUtils;

/** The FM tuner client's settings: the app's package, and the device's tuner properties. */
public final class ClientConfig {
    /** The package of the app using the tuner, set when the FM manager starts. */
    public static String packageName;

    private ClientConfig() {
    }

    /** Whether a boolean system property (e.g. 50 kHz tuning steps) is on. */
    public static boolean isPropertyEnabled(String key) {
        return SystemPropertyUtils.getBoolean(key);
    }
}
