/*
 * Maps each splash ad load status ordinal to a case number from 1 to 4 for switch statements over
 * the status. Statuses not listed stay 0. A constant missing at run time raises NoSuchFieldError,
 * which is caught so the remaining statuses still map.
 */
package com.transsion.fm.main;

import com.transsion.fm.ad.splashad.FMSplashAdLoadStatus;

public abstract class SplashAdStatusMapping {
    public static final int[] $SwitchMap$com$transsion$fm$ad$splashad$FMSplashAdLoadStatus;

    static {
        int[] map = new int[FMSplashAdLoadStatus.values().length];
        try {
            map[FMSplashAdLoadStatus.LOAD_SUCCEED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[FMSplashAdLoadStatus.SHOW_SUCCEED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[FMSplashAdLoadStatus.SHOW_CLOSED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[FMSplashAdLoadStatus.SHOW_FAILED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$transsion$fm$ad$splashad$FMSplashAdLoadStatus = map;
    }
}
