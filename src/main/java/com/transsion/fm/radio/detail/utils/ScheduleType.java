/*
 * Four schedule states in a fixed declared order, with a Kotlin EnumEntries list built once from
 * values() and returned by getEntries.
 */
package com.transsion.fm.radio.detail.utils;

public enum ScheduleType {
    END,
    LIVE_END,
    LIVE,
    UPCOMING;

    private static final kotlin.enums.EnumEntries<ScheduleType> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<ScheduleType> getEntries() {
        return $ENTRIES;
    }
}
