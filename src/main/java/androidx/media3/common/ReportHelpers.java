package androidx.media3.common;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.cloud.sdk.commonutil.util.SdkLogger;

import java.util.HashMap;

/** Small builders: a one-entry Bundle, report maps of one or two pairs, joined strings, a logged failure. */
public final class ReportHelpers {

    private ReportHelpers() {
    }

    /** A Bundle holding one string. */
    public static Bundle a(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /** The builder's text followed by the two parts. */
    public static String k(StringBuilder sb, String first, String second) {
        return sb.append(first).append(second).toString();
    }

    /** A value with its unit, e.g. "12 MB". */
    public static String e(Object value, String suffix) {
        return value + suffix;
    }

    /** A mutable report map starting with one pair. */
    public static HashMap<String, String> q(String key, @Nullable String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /** A mutable report map starting with two pairs. */
    public static HashMap<String, String> o(String key1, String value1, String key2, String value2) {
        HashMap<String, String> map = q(key1, value1);
        map.put(key2, value2);
        return map;
    }

    /** Logs a caught failure as the builder's text followed by the exception's message. */
    public static void D(Exception e, StringBuilder sb, SdkLogger logger, String tag) {
        sb.append(e.getMessage());
        logger.e(tag, sb.toString());
    }

    /** Logs a caught failure as a warning: the builder's text followed by the exception's message. */
    public static void w(Exception e, StringBuilder sb, SdkLogger logger, String tag) {
        sb.append(e.getMessage());
        logger.w(tag, sb.toString());
    }
}
