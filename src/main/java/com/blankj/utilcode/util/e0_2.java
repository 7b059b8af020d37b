package com.blankj.utilcode.util;

/** Date checks the push helpers make, on the library's time utilities. */
public final class e0_2 {

    private e0_2() {
    }

    /** Whether millis falls on the current local day. */
    public static boolean a(long millis) {
        return TimeUtils.isToday(millis);
    }
}
