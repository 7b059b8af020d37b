/*
 * Enum of the places a notification-permission request can come from, each carrying a fixed
 * snake_case string returned by getValue; getEntries returns a list built once from values() when
 * the class loads.
 */
package com.transsion.fm.push.api;

import util.collections.ObjectList;
import kotlin.enums.EnumEntryLists;

public enum NoticePermissionFrom {
    APP_START("cold_start"),
    DOWNLOAD_RES("download_res"),
    PLAY_MUSIC("play_music"),
    DETAIL_NO_RES("subject_detail_no_res"),
    WANT_TO_SEE("want_to_see"),
    ;
    private static final ObjectList entries;
    private final String value;

    static {
        entries = EnumEntryLists.a(values());
    }

    NoticePermissionFrom(String str) {
        this.value = str;
    }

    public static ObjectList getEntries() {
        return entries;
    }

    public final String getValue() {
        return this.value;
    }
}
