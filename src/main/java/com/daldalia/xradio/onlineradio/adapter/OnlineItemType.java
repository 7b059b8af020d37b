/*
 * Two item kinds, each carrying a fixed int code read through type.
 */
package com.daldalia.xradio.onlineradio.adapter;

public enum OnlineItemType {
    TITLE(0), CONTENT(1);
    public final int type;

    OnlineItemType(int type) {
        this.type = type;
    }
}
