package com.google.android.exoplayer2.util;

import android.os.Trace;
import android.util.Log;

/**
 * The player's shared static helpers: argument and state checks, trace sections, log lines, the
 * NAL start code, and the locks and values of the time-offset loader (h serialises loaders; i
 * guards j, whether the offset is known, and k, the offset in milliseconds).
 */
public final class PlayerHelpers {
    /** The four-byte NAL unit start code. */
    public static final byte[] d = {0, 0, 0, 1};

    public static final Object h = new Object();
    public static final Object i = new Object();
    public static boolean j;
    public static long k;

    private PlayerHelpers() {
    }

    /** Throws IllegalArgumentException when the expression is false. */
    public static void g(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void h(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    /** The reference, which must not be null (IllegalStateException). */
    public static <T> T m(T reference) {
        if (reference == null) {
            throw new IllegalStateException();
        }
        return reference;
    }

    /** Starts a named trace section (names over 127 characters are cut). */
    public static void c(String sectionName) {
        Trace.beginSection(sectionName.length() > 127 ? sectionName.substring(0, 127) : sectionName);
    }

    /** Ends the trace section begun last. */
    public static void u() {
        Trace.endSection();
    }

    public static void Q(String tag, String message) {
        Log.w(tag, message);
    }

    public static void s(String tag, String message) {
        Log.e(tag, message);
    }
}
