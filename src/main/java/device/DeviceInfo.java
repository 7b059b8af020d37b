package device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import unnamed.AppContext;

/**
 * Facts about this device that requests and reports carry: the device id (the cached SHA-256 id once
 * one is cached, else the Android id), the SIM operator code (MCC+MNC), the OS version, and the IV
 * the request encryption uses.
 */
public final class DeviceInfo {
    public static final String TAG = "DeviceInfo";
    /** The AES/CBC initialisation vector of the request body encryption (16 bytes). */
    public static final byte[] iv = new byte[16];
    public static int cacheVersion;
    public static String cachedSha256Id = "";

    private DeviceInfo() {
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        if (!TextUtils.isEmpty(cachedSha256Id)) {
            return cachedSha256Id;
        }
        Context context = AppContext.getContext();
        if (context == null) {
            return "";
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    /** The SIM operator's MCC+MNC (e.g. "62130"), else the network operator's, else "". */
    public static String getOperatorCode() {
        Context context = AppContext.getContext();
        if (context == null) {
            return "";
        }
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony == null) {
            return "";
        }
        String code = telephony.getSimOperator();
        if (TextUtils.isEmpty(code)) {
            code = telephony.getNetworkOperator();
        }
        return code == null ? "" : code;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
