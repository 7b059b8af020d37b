package com.transsion.fm.login.constant;

import kotlin.enums.a_2;

public enum LoginType {
    PHONE,
    EMAIL;

    /**
     * Built once from values(); getEntries returns this same object on every call.
     */
    private static final jz.a_2 $ENTRIES = a_2.a(values());

    public static jz.a_2 getEntries() {
        return $ENTRIES;
    }
}
