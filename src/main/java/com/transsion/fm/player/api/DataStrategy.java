/*
 * Lists three data-source strategies, local only, remote only and local first, exposed through
 * getEntries.
 */
package com.transsion.fm.player.api;

import kotlin.enums.EnumEntryLists;

public enum DataStrategy {
    LOCAL_ONLY,
    REMOTE_ONLY,
    LOCAL_FIRST;

    private static final util.collections.ObjectList entries = EnumEntryLists.a(values());

    public static util.collections.ObjectList getEntries() {
        return entries;
    }

}
