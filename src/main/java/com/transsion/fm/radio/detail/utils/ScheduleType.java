package com.transsion.fm.radio.detail.utils;

/**
 * Schedule states. Adding or reordering constants changes their ordinals and the cached entries
 * list.
 */
public enum ScheduleType {
    END,
    LIVE_END,
    LIVE,
    UPCOMING;

    private static final jz.a_2 $ENTRIES = kotlin.enums.a_2.a(values());

    public static jz.a_2 getEntries() {
        return $ENTRIES;
    }
}
