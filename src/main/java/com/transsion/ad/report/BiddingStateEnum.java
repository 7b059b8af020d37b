/*
 * Names the two bidding outcomes, failure and success, each carrying the Chinese label that
 * getValue returns; getEntries hands back the same list, built from values() when the enum loads.
 */
package com.transsion.ad.report;

import kotlin.enums.EnumEntryLists;

import util.collections.ObjectList;

/**
 * 竞价状态
 */
public enum BiddingStateEnum {

    /**
     * 竞价失败
     */
    BIDDING_REPORT_BIDDING_FAIL("竞价失败"),

    /**
     * 竞价成功
     */
    BIDDING_REPORT_BIDDING_SUCCESS("竞价成功"),

    ;

    private static final ObjectList entries;

    static {
        entries = EnumEntryLists.a(values());
    }

    private final String value;

    private BiddingStateEnum(String value) {
        this.value = value;
    }

    public static ObjectList getEntries() {
        return entries;
    }

    public final String getValue() {
        return value;
    }
}
