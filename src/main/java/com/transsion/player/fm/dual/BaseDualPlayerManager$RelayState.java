/*
 * Four relay states, IDLE, PREPARING, READY and FAILED, declared in that ordinal order, with an
 * entries list built once from values().
 */
package com.transsion.player.fm.dual;

import kotlin.enums.EnumEntryLists;

import util.collections.ObjectList;

public enum BaseDualPlayerManager$RelayState {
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
