package com.transsion.base.deps.player.improve;

import entries.EntryList;

public enum WarmupProtocol {
    HTTP_2,
    HTTP_1,
    UNKNOWN,
    /** The stream kinds a warm-up session may be tagged with instead of the HTTP version. */
    HLS,
    PROGRESSIVE;
    /**
     * Built once from values(), so getEntries returns the same list on every call.
     */
    private static final EntryList ENTRIES = kotlin.enums.EnumEntryLists.a(values());

    public static EntryList getEntries() {
        return ENTRIES;
    }
}
