package app.config;

/**
 * Which account server environment the account screens use: 1 development, 2 test, 3 pre-release,
 * anything else production (the default).
 */
public final class DeviceBrand {
    public static int environment = 0;

    private DeviceBrand() {
    }
}
