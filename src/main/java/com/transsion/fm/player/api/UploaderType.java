/*
 * Two uploader kinds, each carrying the string getValue returns: ME gives "me", OTHERS gives
 * "others".
 */
package com.transsion.fm.player.api;

import kotlin.enums.EnumEntryLists;

public enum UploaderType {
    ME("me"),
    OTHERS("others");

    private static final util.collections.ObjectList entries = EnumEntryLists.a(values());
    /**
     * Fixed per constant at construction, so the string never changes.
     */
    private final String value;

    UploaderType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    public static util.collections.ObjectList getEntries() {
        return entries;
    }


}
