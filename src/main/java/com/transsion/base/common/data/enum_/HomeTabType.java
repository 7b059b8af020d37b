/*
 * Lists home tab kinds with their string values and exposes a cached entry list, two tab-code
 * constants and a Companion instance.
 */
package com.transsion.base.common.data.enum_;

import kotlin.enums.EnumEntryLists;

import hometab.HomeTabTypeCompanion;
import util.collections.ObjectList;

public enum HomeTabType {
    DISCOVER("DiscoverTab"),
    ONLINE_RADIO("OnlineRadioTab"),
    H5TAB("H5Tab"),
    SUB_OPERATION("OperateTab"),
    SHORT_TV_TAB("SyvaNixTab");

    private static final ObjectList<HomeTabType> $ENTRIES = EnumEntryLists.a(values());
    private final String value;

    public static ObjectList<HomeTabType> getEntries() {
        return $ENTRIES;
    }

    /**
     * These codes equal no getValue result, since DISCOVER's value is "DiscoverTab", not
     * "Discover".
     */
    public static final String TAB_CODE_DISCOVER = "Discover";
    public static final String TAB_CODE_RADIO = "OnlineRadio";

    public static final HomeTabTypeCompanion Companion = new HomeTabTypeCompanion();

    HomeTabType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

}
