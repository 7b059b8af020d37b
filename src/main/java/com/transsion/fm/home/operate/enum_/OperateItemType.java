/*
 * Lists the kinds of rows the operate home feed can hold, each paired with a fixed string value.
 * The entries list is built once from values() in declaration order, in the same static block that
 * creates the companion object.
 */
package com.transsion.fm.home.operate.enum_;

import util.collections.ObjectList;
import kotlin.enums.EnumEntriesKt;
import operatetype.OperateItemTypeCompanion;

public enum OperateItemType {
    CONTENT_LIST("CONTENT_LIST"),
    BANNER("BANNER"),
    CONTENT_LIST_VERTICAL("CONTENT_LIST_VERTICAL"),
    RADIO_BANNER("RADIO_BANNER"),
    RADIO_LIST("RADIO_LIST"),
    /**
     * The string value differs from the constant name here: ALBUM_BIG_CARD carries "ALBUM_CARD".
     */
    ALBUM_BIG_CARD("ALBUM_CARD"),
    BANNER_LIST("BANNER_LIST"),
    FILTER("FILTER"),
    SUBJECT("SUBJECT"),
    SUBJECT_RADIO("SUBJECT_RADIO"),
    FEEDS_TITLE("FEEDS_TITLE"),
    MY_FAVORITE("MY_FAVORITE"),
    NO_REGION_DATA("NO_REGION_DATA"),
    UNKNOWN("UNKNOWN"),
    AD_PLACEMENT_CARD("AD_PLACEMENT_CARD"),
    AD_PLACEMENT_SMALL("AD_PLACEMENT_SMALL"),
    ALBUM_PLAYING("ALBUM_PLAYING");

    public static final OperateItemTypeCompanion Companion;
    private static final ObjectList $ENTRIES;
    /**
     * Set once in the constructor and returned unchanged by getValue.
     */
    private final String value;

    static {
        OperateItemTypeCompanion companion = new OperateItemTypeCompanion();
        Companion = companion;
        $ENTRIES = kotlin.enums.EnumEntryLists.a(values());
    }

    private OperateItemType(String str) {
        this.value = str;
    }

    public static ObjectList getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return value;
    }
}
