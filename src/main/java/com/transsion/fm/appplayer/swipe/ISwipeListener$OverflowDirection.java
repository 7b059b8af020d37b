/*
 * Names which way a swipe ran past the loaded pages: no overflow, toward previous pages or toward
 * next pages; the static block builds the entries list once.
 */
package com.transsion.fm.appplayer.swipe;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ISwipeListener$OverflowDirection {
    NONE,
    PREV,
    NEXT;

    private static final EnumEntries<ISwipeListener$OverflowDirection> $ENTRIES;

    public static EnumEntries<ISwipeListener$OverflowDirection> getEntries() {
        return $ENTRIES;
    }

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
