/*
 * Three playback route constants, NORMAL_AUDIO, RADIO_STREAM and RADIO_DIRECT, in that ordinal
 * order, with an entries list built once from values() at class load.
 */
package com.transsion.player.fm;

import kotlin.enums.EnumEntryLists;

import util.collections.ObjectList;

/**
 * Description : 播放路由
 */
public enum FMPlaybackRouteResolver$PlaybackRouteType {
    NORMAL_AUDIO,
    RADIO_STREAM,
    RADIO_DIRECT;

    public static ObjectList getEntries() {
        return entries;
    }

    private static final ObjectList entries;

    static {
        entries = EnumEntryLists.a(values());
    }
}
