/*
 * Four row kinds for download lists; their order fixes their ordinals and the order of the entry
 * list built once when the class loads.
 */
package com.transsion.fm.download.data;

import kotlin.enums.EnumEntryLists;

import util.collections.ObjectList;

public enum AdapterDownloadWrapType {
    DOWNLOADING,
    DOWNLOADED,
    DOWNLOADED_COLLECT,
    AD;

    private static final ObjectList $ENTRIES = EnumEntryLists.a(values());

    public static ObjectList getEntries() {
        return $ENTRIES;
    }
}
