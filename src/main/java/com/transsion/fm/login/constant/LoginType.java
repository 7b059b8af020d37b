/*
 * The two login methods, with their entries exposed as a list built once from values().
 */
package com.transsion.fm.login.constant;

import kotlin.enums.EnumEntryLists;

public enum LoginType {
    PHONE,
    EMAIL;

    private static final java.util.List $ENTRIES = EnumEntryLists.a(values());

    public static java.util.List getEntries() {
        return $ENTRIES;
    }
}
