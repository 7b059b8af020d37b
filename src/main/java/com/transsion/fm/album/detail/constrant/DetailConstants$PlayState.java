/*
 * Three player states; ENTRIES is built once from values() at class load, and getEntries returns
 * that same list.
 */
package com.transsion.fm.album.detail.constrant;

import util.collections.ObjectList;

import kotlin.enums.EnumEntryLists;

public enum DetailConstants$PlayState {
    INITIAL,
    PLAYING,
    PAUSED;

    private static final ObjectList ENTRIES;

    static {
        DetailConstants$PlayState[] $values = values();
        ENTRIES = EnumEntryLists.a($values);
    }

    public static ObjectList getEntries() {
        return ENTRIES;
    }
}
