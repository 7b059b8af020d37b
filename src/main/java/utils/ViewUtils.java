package utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Method;
import java.util.Locale;

/** View helpers of the widget library: dp sizes, layout direction, the system skin's name, view teardown. */
public final class ViewUtils {
    /** The system skin names the widgets know; the first is XOS. */
    public static final String[] osNames = {"xos"};

    private ViewUtils() {
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /** True when the default locale is written right to left. */
    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /** The system skin's name ("ro.tranos.type"), or "" when the system doesn't report one. */
    public static String getSystemName() {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class, String.class);
            Object value = get.invoke(null, "ro.tranos.type", "");
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Stops a view's (and its children's) running animations and drops its click listener, before its screen goes. */
    public static void release(View view) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.clearAnimation();
        view.setOnClickListener(null);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                release(group.getChildAt(i));
            }
        }
    }
}
