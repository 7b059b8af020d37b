/*
 * Lists the two PS ad types, user acquisition and user retention, which carry the int codes 0 and
 * 1 returned by getValue; getEntries gives the list built once from values() at class load.
 */
package com.transsion.ad.ps.model;

import kotlin.enums.EnumEntryLists;

import util.collections.ObjectList;

public enum PSAdTypeEnum {

    /**
     * PS广告：用户获取
     */
    PS_AD_TYPE_USER_ACQUISITION_0(0),

    /**
     * PS广告：用户召回
     */
    PS_AD_TYPE_USER_RETENTION_1(1),

    ;

    private static final ObjectList entries;

    static {
        entries = EnumEntryLists.a(values());
    }

    private final int value;

    private PSAdTypeEnum(int value) {
        this.value = value;
    }

    public static ObjectList getEntries() {
        return entries;
    }

    public final int getValue() {
        return value;
    }

}
