package util;

/** Account texts with the account's current name (see brand.DeviceBrand). */
public final class DeviceBrand {
    private DeviceBrand() {
    }

    /** The text with the account's old name replaced by its current one. */
    public static String replaceBrand(String text) {
        return brand.DeviceBrand.format(text);
    }
}
