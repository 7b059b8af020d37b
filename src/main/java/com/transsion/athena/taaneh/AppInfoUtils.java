package com.transsion.athena.taaneh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.transsion.ga.VaidUtils;

import java.nio.charset.StandardCharsets;

/**
 * The analytics SDK's device identifiers: the app's anonymous id (vaid), the slot's device id, the
 * subscription's subscriber id, the Android id and the serial number. Each read that the system
 * refuses gives "".
 */
public final class AppInfoUtils {
    /** The network callback the SDK registers once and keeps. */
    public static ConnectivityManager.NetworkCallback networkCallback;

    private AppInfoUtils() {
    }

    public static String getAppVAID() {
        return VaidUtils.getVaid(VaidUtils.context);
    }

    /** The vaid as it goes into a stored event: Base64 of its UTF-8 bytes; "" for none. */
    public static String encode(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIid(Context context, int slot) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return "";
            }
            String id = Build.VERSION.SDK_INT >= 26 ? tm.getImei(slot) : tm.getDeviceId(slot);
            return id == null ? "" : id;
        } catch (Exception e) {
            AthenaLogger.error(e.getMessage());
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIsd(Context context, int subscriptionId) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return "";
            }
            String id = tm.createForSubscriptionId(subscriptionId).getSubscriberId();
            return id == null ? "" : id;
        } catch (Exception e) {
            AthenaLogger.error(e.getMessage());
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAid(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            AthenaLogger.error(e.getMessage());
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSn() {
        try {
            String sn = Build.VERSION.SDK_INT >= 26 ? Build.getSerial() : Build.SERIAL;
            return sn == null ? "" : sn;
        } catch (Exception e) {
            AthenaLogger.error(e.getMessage());
            return "";
        }
    }
}
