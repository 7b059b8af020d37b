/*
 * Maps subject kinds to fixed integer codes returned by getValue, with a shared entry list from
 * getEntries.
 */
package com.transsion.base.common.data.enum_;

import kotlin.enums.EnumEntryLists;

import util.collections.ObjectList;

public enum SubjectType {
    AUDIO(1),
    ONLINE_RADIO(2),
    /**
     * Codes are not contiguous, so ordinal and value differ: SHORT_TV has ordinal 2 but value 7.
     */
    SHORT_TV(7),
    FM_RADIO(102);

    private static final ObjectList<SubjectType> $ENTRIES = EnumEntryLists.a(values());
    private final int value;

    public static ObjectList<SubjectType> getEntries() {
        return $ENTRIES;
    }

    SubjectType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

}
