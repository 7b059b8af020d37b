/*
 * Lists the page-entry transition options, only OVERRIDE_PENDING_TRANSITION_1 for now, and exposes
 * them through getEntries as a list built once from values().
 */
package com.transsion.ad.strategy;

import util.collections.ObjectList;

/**
 * 广告：页面切入动效配置
 */
public enum AdOverridePendingTransitionManager$AdOverridePendingTransitionEnum {
    OVERRIDE_PENDING_TRANSITION_1;

    private static final ObjectList entries;

    static {
        entries = kotlin.enums.EnumEntryLists.a(values());
    }

    private AdOverridePendingTransitionManager$AdOverridePendingTransitionEnum() {
    }

    public static ObjectList getEntries() {
        return entries;
    }


}
