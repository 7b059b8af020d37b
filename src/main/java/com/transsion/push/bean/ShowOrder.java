/*
 * Three show positions: CURRENT, LAST and NEXT. getEntries returns a list built once from values()
 * during class initialization.
 */
package com.transsion.push.bean;

import kotlin.enums.EnumEntriesKt;

import util.collections.ObjectList;

public enum ShowOrder {
    CURRENT,
    LAST,
    NEXT;

    private static final ObjectList entries = kotlin.enums.EnumEntryLists.a(values());

    public static ObjectList getEntries() {
        return entries;
    }
}
