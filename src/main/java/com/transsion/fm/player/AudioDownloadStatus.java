/*
 * Download states of an audio item; ENTRIES, built once in the static initializer from values(),
 * lists them in declaration order for getEntries().
 */
package com.transsion.fm.player;

import util.collections.ObjectList;

public enum AudioDownloadStatus {

    DOWNLOAD_FAIL,
    DOWNLOAD_WAIT,
    DOWNLOAD_BEGIN,
    DOWNLOADING,
    DOWNLOAD_SUCCESS;

    public static ObjectList getEntries() {
        return AudioDownloadStatus.ENTRIES;
    }

    static {
        final ObjectList entries = kotlin.enums.EnumEntryLists.a(values());
        ENTRIES = entries;

    }

    private static final ObjectList ENTRIES;
}
