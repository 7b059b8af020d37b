/*
 * Enum of four trigger sources with no data of their own; getEntries returns a list built once at
 * class load.
 */
package com.transsion.fm.push.api;

import util.collections.ObjectList;
import kotlin.enums.EnumEntryLists;

public enum TriggerSource {
    APP_INNER,
    SCREEN_ON,
    UNLOCK,
    NETWORK_CONNECTED,
    ;

    private static final ObjectList entries;

    static {
        entries = EnumEntryLists.a(values());
    }

    public static ObjectList getEntries() {
        return entries;
    }
}
