/*
 * Five preload state constants from NONE through RADIO_RELAYED, in declared ordinal order, with an
 * entries list built once from values() at class load.
 */
package com.transsion.player.fm;

import kotlin.enums.EnumEntryLists;

import util.collections.ObjectList;

public enum PreloadState {
    NONE,
    AUDIO_STANDBY_READY,
    AUDIO_RELAYED,
    RADIO_STANDBY_READY,
    RADIO_RELAYED;

    public static ObjectList getEntries() {
        return entries;
    }

    private static final ObjectList entries;

    static {
        entries = EnumEntryLists.a(values());
    }
}
