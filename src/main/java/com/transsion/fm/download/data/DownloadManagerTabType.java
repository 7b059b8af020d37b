package com.transsion.fm.download.data;

import kotlin.enums.a_2;

import util.collections.ObjectList;

public enum DownloadManagerTabType {
    Downloading,
    Downloaded;

    /**
     * Built once from values() at class load, and getEntries returns this same list.
     */
    private static final ObjectList $ENTRIES = a_2.a(values());

    public static ObjectList getEntries() {
        return $ENTRIES;
    }
}
