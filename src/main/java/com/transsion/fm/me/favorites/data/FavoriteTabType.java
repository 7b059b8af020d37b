/*
 * The favorite tabs in declaration order, each carrying the label that getValue returns. ALBUM's
 * label is "Collection" rather than its constant name.
 */
package com.transsion.fm.me.favorites.data;

import kotlin.enums.EnumEntryLists;

import util.collections.ObjectList;

public enum FavoriteTabType {
    EPISODE("Episode"),
    RADIO("Radio"),
    ALBUM("Collection");

    private static final ObjectList entries = EnumEntryLists.a(values());
    private final String value;

    FavoriteTabType(String str) {
        this.value = str;
    }

    public static ObjectList getEntries() {
        return entries;
    }

    public final String getValue() {
        return this.value;
    }
}
