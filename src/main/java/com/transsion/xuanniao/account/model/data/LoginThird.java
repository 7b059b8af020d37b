package com.transsion.xuanniao.account.model.data;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Which third-party sign-ins the device can offer: each goes through the partner's own app, so it
 * is offered when that app is installed.
 */
public final class LoginThird {
    public static final String FACEBOOK_PKG = "com.facebook.katana";
    public static final String VK_PKG = "com.vkontakte.android";

    private LoginThird() {
    }

    public static boolean isFbSupport(Context context) {
        return isInstalled(context, FACEBOOK_PKG);
    }

    /** VK sign-in (otherwise the screen offers LINE's). */
    public static boolean isVKSupport(Context context) {
        return isInstalled(context, VK_PKG);
    }

    private static boolean isInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
