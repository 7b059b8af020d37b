package config;

/**
 * Which server environment the account calls go to: 0 production (the default), 1 development,
 * 2 test, 3 pre-release.
 */
public final class DeviceBrand {
    public static int environment = 0;

    private DeviceBrand() {
    }
}
