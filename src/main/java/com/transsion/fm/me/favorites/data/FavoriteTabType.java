package com.transsion.fm.me.favorites.data;

import kotlin.enums.a_2;

import util.collections.ObjectList;

public enum FavoriteTabType {
    /**
     * getValue returns the string given here, and ALBUM's string is "Collection".
     */
    EPISODE("Episode"),
    RADIO("Radio"),
    ALBUM("Collection");

    private static final ObjectList entries = a_2.a(values());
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
