/*
 * Two exposure layouts, vertical feed and nested horizontal, with an entries list built once from
 * values().
 */
package com.transsion.syvanix_pugc.base.exposure;

import util.collections.ObjectList;

import kotlin.enums.EnumEntryLists;

public enum ExposureType {
    VERTICAL_FEED,
    NEST_HORIZONTAL;

    private static final ObjectList $ENTRIES = EnumEntryLists.a(values());

    public static ObjectList getEntries() {
        return $ENTRIES;
    }
}
