/*
 * Four fields that a subject can lack. getEntries returns a list built once from values() at class
 * initialization.
 */
package com.transsion.fm.player.utils;

import kotlin.enums.EnumEntryLists;

import util.collections.ObjectList;

public enum SubjectFieldChecker$MissingField {
    COVER,
    TITLE,
    FAVORITE,
    RESOURCE;

    private static final ObjectList $ENTRIES = EnumEntryLists.a(values());

    public static ObjectList getEntries() {
        return $ENTRIES;
    }
}
