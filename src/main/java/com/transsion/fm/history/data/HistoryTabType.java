package com.transsion.fm.history.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * @noinspection ALL
 */
public enum HistoryTabType {
    /**
     * TabTypeSwitchMap has cases only for the first four tabs. SyvaNix appears only in
     * TabTypeFullSwitchMap.
     */
    All,
    Collection,
    Episodes,
    OnLineRadio,
    SyvaNix;

    /**
     * Built once, so getEntries() returns the same list without copying values() on each call.
     */
    private static final /* synthetic */ EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
