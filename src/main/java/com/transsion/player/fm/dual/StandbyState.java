/*
 * Four standby state constants, IDLE, PREPARING, READY and FAILED, in that ordinal order, with an
 * entries list built once from values() at class load.
 */
package com.transsion.player.fm.dual;

import kotlin.enums.EnumEntryLists;

import util.collections.ObjectList;

/**
 * Description : 当前状态，基于待命介质的状态
 */
public enum StandbyState {
    IDLE,
    PREPARING,
    READY,
    FAILED;

    public static ObjectList getEntries() {
        return entries;
    }

    private static final ObjectList entries;

    static {
        entries = EnumEntryLists.a(values());
    }
}
