package com.transsion.fm.login.constant;

import kotlin.enums.EnumEntryLists;

public enum LoginType {
    PHONE,
    EMAIL;

    /**
     * Built once from values(); getEntries returns this same object on every call.
     */
    private static final jz.a_2 $ENTRIES = EnumEntryLists.a(values());

    public static jz.a_2 getEntries() {
        return $ENTRIES;
    }
}
