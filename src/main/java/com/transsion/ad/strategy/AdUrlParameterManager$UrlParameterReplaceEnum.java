/*
 * Enumerates the replaceable URL parameters GAID, CUSTOM_USER_ID and TIME_STAMP, whose getValue
 * string equals the constant's own name; getEntries returns the list built once from values().
 */
package com.transsion.ad.strategy;

import util.collections.ObjectList;

public enum AdUrlParameterManager$UrlParameterReplaceEnum {

    GAID("GAID"),
    CUSTOM_USER_ID("CUSTOM_USER_ID"),
    TIME_STAMP("TIME_STAMP"),

    ;

    private static final ObjectList entries;

    static {
        entries = kotlin.enums.EnumEntryLists.a(values());
    }

    private final String value;

    private AdUrlParameterManager$UrlParameterReplaceEnum(String value) {
        this.value = value;
    }

    public static ObjectList getEntries() {
        return entries;
    }

    public final String getValue() {
        return value;
    }
}
