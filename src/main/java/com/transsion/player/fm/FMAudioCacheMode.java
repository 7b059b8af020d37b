/*
 * Two cache mode constants, WRITABLE_CACHE and READ_CACHE_NO_WRITE, with an entries list built
 * once from values() at class load.
 */
package com.transsion.player.fm;

import kotlin.enums.EnumEntryLists;

import util.collections.ObjectList;

public enum FMAudioCacheMode {
    WRITABLE_CACHE,
    READ_CACHE_NO_WRITE;

    public static ObjectList getEntries() {
        return entries;
    }

    private static final ObjectList entries;

    static {
        entries = EnumEntryLists.a(values());
    }
}
