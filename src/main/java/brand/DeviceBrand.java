package brand;

import android.text.TextUtils;

/**
 * The account's name as the device's brand shows it. The account was once called "Palm ID"; texts
 * that still carry the old name show the current one, "Nimbus Account".
 */
public final class DeviceBrand {
    public static final String OLD_NAME = "Palm ID";
    public static final String NAME = "Nimbus Account";

    /** Whether the user has agreed to the account's new name (the "have_agree_brand" setting). */
    public static boolean brandAgreed;

    private DeviceBrand() {
    }

    /** The text with the account's old name replaced by its current one. */
    public static String format(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        return text.replace(OLD_NAME, NAME);
    }

    /** The text as it is shown on screen: with the account's current name. */
    public static String toDisplayText(String text) {
        return format(text);
    }

    /** The device's brand as the account server records it, e.g. "samsung". */
    public static String getBrandName() {
        return device.DeviceBrand.get();
    }
}
