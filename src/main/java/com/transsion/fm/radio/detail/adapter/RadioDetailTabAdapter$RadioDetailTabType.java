/*
 * Tab kinds for the detail page, each with a title string used exactly as stored and an order from
 * 0 to 3 matching declaration position. getEntries returns a list built once from values().
 */
package com.transsion.fm.radio.detail.adapter;

import util.collections.ObjectList;

public enum RadioDetailTabAdapter$RadioDetailTabType {
    OVERVIEW("Overview", 0),
    COLUMNS("Cloumns", 1),
    HIGHTLIGHTS("Hightlights", 2),
    RELATED("Related", 3);

    private static final ObjectList $ENTRIES = kotlin.enums.EnumEntryLists.a(values());

    private final int order;

    private final String title;

    RadioDetailTabAdapter$RadioDetailTabType(String str, int i) {
        this.title = str;
        this.order = i;
    }

    public static ObjectList getEntries() {
        return $ENTRIES;
    }

    public final int getOrder() {
        return this.order;
    }

    public final String getTitle() {
        return this.title;
    }
}
