/*
 * Turns the remote setting sa_radio_preload_strategy and the device memory into radio preload
 * decisions. The setting is looked up on each call and limited to 0, 1 or 2. Strategy 2 enables
 * two players only with at least 3 GB of memory; otherwise warmup applies unless the strategy is
 * 0.
 */
package com.transsion.base.deps.player;

import app.config3.Logs;

import app.media.MediaUtils;

import app.support.AppLogUtils;

import com.transsion.mb.config.manager.ConfigBean;

import java.util.Arrays;

public abstract class RadioPreloadConfig {
    public static final kotlin.Lazy memoryGb = kotlin.LazyKt.lazy(new PlayerLazyProvider(1));

    /**
     * A missing config, a null or non-numeric value, and any integer other than 0, 1 or 2 all give
     * 1: "5" and "abc" yield 1, "0" yields 0.
     */
    public static int getPreloadStrategy() {
        Integer numO;
        kotlin.Lazy lazyValue = Logs.lazyInstance;
        ConfigBean configBeanA = MediaUtils.getSingleton().getConfig("sa_radio_preload_strategy", false);
        int iIntValue = 1;
        int iIntValue2 = 1;
        if (configBeanA != null) {
            String strD = configBeanA.getValue();
            if (strD != null && (numO = kotlin.text.StringsKt.toIntOrNull(strD)) != null) {
                iIntValue = numO.intValue();
            }
            iIntValue2 = iIntValue;
        }
        return (iIntValue2 == 0 || iIntValue2 == 1 || iIntValue2 == 2) ? iIntValue2 : 1;
    }

    public static boolean isDualPlayerEnable() {
        int preloadStrategy = getPreloadStrategy();
        boolean z11 = preloadStrategy == 2;
        kotlin.Lazy lazyValue = memoryGb;
        // memoryGb is computed once, on first use; with strategy 2 a reading of 2.5 fails the 3.0
        // test and logs 2.50GB < 3.0GB.
        boolean z12 = ((Number) lazyValue.getValue()).doubleValue() >= 3.0d;
        if (z11 && !z12) {
            AppLogUtils.logError("RadioPreloadConfig", "Dual player disabled due to low memory: " + String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(((Number) lazyValue.getValue()).doubleValue())}, 1)) + "GB < 3.0GB", false);
        }
        AppLogUtils.logError("RadioPreloadConfig", "【isDualPlayerEnable】getStrategy:" + getPreloadStrategy() + ", memoryEnough:" + z12, false);
        return z11 && z12;
    }

    public static boolean isWarmupEnable() {
        boolean zIsDualPlayerEnable = isDualPlayerEnable();
        boolean z11 = true;
        // Strategy 1 always warms up, strategy 2 warms up only when low memory turned dual mode
        // off, and strategy 0 never does.
        if (zIsDualPlayerEnable || getPreloadStrategy() == 0) {
            z11 = false;
        }
        AppLogUtils.logError("RadioPreloadConfig", "【isWarmupEnable】getStrategy:" + getPreloadStrategy() + ", isDualPlayerEnable:" + zIsDualPlayerEnable, false);
        return z11;
    }
}
