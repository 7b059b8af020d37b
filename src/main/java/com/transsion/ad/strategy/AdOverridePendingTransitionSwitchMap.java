/*
 * Maps each AdOverridePendingTransitionEnum ordinal to a fixed case number, 1 for
 * OVERRIDE_PENDING_TRANSITION_1. The array is sized from values(), and if that constant is missing
 * at runtime the NoSuchFieldError is swallowed, leaving its slot 0.
 */
package com.transsion.ad.strategy;

/**
 * AdOverridePendingTransitionEnum 的 switch 映射表
 */
public abstract class AdOverridePendingTransitionSwitchMap {

    public static final int[] $SwitchMap$com$transsion$ad$strategy$AdOverridePendingTransitionManager$AdOverridePendingTransitionEnum;

    static {
        int[] ordinals = new int[AdOverridePendingTransitionManager$AdOverridePendingTransitionEnum.values().length];
        try {
            ordinals[AdOverridePendingTransitionManager$AdOverridePendingTransitionEnum.OVERRIDE_PENDING_TRANSITION_1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$transsion$ad$strategy$AdOverridePendingTransitionManager$AdOverridePendingTransitionEnum = ordinals;
    }
}
