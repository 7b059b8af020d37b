/*
 * Builds a lookup from each ad load state's ordinal to a case number from 1 to 6, for switch
 * statements over AdLoadState.
 */
package com.transsion.fm.home.operate.provider;

import com.transsion.fm.ad.AdLoadState;

public abstract class AdLoadStateSwitchMap {
    public static final int[] $SwitchMap$com$transsion$fm$ad$AdLoadState;

    static {
        // Sized to the enum's constant count; any ordinal not written below stays 0.
        int[] mapping = new int[AdLoadState.values().length];
        // Each entry is set in its own try, so a constant missing at run time throws
        // NoSuchFieldError, is skipped, and leaves the other entries in place.
        try {
            mapping[AdLoadState.IDEL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AdLoadState.FAILED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AdLoadState.LOADING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AdLoadState.CLOSED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AdLoadState.DESTROYED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AdLoadState.SUCCEED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$transsion$fm$ad$AdLoadState = mapping;
    }
}
