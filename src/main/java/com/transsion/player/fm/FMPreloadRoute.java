/*
 * Three preload route constants, AUDIO_CACHE_PRELOAD, RADIO_PLAYBACK and NONE, in that ordinal
 * order, with an entries list built once from values().
 */
package com.transsion.player.fm;

import kotlin.enums.EnumEntryLists;

import util.collections.ObjectList;

/**
 * Description : 预加载路由
 */
public enum FMPreloadRoute {
    AUDIO_CACHE_PRELOAD,
    RADIO_PLAYBACK,
    NONE;

    public static ObjectList getEntries() {
        return entries;
    }

    private static final ObjectList entries;

    static {
        entries = EnumEntryLists.a(values());
    }
}
