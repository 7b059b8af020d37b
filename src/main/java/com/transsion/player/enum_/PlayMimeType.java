/*
 * Lists the playback stream kinds DEFAULT, DASH, HLS and RTMP, with an entries list built once
 * from values() when the class loads.
 */
package com.transsion.player.enum_;

import kotlin.enums.EnumEntryLists;

import util.collections.ObjectList;

/**
 * @description:播放类型
 */
public enum PlayMimeType {
    DEFAULT(),
    DASH(),
    HLS(),
    RTMP(),
    ;

    public static ObjectList getEntries() {
        return entries;
    }

    private static final ObjectList entries;

    static {
        entries = EnumEntryLists.a(values());
    }
}
