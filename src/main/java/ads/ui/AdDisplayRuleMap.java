/*
 * Lookup table that turns an AdDisplayRule ordinal into a switch label: UNIVERSAL gives 1, RU
 * gives 2, and any other constant keeps the default 0.
 */
package ads.ui;

import com.cloud.hisavana.sdk.common.constant.Constants;

/**
 * Ordinal table for switches over the ad display rule.
 */
public abstract class AdDisplayRuleMap {
    /**
     * Sized from values(), so every ordinal indexes inside the array.
     */
    public static final int[] $SwitchMap$com$cloud$tornetra$sdk$common$constant$Constants$AdDisplayRule = new int[Constants.AdDisplayRule.values().length];

    static {
        // Catching NoSuchFieldError means a constant missing at run time leaves its slot 0 instead
        // of failing class initialization.
        try {
            $SwitchMap$com$cloud$tornetra$sdk$common$constant$Constants$AdDisplayRule[Constants.AdDisplayRule.UNIVERSAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$cloud$tornetra$sdk$common$constant$Constants$AdDisplayRule[Constants.AdDisplayRule.RU.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
