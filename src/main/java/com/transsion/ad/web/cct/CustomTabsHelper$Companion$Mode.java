/*
 * Two modes, PRIORITY_CHROME and DEFAULT_BROWSER.
 */
package com.transsion.ad.web.cct;

import kotlin.enums.EnumEntryLists;

import util.collections.ObjectList;

public enum CustomTabsHelper$Companion$Mode {
    PRIORITY_CHROME,
    DEFAULT_BROWSER;

    /**
     * Set once at class load from values(), and getEntries returns this one shared object on every
     * call.
     */
    private static final ObjectList $ENTRIES = EnumEntryLists.a(values());

    public static ObjectList getEntries() {
        return $ENTRIES;
    }
}
