package com.transsion.core.deviceinfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.blankj.utilcode.util.Utils;

/** Device facts of the core library: a stable device id and the SIM operator code (MCC+MNC). */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    /** The device's Android id ("" when there is none). */
    @SuppressLint("HardwareIds")
    public static String getUniqueId() {
        String id = Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The SIM operator's MCC+MNC ("" without a SIM or telephony). */
    public static String getSimOperator() {
        TelephonyManager tm = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "";
        }
        String operator = tm.getSimOperator();
        return operator == null ? "" : operator;
    }
}
