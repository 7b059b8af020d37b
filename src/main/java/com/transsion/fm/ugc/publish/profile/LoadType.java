/*
 * Marks a state as a first load or an appended page; the collectors branch on LOAD_MORE to append
 * rather than replace.
 */
package com.transsion.fm.ugc.publish.profile;

public enum LoadType {
    INITIAL,
    LOAD_MORE;

    private static final java.util.List $ENTRIES = kotlin.enums.EnumEntryLists.a(values());

    LoadType() {
    }

    public static java.util.List getEntries() {
        return $ENTRIES;
    }
}
