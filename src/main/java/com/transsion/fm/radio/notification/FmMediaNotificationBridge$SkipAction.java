/*
 * Two skip directions, NEXT and PREVIOUS, with a Kotlin EnumEntries list built once from values()
 * and returned by getEntries.
 */
package com.transsion.fm.radio.notification;

public enum FmMediaNotificationBridge$SkipAction {
    NEXT,
    PREVIOUS;

    private static final kotlin.enums.EnumEntries<FmMediaNotificationBridge$SkipAction> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<FmMediaNotificationBridge$SkipAction> getEntries() {
        return $ENTRIES;
    }
}
