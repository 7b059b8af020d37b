/*
 * Two kinds of wrapped history data, HISTORY and AD; WrapDataTypeSwitchMap assigns a switch case
 * only to AD.
 */
package com.transsion.fm.history.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * @noinspection ALL
 */
public enum HistoryWrapDataType {
    HISTORY,
    AD;

    private static final /* synthetic */ EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
