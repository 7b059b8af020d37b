/*
 * Names the three picture-in-picture states, DEFAULT, PIP and FLOAT, exposing an entries list
 * built once from values() at class load.
 */
package com.transsion.player.enum_;

import kotlin.enums.EnumEntryLists;

import util.collections.ObjectList;

/**
 * Description : 画中画状态
 */
public enum PipStatus {
    DEFAULT,
    PIP,
    FLOAT;

    public static ObjectList getEntries() {
        return entries;
    }

    private static final ObjectList entries;

    static {
        entries = EnumEntryLists.a(values());
    }
}
