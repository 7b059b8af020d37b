package com.transsion.syvanix_pugc.base.exposure;

import util.collections.ObjectList;

import kotlin.enums.a_2;

public enum ExposureType {
    VERTICAL_FEED,
    NEST_HORIZONTAL;

    /**
     * Built once from values(), so getEntries() returns the same list on every call.
     */
    private static final ObjectList $ENTRIES = a_2.a(values());

    public static ObjectList getEntries() {
        return $ENTRIES;
    }
}
