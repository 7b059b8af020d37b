/*
 * Two buffer mode constants, ACTIVE and RADIO_STANDBY, with an entries list built once from
 * values() at class load.
 */
package com.transsion.player.fm;

import kotlin.enums.EnumEntryLists;

import util.collections.ObjectList;

/**
 * Description : 缓冲模式
 */
public enum FMBufferMode {
    ACTIVE,
    RADIO_STANDBY;

    public static ObjectList getEntries() {
        return entries;
    }

    private static final ObjectList entries;

    static {
        entries = EnumEntryLists.a(values());
    }
}
