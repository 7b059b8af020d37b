/*
 * Builds install records for a package and checks install events for a package name; both methods
 * are static and keep no state.
 */
package com.transsion.ad.ps.installed;

import android.app.Application;
import android.os.SystemClock;
import android.text.TextUtils;

import com.transsion.ad.db.pslink.AppInstalledBean;

import logging.AppLogger;

/**
 * 应用安装管理
 */
public final class AppInstallHelper {

    private static final String TAG = "AppInstallManager ";

    /**
     * 处理应用安装事件
     */
    public static void reportInstallEvent(final Application application, final AppInstalledBean appInfo) {
        String packageName = appInfo.getPackageName();
        // An event whose package name is null or empty is logged together with the whole bean and
        // then dropped.
        if (TextUtils.isEmpty(packageName)) {
            AppLogger.log(0, 6, TAG + "--> onInstallEvent(包名为空) --> appInfo = " + appInfo);
            return;
        }
    }

    public static AppInstalledBean createInstalledBean(String packageName) {
        AppInstalledBean appInfo = new AppInstalledBean(packageName, null, null, null, null, null, null, null, null, 510, null);
        // Install time comes from elapsedRealtime, which counts milliseconds since boot, so it
        // compares only with times from the same boot and not with wall-clock dates.
        appInfo.setInstallTime(SystemClock.elapsedRealtime());
        return appInfo;
    }
}
