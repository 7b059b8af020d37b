/*
 * Builds a lookup table from each AttributionType ordinal to a fixed case number: DISPLAY 1, CLICK
 * 2, GP_CLICK 3. A constant missing at runtime throws NoSuchFieldError, which is swallowed, so its
 * slot stays 0, as does any unlisted ordinal.
 */
package com.transsion.ad.ps.attribution;

import com.transsion.ad.db.pslink.AttributionPoint;

/**
 * AttributionType 的 switch 映射表
 */
public abstract class AttributionTypeSwitchMap {

    public static final int[] $SwitchMap$com$transsion$ad$db$pslink$AttributionPoint$AttributionType;

    static {
        int[] ordinals = new int[AttributionPoint.AttributionType.values().length];
        try {
            ordinals[AttributionPoint.AttributionType.DISPLAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[AttributionPoint.AttributionType.CLICK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[AttributionPoint.AttributionType.GP_CLICK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$transsion$ad$db$pslink$AttributionPoint$AttributionType = ordinals;
    }
}
