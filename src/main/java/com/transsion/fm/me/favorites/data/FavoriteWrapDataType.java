/*
 * Tells whether a favorites list entry is a favorite or an ad. getEntries returns the static list
 * built once from values().
 */
package com.transsion.fm.me.favorites.data;

import kotlin.enums.EnumEntryLists;

import util.collections.ObjectList;

public enum FavoriteWrapDataType {
    Favorite,
    AD;

    private static final ObjectList entries = EnumEntryLists.a(values());

    public static ObjectList getEntries() {
        return entries;
    }
}
