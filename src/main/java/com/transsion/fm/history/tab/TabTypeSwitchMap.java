/*
 * Second ordinal-to-case table for HistoryTabType. Here OnLineRadio gets case 3 and Episodes case
 * 4, the reverse of TabTypeFullSwitchMap, so case numbers from the two tables are not
 * interchangeable.
 */
package com.transsion.fm.history.tab;

import com.transsion.fm.history.data.HistoryTabType;

/**
 * @noinspection ALL
 */
public abstract class TabTypeSwitchMap {
    /**
     * Maps a HistoryTabType ordinal to switch cases 1-4. SyvaNix keeps 0 and takes the default
     * branch.
     */
    public static final int[] $SwitchMap$com$transsion$fm$history$data$HistoryTabType;

    static {
        // Every slot starts at 0, and each try catches NoSuchFieldError, so a missing constant
        // keeps 0.
        int[] mapping = new int[HistoryTabType.values().length];
        try {
            mapping[HistoryTabType.All.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[HistoryTabType.Collection.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[HistoryTabType.OnLineRadio.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[HistoryTabType.Episodes.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$transsion$fm$history$data$HistoryTabType = mapping;
    }
}
