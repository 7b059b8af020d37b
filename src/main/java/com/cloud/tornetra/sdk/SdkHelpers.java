package com.cloud.tornetra.sdk;

import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;

import com.tornetra.fblibrary.excuter.bidding.BiddingExecutor;

import java.util.HashMap;

/**
 * Small shared helpers: joined-string builders, one-entry report maps, analytics events, the nullable-value parcel form
 * and "prefix + value" log lines.
 */
public final class SdkHelpers {
    private SdkHelpers() {
    }

    /** Sends the analytics event {@code name} with tracking id {@code tid} and the given parameters. */
    public static void u(String name, int tid, Bundle bundle) {
        BiddingExecutor executor = new BiddingExecutor(name, tid);
        executor.setBundle(bundle);
        executor.submit();
    }

    /** A builder that starts with {@code first} followed by {@code second}. */
    public static StringBuilder i(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    /** A report map holding one entry. */
    public static HashMap<String, String> l(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /** Writes the presence marker, then the boolean as 1 or 0. */
    public static void r(Parcel dest, int marker, boolean value) {
        dest.writeInt(marker);
        dest.writeInt(value ? 1 : 0);
    }

    /** Writes the presence marker, then the int. */
    public static void s(Parcel dest, int marker, int value) {
        dest.writeInt(marker);
        dest.writeInt(value);
    }

    /** Logs {@code prefix + value} under {@code tag}; {@code error} logs it as an error. */
    public static void y(String prefix, Object value, String tag, boolean error) {
        log(tag, prefix + value, error);
    }

    /** Appends {@code value} to the builder and logs the whole line under {@code tag}. */
    public static void B(StringBuilder builder, Object value, String tag, boolean error) {
        builder.append(value);
        log(tag, builder.toString(), error);
    }

    private static void log(String tag, String msg, boolean error) {
        if (error) {
            Log.e(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }
}
