package com.cloud.tornetra.sdk;

import android.os.Bundle;
import android.util.Log;

import com.cloud.sdk.commonutil.util.SdkLogger;

import java.util.HashMap;

/**
 * Small shared helpers of the SDK and account code: log lines built from parts, one-entry request
 * maps and the SDK event report.
 * A log call's flag marks a line that is always written (info level); other lines are debug.
 */
public final class TornetraUtils {
    private static final String EVENT_TAG = "SdkEvent";

    private TornetraUtils() {
    }

    /** A mutable map holding one key and value, for request parameters. */
    public static HashMap<String, String> singletonStringMap(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /** A builder that starts with the two parts. */
    public static StringBuilder newStringBuilder(String first, String second) {
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        sb.append(second);
        return sb;
    }

    /**
     * Reports an SDK event (name, the report id it goes under and its values): the values are
     * written as one line under the event tag.
     */
    public static void executeBiddingWithBundle(String event, int tid, Bundle bundle) {
        StringBuilder sb = new StringBuilder(event).append(" tid=").append(tid);
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                sb.append(' ').append(key).append('=').append(bundle.get(key));
            }
        }
        Log.i(EVENT_TAG, sb.toString());
    }

    /** Same report as executeBiddingWithBundle. */
    public static void trackEvent(String event, int tid, Bundle bundle) {
        executeBiddingWithBundle(event, tid, bundle);
    }

    public static void log(String prefix, String message, String tag, boolean always) {
        write(tag, prefix + message, always);
    }

    public static void logConcatWithFlag(String prefix, String message, String tag, boolean always) {
        write(tag, prefix + message, always);
    }

    public static void logJoined(StringBuilder sb, String last, String tag, boolean always) {
        sb.append(last);
        write(tag, sb.toString(), always);
    }

    public static void appendAndLogWithFlag(StringBuilder sb, String last, String tag, boolean always) {
        sb.append(last);
        write(tag, sb.toString(), always);
    }

    /** Logs prefix + message at debug level through the SDK's logger. */
    public static void logDebugConcat(String prefix, String message, SdkLogger logger, String tag) {
        logger.d(tag, prefix + message);
    }

    /**
     * Logs an exception: the message is appended to the builder and the line goes to the given
     * logger (any logger with warn(String)) or, without one, to the platform log.
     */
    public static void logException(Throwable e, StringBuilder sb, Object logger) {
        sb.append(e == null ? null : e.getMessage());
        String line = sb.toString();
        if (logger != null) {
            try {
                logger.getClass().getMethod("warn", String.class).invoke(logger, line);
                return;
            } catch (ReflectiveOperationException ignored) {
                // no warn(String): fall through to the platform log
            }
        }
        Log.w(EVENT_TAG, line);
    }

    private static void write(String tag, String line, boolean always) {
        if (always) {
            Log.i(tag, line);
        } else {
            Log.d(tag, line);
        }
    }
}
