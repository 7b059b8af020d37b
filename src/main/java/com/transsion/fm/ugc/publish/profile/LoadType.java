package com.transsion.fm.ugc.publish.profile;

/**
 * INITIAL replaces the whole list on screen, while LOAD_MORE appends one page to it.
 */
public enum LoadType {
    INITIAL,
    LOAD_MORE;

    private static final jz.a_2 $ENTRIES = kotlin.enums.EnumEntryLists.a(values());

    LoadType() {
    }

    public static jz.a_2 getEntries() {
        return $ENTRIES;
    }
}
