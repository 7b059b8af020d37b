/*
 * Maps each FavoriteResourceType ordinal to a case number for switch statements: ONLINE_RADIO
 * gives 1, SUBJECT gives 2, and any other constant stays 0.
 */
package com.transsion.fm.player.core.favorite;

import com.transsion.base.deps.favorite.FavoriteResourceType;

public abstract class FavoriteResourceTypeMappings {
    public static final int[] $SwitchMap$com$transsion$base$deps$favorite$FavoriteResourceType;

    static {
        int[] is = new int[FavoriteResourceType.values().length];
        try {
            // Each store is guarded by NoSuchFieldError, so a constant missing from the enum at
            // run time leaves its slot at 0 instead of failing class initialisation.
            is[FavoriteResourceType.ONLINE_RADIO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[FavoriteResourceType.SUBJECT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$transsion$base$deps$favorite$FavoriteResourceType = is;
    }
}
