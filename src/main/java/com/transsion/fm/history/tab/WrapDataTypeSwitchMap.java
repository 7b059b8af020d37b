/*
 * Maps HistoryWrapDataType ordinals to switch cases: AD becomes case 1, while HISTORY stays 0 and
 * so falls to the default branch.
 */
package com.transsion.fm.history.tab;

import com.transsion.fm.history.data.HistoryWrapDataType;

/**
 * @noinspection ALL
 */
public abstract class WrapDataTypeSwitchMap {
    public static final int[] $SwitchMap$com$transsion$fm$history$data$HistoryWrapDataType;

    static {
        int[] mapping = new int[HistoryWrapDataType.values().length];
        try {
            mapping[HistoryWrapDataType.AD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$transsion$fm$history$data$HistoryWrapDataType = mapping;
    }
}
