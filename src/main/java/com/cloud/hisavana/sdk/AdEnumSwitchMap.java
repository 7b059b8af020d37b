/*
 * Builds two lookup tables at class load that turn an enum constant's ordinal into a small case
 * number. One covers AdExpandMenuItemView.Type (PERSONALISE_CLOSE 1, ADVERTISER_INFO 2, COPY_LINK
 * 3), the other Constants.AdDisplayRule (RU 1, UNIVERSAL 2); constants not listed keep 0.
 */
package com.cloud.hisavana.sdk;

import com.cloud.hisavana.sdk.common.constant.Constants;
import com.cloud.hisavana.sdk.common.widget.expandmenu.AdExpandMenuItemView;

public abstract class AdEnumSwitchMap {
    public static final int[] $SwitchMap$com$cloud$tornetra$sdk$common$widget$expandmenu$AdExpandMenuItemView$Type;
    public static final int[] $SwitchMap$com$cloud$tornetra$sdk$common$constant$Constants$AdDisplayRule;

    static {
        // Sized from values().length so every ordinal of the enum has a slot.
        int[] iArr = new int[AdExpandMenuItemView.Type.values().length];
        $SwitchMap$com$cloud$tornetra$sdk$common$widget$expandmenu$AdExpandMenuItemView$Type = iArr;
        // Each assignment has its own try, so a NoSuchFieldError for one missing constant skips
        // only that entry and does not stop class initialization.
        try {
            iArr[AdExpandMenuItemView.Type.PERSONALISE_CLOSE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$cloud$tornetra$sdk$common$widget$expandmenu$AdExpandMenuItemView$Type[AdExpandMenuItemView.Type.ADVERTISER_INFO.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$cloud$tornetra$sdk$common$widget$expandmenu$AdExpandMenuItemView$Type[AdExpandMenuItemView.Type.COPY_LINK.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        // The second table is filled the same way, one guarded assignment per constant.
        int[] iArr2 = new int[Constants.AdDisplayRule.values().length];
        $SwitchMap$com$cloud$tornetra$sdk$common$constant$Constants$AdDisplayRule = iArr2;
        try {
            iArr2[Constants.AdDisplayRule.RU.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$cloud$tornetra$sdk$common$constant$Constants$AdDisplayRule[Constants.AdDisplayRule.UNIVERSAL.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
