/*
 * Lists content kinds, each carrying the string returned by getValue, and $ENTRIES is built once
 * from values() and shared by every getEntries call.
 */
package com.transsion.base.common.data.enum_;

import kotlin.enums.EnumEntryLists;

import util.collections.ObjectList;

public enum ContentType {
    /**
     * The value differs from the constant name here, since DEEPLINK.getValue() is "DEEP_LINK".
     */
    DEEPLINK("DEEP_LINK"),
    ALBUM("ALBUM"),
    EPISODE("EPISODE"),
    RADIO("RADIO"),
    RECOMMEND_CONTENT("RECOMMEND_CONTENT"),
    ADVERTISE("ADVERTISE");

    private static final ObjectList<ContentType> $ENTRIES = EnumEntryLists.a(values());
    private final String value;

    public static ObjectList<ContentType> getEntries() {
        return $ENTRIES;
    }

    ContentType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

}
