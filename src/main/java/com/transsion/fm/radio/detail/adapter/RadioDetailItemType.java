/*
 * Kinds of detail-page item, each with a lowercase string value and an order that equals its
 * declaration position, 0 to 3. getEntries returns the static list built once from values().
 */
package com.transsion.fm.radio.detail.adapter;

import util.collections.ObjectList;

public enum RadioDetailItemType {
    ON_AIR("on_air", 0),
    COLUMNS("columns", 1),
    HIGHLIGHTS("highlights", 2),
    RELATED("related", 3);

    private static final ObjectList $ENTRIES = kotlin.enums.EnumEntryLists.a(values());

    private final int order;

    private final String value;

    RadioDetailItemType(String str, int i) {
        this.value = str;
        this.order = i;
    }

    public static ObjectList getEntries() {
        return $ENTRIES;
    }

    public final int getOrder() {
        return this.order;
    }

    public final String getValue() {
        return this.value;
    }
}
