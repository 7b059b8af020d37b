/*
 * Enum of report module kinds, each carrying the string returned by getValue. ENTRIES is built
 * once from values() at class initialization, in declaration order.
 */
package com.transsion.base.deps.utils;

import util.collections.ObjectList;

public enum ReportModuleType {
    ITEM("item"),
    PLAY("play"),
    FAVORITE("favorite"),
    UN_FAVORITE("unfavorite"),
    REFRESH("refresh"),
    BELONG_TO_ALBUM("belongToAlbum"),
    PAUSE("pause"),
    PLAY_ALL("play_all"),
    PAUSE_ALL("pause_all"),
    DOWNLOAD("download"),
    SELECT_ALL("select_all"),
    RESUME("resume"),
    CANCEL("cancel"),
    ;

    private static final ObjectList ENTRIES = kotlin.enums.EnumEntryLists.a(values());

    public static ObjectList getEntries() {
        return ENTRIES;
    }

    ReportModuleType(String str) {
        this.value = str;
    }

    private final String value;

    /**
     * Strings do not share one style. For example, UN_FAVORITE gives "unfavorite", BELONG_TO_ALBUM
     * gives "belongToAlbum" and PLAY_ALL gives "play_all".
     */
    public final String getValue() {
        return this.value;
    }
}
