package device;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/** The device's brand as the account SDK sends it to its server and web pages. */
public final class DeviceBrand {
    private DeviceBrand() {
    }

    /** The brand as the device reports it, e.g. "Samsung" (the "linked_bd" report field). */
    public static String get() {
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    /** The brand in lower case, as the policy server expects it. */
    public static String getBrand() {
        return get().toLowerCase(Locale.ROOT);
    }

    /**
     * Whether the account's new name can't be offered on this device: a device that reports no
     * real brand (an emulator's "generic", or none) keeps the old name.
     */
    public static boolean isBrandRestricted(Context context) {
        String brand = getBrand();
        return TextUtils.isEmpty(brand) || "generic".equals(brand) || "unknown".equals(brand);
    }

    /** A policy page's address with the device's brand added as the "brand" query parameter. */
    public static String appendParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter("brand", getBrand()).build().toString();
    }

    /** The same as appendParams, for agreement links opened from the user centre. */
    public static String decorateUrl(String url) {
        return appendParams(url);
    }
}
