package info;

import android.content.Context;
import android.os.Build;
import android.os.Looper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import unnamed.AppContext;

/**
 * Device facts for request headers: OS version, device id (see device.DeviceInfo) and the Google
 * advertising id. The advertising id is looked up once off the main thread and kept; on the main
 * thread, before that, it is empty.
 */
public final class DeviceInfo {
    private static volatile String gaid;

    private DeviceInfo() {
    }

    public static String osVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String deviceId() {
        return device.DeviceInfo.getDeviceId();
    }

    /** The SIM operator code (MCC + MNC), the sp_code a request carries when none is stored. */
    public static String spCode() {
        return device.DeviceInfo.getOperatorCode();
    }

    public static String gaid() {
        String cached = gaid;
        if (cached != null) {
            return cached;
        }
        Context context = AppContext.getContext();
        if (context == null || Looper.myLooper() == Looper.getMainLooper()) {
            return "";
        }
        String id = "";
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (info != null && !info.isLimitAdTrackingEnabled() && info.getId() != null) {
                id = info.getId();
            }
        } catch (Exception | Error e) {
            id = "";
        }
        gaid = id;
        return id;
    }
}
