package com.velsatec.weathers.util;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

/**
 * Utility class for logging.
 *
 */
public class LogUtils {

    /**
     * The tag for logging, so you can search for "Weather".
     */
    public static final String TAG = "Weather";

    /**
     * The delimiter for composing tags.
     */
    public static final String TAG_DELIMITER = "-";

    /**
     * Enables verbose logging for the whole app.
     */
    public static final boolean VERBOSE = true;
    /**
     * DEBUG gates every d() overload. While it is false, d() calls write nothing, including the
     * metric and widget-option dumps below.
     */
    public static final boolean DEBUG = false;

    /**
     * Puts the delimiter in front of the text, so the suffix "Main" composes to the tag
     * "Weather-Main".
     */
    private static String delimit(String text) {
        return TAG_DELIMITER + text;
    }

    /**
     * When DEBUG is true, the suffix becomes part of the tag.
     */
    public static void d(String suffix, String message) {
        if (DEBUG) {
            Log.d(TAG + delimit(suffix), message);
        }
    }

    /**
     * Logs a message.
     *
     * @param suffix A suffix that is appended to the generic name, describing the source of the log
     * message.
     * @param message The log message.
     */
    public static void i(String suffix, String message) {
        // The suffix goes into the message, not the tag. For suffix "Main" and message "ok", this
        // logs "-Mainok" under the plain tag "Weather".
        Log.i(TAG, delimit(suffix) + message);
    }

    /**
     * Retrieves and logs all DPI-related metrics from the screen's DisplayMetrics.
     *
     * @param context Current context.
     */
    public static void logDisplayMetrics(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        StringBuffer buffer = new StringBuffer();
        buffer.append("density").append(" = ").append(metrics.density).append("\n");
        buffer.append("scaledDensity").append(" = ").append(metrics.scaledDensity).append("\n");
        buffer.append("densityDpi").append(" = ").append(metrics.densityDpi).append("\n");
        buffer.append("widthPixels").append(" = ").append(metrics.widthPixels).append("\n");
        buffer.append("heightPixels").append(" = ").append(metrics.heightPixels).append("\n");
        buffer.append("xdpi").append(" = ").append(metrics.xdpi).append("\n");
        buffer.append("ydpi").append(" = ").append(metrics.ydpi).append("\n");
        // TAG is passed as the suffix, so the tag is "Weather-Weather". Output appears only when
        // DEBUG is true.
        LogUtils.d(TAG, buffer.toString());
    }

    /**
     * Retrieves and logs all widget-related properties from app widget options bundle.
     *
     * @param options Widget options bundle.
     */
    public static void logWidgetOptions(Bundle options) {
        StringBuffer buffer = new StringBuffer();
        // options must be non-null. Bundle.getInt returns 0 for a missing key, so an absent size
        // prints as 0.
        buffer.append("MAX_WIDTH").append(" = ").append(options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH)).append("\n");
        buffer.append("MAX_HEIGHT").append(" = ").append(options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)).append("\n");
        buffer.append("MIN_WIDTH").append(" = ").append(options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)).append("\n");
        buffer.append("MIN_HEIGHT").append(" = ").append(options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)).append("\n");
        LogUtils.d(TAG, buffer.toString());
    }

    /**
     * Gated by VERBOSE rather than DEBUG, but still written at debug priority.
     */
    public static void v(String suffix, String message) {
        if (VERBOSE) {
            Log.d(TAG + delimit(suffix), message);
        }
    }

    /**
     * Logs a warning message.
     *
     * @param suffix A suffix that is appended to the generic name, describing the source of the log
     * message.
     * @param message The log message.
     */
    public static void w(String suffix, String message) {
        Log.w(TAG + delimit(suffix), message);
    }

    /**
     * Logs a terrible failure message.
     *
     * @param suffix A suffix that is appended to the generic name, describing the source of the log
     * message.
     * @param message The log message.
     */
    public static void wtf(String suffix, String message) {
        Log.wtf(TAG + delimit(suffix), message);
    }

    /**
     * Logs an error message.
     *
     * @param suffix A string that is appended to the generic name, describing the source of the log
     * message.
     * @param message The log message.
     */
    public static void e(String suffix, String message, Exception e) {
        Log.e(TAG + delimit(suffix), message, e);
    }

    /**
     * Logs an error message.
     *
     * @param suffix A string that is appended to the generic name, describing the source of the log
     * message.
     * @param message The log message.
     */
    public static void e(String suffix, String message) {
        // As in i(String, String), the suffix ends up at the front of the message and the tag
        // stays "Weather".
        Log.e(TAG, delimit(suffix) + message);
    }
    
    /**
     * A null object gives an empty prefix and the bare tag "Weather". Otherwise the prefix is the
     * simple class name, e.g. "Weather-MainActivity". An anonymous class has an empty simple name
     * and yields "Weather-".
     */
    private static String getPrefix(Object object) {
        if (object == null) {
            return "";
        }
        return delimit(object.getClass().getSimpleName());
    }
    /**
     * 重载方法，{@link #d(String, String)}
     */
    public static void d(Object object, String message) {
        if (DEBUG) {
            Log.d(TAG + getPrefix(object), message);
        }
    }

    /**
     * 重载方法，{@link #i(String, String)}
     */
    public static void i(Object object, String message) {
        Log.i(TAG + getPrefix(object), message);
    }

    /**
     * 重载方法，{@link #v(String, String)}
     */
    public static void v(Object object, String message) {
        // Not gated by VERBOSE and logged at verbose priority, unlike v(String, String).
        Log.v(TAG + getPrefix(object), message);
    }

    /**
     * 重载方法，{@link #w(String, String)}
     */
    public static void w(Object object, String message) {
        Log.w(TAG + getPrefix(object), message);
    }

    /**
     * 重载方法，{@link #wtf(String, String)}
     */
    public static void wtf(Object object, String message) {
        Log.wtf(TAG + getPrefix(object), message);
    }

    /**
     * 重载方法，{@link #e(String, String, Exception)}
     */
    public static void e(Object object, String message, Exception e) {
        Log.e(TAG + getPrefix(object), message, e);
    }

    /**
     * var is joined with string concatenation, so a null var prints as "null".
     */
    public static void d(Object object, String message, Object var) {
        if (DEBUG) {
            Log.d(TAG + getPrefix(object), message + var);
        }
    }
    public static void v(Object object, String message, Object var) {
        Log.d(TAG + getPrefix(object), message + var);
    }
    
    /**
     * The second argument is logged as the message; only the object's class name goes into the
     * tag.
     */
    public static void e(Object object, String tag) {
        Log.e(TAG + getPrefix(object), tag);
    }
}
