/*
 * Two download-manager tab kinds, Downloading and Downloaded. The ad request factory checks for
 * Downloading to choose its ad scene and source.
 */
package com.transsion.fm.download.data;

import kotlin.enums.EnumEntryLists;

import util.collections.ObjectList;

public enum DownloadManagerTabType {
    Downloading,
    Downloaded;

    private static final ObjectList $ENTRIES = EnumEntryLists.a(values());

    public static ObjectList getEntries() {
        return $ENTRIES;
    }
}
