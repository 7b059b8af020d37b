/*
 * Lookup table that turns a HistoryTabType ordinal into switch case numbers 1 to 5, covering all
 * five tabs including SyvaNix.
 */
package com.transsion.fm.history.tab;

import com.transsion.fm.history.data.HistoryTabType;

/**
 * @noinspection ALL
 */
public abstract class TabTypeFullSwitchMap {
    public static final int[] $SwitchMap$com$transsion$fm$history$data$HistoryTabType;

    static {
        // The table is sized by the enum's length at runtime. Each entry is set in its own try, so
        // a constant missing at runtime leaves its slot at 0, the default branch, instead of
        // failing class setup.
        int[] mapping = new int[HistoryTabType.values().length];
        try {
            mapping[HistoryTabType.All.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[HistoryTabType.Collection.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[HistoryTabType.Episodes.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[HistoryTabType.OnLineRadio.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[HistoryTabType.SyvaNix.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$transsion$fm$history$data$HistoryTabType = mapping;
    }
}
