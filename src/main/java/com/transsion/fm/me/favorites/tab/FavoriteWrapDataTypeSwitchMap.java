/*
 * Lookup table indexed by FavoriteWrapDataType ordinal for switching on that enum. AD maps to 1
 * and Favorite stays 0, so a switch on the looked-up value can tell an ad row from a favorite.
 */
package com.transsion.fm.me.favorites.tab;

import com.transsion.fm.me.favorites.data.FavoriteWrapDataType;

public abstract class FavoriteWrapDataTypeSwitchMap {
    public static final int[] $SwitchMap$com$transsion$fm$me$favorites$data$FavoriteWrapDataType;

    static {
        int[] iArr = new int[FavoriteWrapDataType.values().length];
        try {
            iArr[FavoriteWrapDataType.AD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$transsion$fm$me$favorites$data$FavoriteWrapDataType = iArr;
    }
}
