package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;

/**
 * The app's short-named front to the utilcode helpers it uses everywhere: the application,
 * screen and bar sizes, dp/px conversion, the soft keyboard, app version, byte sizes, vibration.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    /** Byte count as a fitting memory size ("1.5MB") with the given decimals. */
    public static String b(int precision, long byteSize) {
        return ConvertUtils.byte2FitMemorySize(byteSize, precision);
    }

    /** dp to px. */
    public static int c(float dpValue) {
        return SizeUtils.dp2px(dpValue);
    }

    /** dp to px, for whole dp values. */
    public static int c(int dpValue) {
        return SizeUtils.dp2px(dpValue);
    }

    /** A null string as the empty string. */
    public static String d(String s) {
        return StringUtils.null2Length0(s);
    }

    /** The application. */
    public static Application f() {
        return Utils.getApp();
    }

    /** The app window's width in px. */
    public static int g() {
        return ScreenUtils.getAppScreenWidth();
    }

    /** The app's version code. */
    public static int h() {
        return AppUtils.getAppVersionCode();
    }

    /** The app's version name. */
    public static String i() {
        return AppUtils.getAppVersionName();
    }

    /**
     * How much of the window's content view the soft keyboard (or anything else over the window)
     * hides, in px; 0 when no more than the system bars are hidden.
     */
    public static int j(Window window) {
        View content = window.findViewById(android.R.id.content);
        if (content == null) {
            return 0;
        }
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int[] location = new int[2];
        content.getLocationOnScreen(location);
        int hidden = Math.abs(location[1] + content.getHeight() - visible.bottom);
        if (hidden <= BarUtils.getNavBarHeight() + BarUtils.getStatusBarHeight()) {
            return 0;
        }
        return hidden;
    }

    /** The navigation bar's height in px. */
    public static int k() {
        return BarUtils.getNavBarHeight();
    }

    /** The screen's height in px. */
    public static int m() {
        return ScreenUtils.getScreenHeight();
    }

    /** The screen's width in px. */
    public static int n() {
        return ScreenUtils.getScreenWidth();
    }

    /** The status bar's height in px. */
    public static int p() {
        return BarUtils.getStatusBarHeight();
    }

    /** The activity on top, or null. */
    public static Activity q() {
        return ActivityUtils.getTopActivity();
    }

    /** Hides the soft keyboard of the activity. */
    public static void r(Activity activity) {
        KeyboardUtils.hideSoftInput(activity);
    }

    /** Hides the soft keyboard the view has open. */
    public static void s(View view) {
        KeyboardUtils.hideSoftInput(view);
    }

    /** Whether the string is null or only whitespace. */
    public static boolean y(String s) {
        return StringUtils.isSpace(s);
    }

    /** px to dp. */
    public static int z(int pxValue) {
        return SizeUtils.px2dp(pxValue);
    }

    /** Opens the soft keyboard on the view. */
    public static void B(View view) {
        KeyboardUtils.showSoftInput(view);
    }

    /** Vibrates for the given milliseconds (needs the VIBRATE permission). */
    public static void C(long millis) {
        VibrateUtils.vibrate(millis);
    }
}
