/*
 * Maps each ExternalBoundaryPlayMode ordinal to a switch case number: LAST_EP becomes 1, FIRST_EP
 * becomes 2, and every other mode stays 0.
 */
package com.transsion.fm.player.core.handler;

import com.transsion.fm.player.core.navigation.PendingStore;

public abstract class ExternalBoundaryPlayModeMappings {
    public static final int[] $SwitchMap$com$transsion$fm$player$core$navigation$PendingStore$ExternalBoundaryPlayMode;

    static {
        int[] is = new int[PendingStore.ExternalBoundaryPlayMode.values().length];
        try {
            // The NoSuchFieldError guard leaves a slot at 0 when that constant is missing at run
            // time, instead of breaking class setup.
            is[PendingStore.ExternalBoundaryPlayMode.LAST_EP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[PendingStore.ExternalBoundaryPlayMode.FIRST_EP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$transsion$fm$player$core$navigation$PendingStore$ExternalBoundaryPlayMode = is;
    }
}
