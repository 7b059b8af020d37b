package com.google.common.base;

import java.util.Locale;

/** Small null-safe helpers of the player code. */
public final class NullSafe {
    private NullSafe() {}

    /** Whether the two are equal; two nulls are equal. */
    public static boolean u(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /** The text in upper case, independent of the device's language (e.g. a country code); null stays null. */
    public static String F(String text) {
        return text == null ? null : text.toUpperCase(Locale.US);
    }
}
