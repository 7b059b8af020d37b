package com.transsion.fm.push.api;

import util.collections.ObjectList;
import kotlin.enums.a_2;

public enum TriggerSource {
    APP_INNER,
    SCREEN_ON,
    UNLOCK,
    NETWORK_CONNECTED,
    ;

    private static final ObjectList entries;

    static {
        // Built once at class load; getEntries returns this same object each call.
        entries = a_2.a(values());
    }

    public static ObjectList getEntries() {
        return entries;
    }
}
